/*
 * Loads the gift card feed and clips or unclips single cards on the backend, then reports each
 * result to the attached view. Each operation runs a blocking call inside doAsync on a background
 * thread. It then moves to the main thread through App.self.runOnUiThread before touching
 * viewState. Unsuccessful responses become exceptions via StringUtils.parseErrorBodyToException,
 * and exceptions thrown during a call go through onProcessError; both end in onGiftcardError.
 */
package dk.sg.cp.features.gifts

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.gifts.model.ClipBody
import dk.sg.cp.features.gifts.model.Giftcard
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class GiftcardsPresenter : MvpPresenter<GiftcardssPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    fun subscribeToGiftcardsFeed() {
        doAsync({ err -> onProcessError(err) }) {
            val response = backend.service().gift().execute()
            if (response.isSuccessful) {
                // A successful response with no body gives an empty list, not an error.
                val list = response.body()?.toMutableList() ?: mutableListOf()
                App.self.runOnUiThread { viewState.onGiftcardUpdate(list) }
            } else {
                App.self.runOnUiThread { viewState.onGiftcardError(StringUtils.parseErrorBodyToException(response)) }
            }
        }
    }

    /**
     * The error handler for all three calls, used for exceptions thrown while a request runs.
     */
    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onGiftcardError(err)
        }
    }

    fun clip(giftcard: Giftcard) {
        doAsync({ err -> onProcessError(err) }) {
            val response = backend.service().clip(ClipBody(giftcard.id ?: "")).execute()
            if (response.isSuccessful) {
                // The caller's object changes only after a successful response, so the view gets
                // the same instance already updated.
                giftcard.isClipped = true
                App.self.runOnUiThread { viewState.onGiftcardClipped(giftcard) }
            } else {
                App.self.runOnUiThread { viewState.onGiftcardError(StringUtils.parseErrorBodyToException(response)) }
            }
        }
    }

    fun unclip(giftcard: Giftcard) {
        doAsync({ err -> onProcessError(err) }) {
            val response = backend.service().unclip(ClipBody(giftcard.id ?: "")).execute()
            if (response.isSuccessful) {
                giftcard.isClipped = false
                App.self.runOnUiThread { viewState.onGiftcardUnclipped(giftcard) }
            } else {
                App.self.runOnUiThread { viewState.onGiftcardError(StringUtils.parseErrorBodyToException(response)) }
            }

        }
    }
}
