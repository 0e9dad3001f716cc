/*
 * Records RefundItemPresenterView calls and forwards them to attached views. The two commands use
 * different strategies. A done result reaches only the views attached at that moment, while the
 * latest error is kept for views that attach later.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPRefundDetail
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

class RefundItemPresenterViewState : MvpViewState<RefundItemPresenterView>(), RefundItemPresenterView {
    override fun onRefundItemDone(data: CPRefundDetail) {
        val command = OnRefundItemDoneCommand(data)
        viewCommands.beforeApply(command)

        // SkipStrategy leaves nothing queued, so a done result sent while no view is attached is
        // dropped.
        if (hasNotView()) return

        for (view in views) {
            view.onRefundItemDone(data)
        }

        viewCommands.afterApply(command)
    }

    inner class OnRefundItemDoneCommand(val data: CPRefundDetail) : ViewCommand<RefundItemPresenterView>("onRefundItemDone", SkipStrategy::class.java) {
        override fun apply(view: RefundItemPresenterView) { view.onRefundItemDone(data) }
    }

    override fun onReceiptDetailFeedError(err: Throwable) {
        val command = OnReceiptDetailFeedErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onReceiptDetailFeedError(err)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest error of this name queued.
     */
    inner class OnReceiptDetailFeedErrorCommand(val err: Throwable) : ViewCommand<RefundItemPresenterView>("onReceiptDetailFeedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RefundItemPresenterView) {
            view.onReceiptDetailFeedError(err)
        }
    }
}
