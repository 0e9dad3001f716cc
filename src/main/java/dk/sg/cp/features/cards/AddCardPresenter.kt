/*
 * Starts the add-card flow and enrolls cards, reporting each outcome to the view through
 * viewState. initiateCardAdd calls the backend on a background thread and posts either the
 * provider URL or a parsed error back on the UI thread. enrollPsp builds one enrollment request,
 * from a single card or from every card id in the repository, inside presenterScope.
 */
package dk.sg.cp.features.cards

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPEnrollRequest
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.repository.CardsRepository
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.sg.cp.util.StringUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class AddCardPresenter : MvpPresenter<AddCardPresenterView>(), KoinComponent {

    /**
     * Resolved lazily from Koin on first use.
     */
    val backendApi by inject<CBPackendApi>()

    fun initiateCardAdd() {
        // Any exception thrown in the block, including the one from a successful response with a
        // null body, goes to onProcessLoginError instead of the caller.
        doAsync(this::onProcessLoginError) {
            val response = backendApi.service().addNewCardBegin().execute()
            if (response.isSuccessful) {
                response.body()!!.also {
                    // View callbacks are posted to the UI thread because the request runs on a
                    // worker thread.
                    App.self.runOnUiThread {
                        viewState.onDisplayCardProviderUrl(it.url, STOPWORD_URL, it.storeboxUserId)
                    }
                }
            } else {
                App.self.runOnUiThread {
                    // A non-successful HTTP response is turned into a Throwable built from its
                    // error body.
                    StringUtils.parseErrorBodyToException(response).also {
                        viewState.onCardError(it)
                    }
                }
            }
        }
    }

    fun enrollPsp(card: CPLinkedCard? = null) {
        // Failures from the repository calls arrive at the view as onEnrollError and do not crash
        // the coroutine.
        presenterScope.launch(CoroutineExceptionHandler { _, exception ->
            viewState.onEnrollError(exception)
        }) {
            val request: CPEnrollRequest
            if (card != null) {
                request = CPEnrollRequest(
                    name = card.name,
                    cardTypeId = card.cardTypeId,
                    cardNumber = card.pan,
                    blackListed = card.blacklisted,
                    id = card.id,
                    validUntil = card.exp,
                    expiryMonth = card.expiryMonth,
                    expiryYear = card.expiryYear,
                    cardHolderName = card.cardHolderName
                )
            } else {
                // Without a card, the request carries every repository card id joined by commas,
                // e.g. ids 7 and 9 give "7,9".
                val id = CardsRepository.getWithApi().joinToString(",") {
                    it.id
                }
                request = CPEnrollRequest(cardIds = id)
            }

            // When the device is not registered no request is sent, yet onEnrollSuccess is still
            // reported.
            if(SAGSDKWrapper.isDeviceRegistered()) {
                CardsRepository.enrollAndSave(request)
            }
            viewState.onEnrollSuccess()
        }
    }

    private fun onProcessLoginError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onCardError(err)
        }
    }

    companion object {
        const val STOPWORD_URL = "http://localhost/cardCreateStatus"
    }
}
