package dk.telvetro.scanandgo.kt.screen.card

import dk.telvetro.scanandgo.sdk.CardsProvider
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class AddCardPresenter
    : MvpPresenter<AddCardPresenterView>() {


    /**
     * Starts bambora/netaxept session for adding card
     */
    fun beginAddingCard() {
        CardsProvider.startAddCard(
            {
                viewState.onSessionUrlReceived(it!!)
            },
            {
                viewState.onBamboraError(it!!)
            }
        )
    }

    /**
     * Links the card using the token received from the payment session
     */
    fun completeCardBinding(token: String, cardno: String?) {
        CardsProvider.addCard(token, cardno,
            onSuccess = {
                viewState.onCardLinked()
            },
            onError = {
                viewState.onMeeError(it!!)
            }
        )
    }
}
