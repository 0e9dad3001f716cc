/*
 * Fetches the refundable items of one receipt on a background thread and reports them, or the
 * failure, to the view on the UI thread.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.receipts.model.CPRefundDetailHeader
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class RefundPresenter : MvpPresenter<RefundPresenterView>(), KoinComponent {
    val backend: CBPackendApi by inject()

    fun subscribeToRefundFeed(receiptID: String) {
        doAsync({ err -> onProcessError(err) }) {
            var refundHeaders: List<CPRefundDetailHeader>?
            val queries = HashMap<String, String>()
            queries.put("receiptId", receiptID)
            val response = backend.service().refundableItems(queries).execute()
            if (response.isSuccessful) {
                refundHeaders = response.body()

                App.self.runOnUiThread {
                    // A 2xx response with no body is reported as an empty list rather than as an
                    // error.
                    viewState.onRefundFeedUpdate(refundHeaders ?: emptyList())
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onRefundFeedError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }

    /**
     * Runs on the background thread for exceptions thrown in the doAsync block, so the result is
     * passed over to the UI thread.
     */
    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onRefundFeedError(err)
        }
    }
}
