/*
 * Loads the receipts feed off the main thread and reports it to the view on the UI thread. Every
 * outcome ends in one viewState call: data, an error response or a thrown exception.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.receipts.model.CPReceiptTemp
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class ReceiptsPresenter : MvpPresenter<ReceiptsPresenterView>(), KoinComponent {
    val backend: CBPackendApi by inject()

    fun subscribeToReceiptsFeed() {
        // The handler receives anything thrown in the block, such as a network failure from
        // execute(), and runs on the background thread.
        doAsync({ err -> onProcessError(err) }) {
            var receiptsFeed: CPReceiptTemp?
            val response = backend.service().receipts().execute()
            if (response.isSuccessful) {
                receiptsFeed = response.body()

                // German tenants always count as having cards
                val isDE = BrandingUtil.isGermanTenant
                val cards = if (isDE) (1) else AppSettings.hasCardsToInt()

                App.self.runOnUiThread {
                    // A successful response can still have a null body, so an empty CPReceiptTemp
                    // is sent instead.
                    viewState.onReceiptsFeedUpdate(receiptsFeed ?: CPReceiptTemp(), cards)
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onReceiptsFeedError(StringUtils.parseErrorBodyToException(response))
                }
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        err.printStackTrace()
        App.self.runOnUiThread {
            viewState.onReceiptsFeedError(err)
        }
    }
}
