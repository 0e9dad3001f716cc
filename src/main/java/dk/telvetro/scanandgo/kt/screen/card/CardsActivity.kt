/*
 * Hosts the card list and switches to an edit screen for a clicked card. The list fragment is
 * shown at creation. A click sets the card on the lazily built edit fragment and shows it. Saving
 * or deleting then goes back to the list.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.os.Bundle

import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

import moxy.presenter.InjectPresenter

open class CardsActivity : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate), CardsPresenterView {

    @InjectPresenter
    lateinit var cardsPresenter: CardsPresenter

    /**
     * Built once by lazy, so the same fragment and listeners are reused each time it is shown.
     */
    private val cardsFragment by lazy {
        CardsFragment().apply {
            cardsListCloseListener = {
                finish()
            }

            cardClickListener = {
                onOpenCardDetails(it)
            }
        }
    }

    private val editCardFragment by lazy {
        EditCardFragment().apply {
            saveListener = {
                onSaveCard(it)
            }

            deleteListener = {
                onDeleteCard(it)
            }

            closeListener = {
                onBackPressed()
            }
        }
    }

    var removeDuplicates: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragment(cardsFragment)
    }

    private fun onOpenCardDetails(card: PaymentMean) {
        // The card is assigned before the fragment is shown so that it opens on the chosen card.
        editCardFragment.card = card
        setFragment(editCardFragment, true, true)
    }

    private fun onSaveCard(card: PaymentMean) {
        cardsPresenter.updateCard(card)
        onBackPressed()
    }

    private fun onDeleteCard(card: PaymentMean) {
        // Saving goes through the presenter, while deleting edits the AccountHolder cards directly
        // by reading, deleting and writing them back; both then return to the list.
        val cards = AccountHolder.getCards()
        cards.delete(card)
        AccountHolder.setCards(cards)
        removeDuplicates = true
        onBackPressed()
    }

    override fun onCadsLoaded(cards: PaymentMeans) {
    }

    override fun onCardRemoved() {
    }
}
