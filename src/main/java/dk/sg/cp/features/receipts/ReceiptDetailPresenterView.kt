/*
 * Callbacks the receipt detail presenter delivers on the UI thread: a list of detail headers, or
 * an error.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPReceiptDetailHeader
import moxy.MvpView

interface ReceiptDetailPresenterView : MvpView {
    fun onReceiptDetailUpdate(data: List<CPReceiptDetailHeader>)
    fun onReceiptDetailFeedError(err: Throwable)
}
