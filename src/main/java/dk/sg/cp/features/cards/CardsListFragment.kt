/*
 * Shows the user's linked payment cards and lets them add or delete one, using CardsListPresenter
 * and reporting back to the host through three callback properties. configure wires the add
 * button, the back button and the swipe-out gesture. refreshCards starts a load that ends in
 * onLinkedCardsLoaded or onLinkedCardLoadingError. The add button is disabled on each tap and
 * while loading. requiresRefresh carries a pending reload from an add request to the next
 * onResume, and addCardAlreadyShown makes an empty list close the screen only once.
 */
package dk.sg.cp.features.cards

import android.os.Bundle
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentCardsBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.features.shoppinglist.ui.DeleteCardBottomSheetDialogFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.util.StringUtils
import java.net.UnknownHostException
import moxy.presenter.InjectPresenter

class CardsListFragment : BaseFragment<FragmentCardsBinding>(FragmentCardsBinding::inflate), CardsListPresenterView,
    AddCardPresenterView {

    @InjectPresenter
    lateinit var cardsPresenter: CardsListPresenter

    @InjectPresenter
    lateinit var addCardPresenter: AddCardPresenter

    /**
     * Host hooks, empty by default: onQuitCardsListFragment fires on back and when the list turns
     * empty, and onAddCardRequested fires when an add passes the limit check.
     */
    var onQuitCardsListFragment: () -> Unit = {}
    var onAddCardRequested: () -> Unit = {}
    var onEnrollSuccess: () -> Unit = {}

    /**
     * Set when an add is requested and consumed in onResume, so coming back to this screen
     * afterwards reloads the list once.
     */
    private var requiresRefresh = false
    /**
     * Stops an empty result from closing the screen twice; it is cleared on back and before each
     * delete, so emptying the list by deletion closes the screen again.
     */
    private var addCardAlreadyShown = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        refreshCards()
        EventLogger.logEmarsysEvent("moreMenuCardScreenViewed")
    }

    override fun onResume() {
        super.onResume()
        if (requiresRefresh) {
            // Cleared before posting so that later resumes don't queue more reloads.
            requiresRefresh = false
            // Reload the list after a short delay once the screen is shown again
            binding.backView.postDelayed({ refreshCards() }, 1000L)
        }
    }

    private fun configure() {
        useDarkStatusBarText()
        //DEV: Weblate
        if (BrandingUtil.isWeblateScreen) {
            binding.btnAddCard.tvAddCardBtn.setSimpleTranslation("S23C_AddCardButtonTitle")
        }
        binding.btnAddCard.layoutAddCard.isEnabled = true
        binding.btnAddCard.layoutAddCard.setOnClickListener {
            // Disabled at once so a second tap can't start another add; resetState, hideProgress
            // or back turn it on again.
            binding.btnAddCard.layoutAddCard.isEnabled = false
            checkAndAddNewCard()
        }
        //DEV: Weblate
        if (BrandingUtil.isWeblateScreen) {
            val title = getTranslationValue("S33_Title")
            binding.backView.title = title
        }
        binding.backView.backListener = {
            binding.btnAddCard.layoutAddCard.isEnabled = true
            addCardAlreadyShown = false
            requiresRefresh = false
            onQuitCardsListFragment()
        }
        binding.viewCardsList.onCardSwipedOutOfScreen = { card ->
            askAndDeleteTheCard(card)
        }
    }

    companion object {
        const val MAX_CARDS = 5
    }

    fun resetState() {
        binding.btnAddCard.layoutAddCard.isEnabled = true
    }

    private fun checkAndAddNewCard() {
        // With MAX_CARDS = 5, a stored count of 5 still passes the check and a count of 6 shows
        // the limit message.
        if(AppSettings.cpCardsCount <= MAX_CARDS) {
            requiresRefresh = true
            onAddCardRequested()
        } else {
            showMessage(R.string.S23C_YouCannotAddMoreCardsDialogMessage)
        }
    }

    private fun askAndDeleteTheCard(card: CPLinkedCard) {
        activity?.let { a ->
            a.supportFragmentManager?.let { fm ->
                val dialog = DeleteCardBottomSheetDialogFragment().apply {
                    when {
                        // Both branches fill the same message with the card's PAN as formatted by
                        // StringUtils.formatCCNumber; only the source of the template differs.
                        BrandingUtil.isWeblateScreen -> messageStr = String.format(getTranslationValue("S33_DeleteCardMessage"), StringUtils.formatCCNumber(card.pan))
                        else -> messageStr = String.format(this@CardsListFragment.getString(R.string.S33_DeleteCardMessage), StringUtils.formatCCNumber(card.pan))
                    }
                    onConfirm = {
                        deleteCard(card)
                    }
                }
                // Nothing is shown if the fragment has no activity, and the card is deleted only
                // if the dialog's onConfirm runs.
                dialog.showNow(fm, null)
            }
        }
    }

    private fun deleteCard(card: CPLinkedCard) {
        showProgress()
        addCardAlreadyShown = false
        cardsPresenter.deleteCard(card)
    }

    private fun showProgress() {
        binding.btnAddCard.layoutAddCard.isEnabled = false
        binding.viewLoadingSpinner.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.btnAddCard.layoutAddCard.isEnabled = true
        binding.viewLoadingSpinner.visibility = View.GONE
    }

    fun refreshCards() {
        showProgress()
        cardsPresenter.loadCards()
    }

    override fun onLinkedCardsLoaded(cards: List<CPLinkedCard>) {
        // Results that arrive while the fragment is hidden are dropped, which leaves the spinner
        // visible and the add button disabled.
        if(!isVisible) {
            return
        }
        hideProgress()
        binding.viewCardsList.setData(cards)

        // For example, after the last card is deleted the empty list closes the screen and logs
        // the removal, once.
        if (cards.isEmpty() && !addCardAlreadyShown) {
            addCardAlreadyShown = true
            onQuitCardsListFragment()
            EventLogger.logEmarsysEvent("paymentCardAllRemoved")
        }
    }

    override fun onLinkedCardLoadingError(err: Throwable) {
        hideProgress()
        when {
            // UnknownHostException, raised when a host name can't be resolved, gets the network
            // dialog; every other error gets the generic error display.
            err is UnknownHostException -> {
                showNetDialog()
            }
            else -> {
                showError(err)
            }
        }
    }

    override fun onEnrollSuccess() {
        refreshCards()
        onEnrollSuccess()
    }

    override fun onEnrollError(err: Throwable?) {
        hideProgress()
        showMessage(R.string.S206_Enroll_Error)
    }
}
