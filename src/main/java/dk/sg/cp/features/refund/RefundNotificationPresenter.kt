/*
 * Fetches the refund notification status from the backend and reports it to the attached view. A
 * successful response's body goes to onRefundNotificationUpdate, while an error response or a
 * thrown exception goes to onRefundNotificationError. Each of these view callbacks is posted to
 * the UI thread.
 */
package dk.sg.cp.features.refund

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
class RefundNotificationPresenter : MvpPresenter<RefundNotificationPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    fun subscribeToRefundNotification() {
        // execute() blocks, so the call runs on a background thread, and exceptions thrown in this
        // block are routed to onProcessError.
        doAsync(::onProcessError) {
            val resp = backend.service().getRefundNotificationStatus().execute()
            if (resp.isSuccessful) {
                val result = resp.body()
                App.self.runOnUiThread {
                    viewState.onRefundNotificationUpdate(result!!)
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onRefundNotificationError(StringUtils.parseErrorBodyToException(resp))
                }
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onRefundNotificationError(err)
        }
    }
}
