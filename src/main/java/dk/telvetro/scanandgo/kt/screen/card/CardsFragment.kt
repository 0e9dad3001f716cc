/*
 * Shows the user's payment cards and asks CardsPresenter to load them in three cases: when the
 * view is created, on pull-to-refresh, and after returning from the add-card screen. onCadsLoaded
 * then switches between the empty placeholder and the list. When the toolbar close is tapped, a
 * reordered list is saved back to AccountHolder before cardsListCloseListener runs. The fragment
 * casts its activity to CardsActivity to read and then clear that activity's removeDuplicates
 * flag, so it must be hosted there.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.util.RequestCode
import dk.telvetro.scanandgo.lib.databinding.FragmentCardListBinding
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class CardsFragment :
    BaseFragment<FragmentCardListBinding>(FragmentCardListBinding::inflate),
    CardsPresenterView {

    @InjectPresenter
    lateinit var cardsPresenter: CardsPresenter
	
	/**
	 * Runs after any reordered cards are saved on toolbar close; the default does nothing, so the
	 * host must set it.
	 */
	var cardsListCloseListener: () -> Unit = {}

	/**
	 * Receives every item click forwarded from the list.
	 */
	var cardClickListener: (PaymentMean) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()

        // A cached card with an unsupported provider means the local list cannot be used as is, so
        // a server reload is forced.
        val requiresReloadFromServer: Boolean = AccountHolder.getCards().hasCardWithNotSupportedProvider()
        // A forced reload always removes duplicates; otherwise the activity flag decides, e.g. no
        // unsupported card and flag true gives loadCards(false, true).
        val removeDuplicates: Boolean = if (requiresReloadFromServer) true else (activity as CardsActivity).removeDuplicates
        // The activity flag is cleared right after this call, so only the first creation honours
        // it.
        cardsPresenter.loadCards(requiresReloadFromServer, removeDuplicates)
		(activity as CardsActivity).removeDuplicates = false
    }

    private fun configure() {
        binding.toolbar.closeListener = {
            val cards = binding.listCards.paymentMeans()
            if (binding.listCards.orderChanged() && cards != null) {
                // Cards are only written back when the user actually reordered them and the list
                // holds data.
                AccountHolder.setCards(cards)
            }
            cardsListCloseListener()
        }

        binding.listCards.cardClickListener = { cardClickListener(it) }

        binding.viewRefresher.setOnRefreshListener {
            // The spinner is set here and cleared only in onCadsLoaded.
            binding.viewRefresher.isRefreshing = true
            reloadCards()
        }

        // Blocks the refresh gesture while the list can still scroll up or a card is being
        // dragged, so dragging a card upward does not start a reload.
        binding.viewRefresher.setOnChildScrollUpCallback { parent, child ->
            binding.listCards.canScrollVertically(-1) || binding.listCards.cardsAdapter.isDragging
        }

        binding.btnAdd.onClick {
            // The click can arrive after the fragment is detached.
            activity ?: return@onClick
            // The request code's ordinal is matched in onActivityResult to trigger a reload.
            startActivityForResult(
                (activity as BaseActivity<*>).addCardIntent(
                    "pinRequired" to false
                ),
                RequestCode.ADD_CARD.ordinal
            )
        }
    }

    /**
     * The same call that starts the refresh spinner also ends it, whether or not any cards came
     * back.
     */
    override fun onCadsLoaded(cards: PaymentMeans) {
        binding.viewRefresher.isRefreshing = false

        val empty = cards.isEmpty()
        binding.elb.empty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.listCards.visibility = if (empty) View.GONE else View.VISIBLE

        binding.listCards.setData(cards)
    }

    override fun onCardRemoved() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After adding a card, cards are loaded with defaults (no forced server reload, no
        // duplicate removal); the result code is not checked.
        if (requestCode == RequestCode.ADD_CARD.ordinal) cardsPresenter.loadCards()
        else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Pull-to-refresh always forces both a server reload and duplicate removal.
     */
    private fun reloadCards() {
        cardsPresenter.loadCards(true, true)
    }
}
