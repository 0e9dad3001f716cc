/*
 * Callbacks for a refund item: the finished refund detail, which is delivered once and not
 * replayed, or a failure.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPRefundDetail
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RefundItemPresenterView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun onRefundItemDone(data: CPRefundDetail)
    fun onReceiptDetailFeedError(err: Throwable)
}
