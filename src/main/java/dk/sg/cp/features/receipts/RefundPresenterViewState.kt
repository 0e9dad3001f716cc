/*
 * Records each RefundPresenterView call as a command and forwards it to every attached view. Both
 * commands use AddToEndSingleStrategy, so only the newest update and the newest error stay queued
 * for replay to a view that attaches later.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPRefundDetailHeader
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class RefundPresenterViewState : MvpViewState<RefundPresenterView>(), RefundPresenterView {
    inner class OnRefundFeedUpdateCommand(val data: List<CPRefundDetailHeader>) : ViewCommand<RefundPresenterView>("onRefundFeedUpdate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RefundPresenterView) {
            view.onRefundFeedUpdate(data)
        }
    }

    override fun onRefundFeedUpdate(data: List<CPRefundDetailHeader>) {
        val command = OnRefundFeedUpdateCommand(data)
        viewCommands.beforeApply(command)

        // Returning here still leaves the command queued, so the list reaches the next view that
        // attaches.
        if (hasNotView()) return

        for (view in views) {
            view.onRefundFeedUpdate(data)
        }

        // afterApply runs only after the attached views have received the data.
        viewCommands.afterApply(command)
    }

    inner class OnRefundFeedErrorCommand(val err: Throwable) : ViewCommand<RefundPresenterView>("onRefundFeedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RefundPresenterView) {
            view.onRefundFeedError(err)
        }
    }

    override fun onRefundFeedError(err: Throwable) {
        val command = OnRefundFeedErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onRefundFeedError(err)
        }

        viewCommands.afterApply(command)
    }
}
