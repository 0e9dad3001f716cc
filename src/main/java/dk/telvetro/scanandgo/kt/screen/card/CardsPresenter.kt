/*
 * Loads cards through CardsProvider and then pushes AccountHolder's current cards to the view.
 * updateCard changes one card in the held list and stores the list back. delete asks the provider
 * to remove a card by its sgpId and notifies the view when done.
 */
package dk.telvetro.scanandgo.kt.screen.card

import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.sdk.CardsProvider
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class CardsPresenter : MvpPresenter<CardsPresenterView>() {

	fun loadCards(requiresReloadFromServer: Boolean = false, removeDuplicates: Boolean = false) {
		CardsProvider.loadCards(requiresReloadFromServer, removeDuplicates) {
			// The view gets the cards from AccountHolder rather than from the callback, so the
			// provider must have stored them there before calling back.
			viewState.onCadsLoaded(AccountHolder.getCards())
		}
	}

	fun updateCard(paymentMean: PaymentMean) {
		// The list from getCards is changed in place, then the same object is passed back to
		// setCards.
		AccountHolder.getCards().apply {
			update(paymentMean)
		}.also {
			AccountHolder.setCards(it)
		}
	}

	fun delete(card: PaymentMean) {
		CardsProvider.deleteCard(card.sgpId, { viewState.onCardRemoved() })
	}
}
