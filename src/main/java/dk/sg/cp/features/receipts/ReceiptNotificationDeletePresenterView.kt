/*
 * Callbacks driven by the notification delete presenter: one for the outcome, one for failures.
 */
package dk.sg.cp.features.receipts

import moxy.MvpView

interface ReceiptNotificationDeletePresenterView : MvpView {
    fun onReceiptDeleted(itemId: String, removed: Boolean)
    fun onReceiptDeleteError(err: Throwable)
}
