/*
 * Loads the latest receipt from the backend off the main thread and hands either the receipt or an
 * error to the view state on the UI thread.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.receipts.model.CPLatestReceipt
import dk.sg.cp.util.StringUtils
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

class LastReceiptPresenter : MvpPresenter<LastReceiptPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    fun getLatestReceipt() {
        // Exceptions thrown in the block, such as network failures from execute, are routed to
        // onProcessError.
        doAsync(exceptionHandler = { err -> onProcessError(err) }) {
            val response = backend.service().latestReceipt().execute()
            if (response.isSuccessful) {
                val body = response.body()
                App.self.runOnUiThread {
                    // A successful response with no body still reaches the view as a
                    // default-constructed receipt.
                    viewState.onLatestReceipt(body ?: CPLatestReceipt())
                }
            } else {
                App.self.runOnUiThread { viewState.onLatestReceiptError(StringUtils.parseErrorBodyToException(response)) }
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        err.printStackTrace()
        App.self.runOnUiThread { viewState.onLatestReceiptError(err) }
    }
}
