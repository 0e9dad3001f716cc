/*
 * Callbacks for the refund screen: the refundable item headers, or a failure.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPRefundDetailHeader
import moxy.MvpView

interface RefundPresenterView : MvpView {
    fun onRefundFeedUpdate(data: List<CPRefundDetailHeader>)
    fun onRefundFeedError(err: Throwable)
}
