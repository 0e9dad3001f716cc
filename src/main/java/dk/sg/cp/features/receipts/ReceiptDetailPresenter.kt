/*
 * Requests the details of one receipt on a background thread, using query parameters built from
 * the receipt id and an optional type, and posts the resulting list or an error to the view state
 * on the UI thread.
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
import org.koin.core.inject

@InjectViewState
class ReceiptDetailPresenter : MvpPresenter<ReceiptDetailPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    fun subscribeToReceiptsFeed(receiptId: String?, type: String? = null) {
        doAsync(exceptionHandler = { err -> onProcessError(err) }) {
            val map = HashMap<String, String>()
            // Calling toString on a null id yields the text "null", so this key is always present
            // in the request.
            map["receiptId"] = receiptId.toString()
            // A null or blank type is left out of the query.
            if (!type.isNullOrBlank()) map["type"] = type

            val response = backend.service().receiptDetail(map).execute()
            if (response.isSuccessful) {
                val body = response.body()
                App.self.runOnUiThread {
                    // An empty body becomes an empty list.
                    viewState.onReceiptDetailUpdate(body ?: emptyList())
                }
            } else {
                App.self.runOnUiThread { viewState.onReceiptDetailFeedError(StringUtils.parseErrorBodyToException(response)) }
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread { viewState.onReceiptDetailFeedError(err) }
    }
}
