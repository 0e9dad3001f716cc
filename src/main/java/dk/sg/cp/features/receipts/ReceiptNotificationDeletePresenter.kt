/*
 * Asks the backend, on a background thread, to hide one receipt notification and reports the
 * outcome to the view on the UI thread. On success the view gets the item id and the server's
 * removed flag. HTTP errors and thrown exceptions both end in onReceiptDeleteError.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.util.StringUtils

import moxy.InjectViewState
import moxy.MvpPresenter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class ReceiptNotificationDeletePresenter : MvpPresenter<ReceiptNotificationDeletePresenterView>(), KoinComponent {
    private val rootScope = getKoin().rootScope
    val backend: CBPackendApi by lazy {
        rootScope.get<CBPackendApi>()
    }

    fun deleteReceiptNotification(itemId: String) {
        // Anko's exception handler, which receives failures thrown by the synchronous call below.
        doAsync({
            onProcessError(it)
        }) {
            val call = backend.service().hideReceiptNotification(itemId).execute()
            if (call.isSuccessful) {
                App.self.runOnUiThread {
                    val body = call.body()
                    // A missing body or a missing flag counts as not removed, so the view still
                    // gets a callback with false.
                    viewState.onReceiptDeleted(itemId, body?.removed ?: false)
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onReceiptDeleteError(StringUtils.parseErrorBodyToException(call))
                }
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onReceiptDeleteError(err)
        }
    }
}
