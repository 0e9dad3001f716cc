/*
 * Stands between ReceiptsPresenter and its views. Each call is recorded as a command in
 * viewCommands and forwarded to every attached view, so a view that attaches later can be replayed
 * the recorded state.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.features.receipts.model.CPReceiptTemp
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class ReceiptsPresenterViewState : MvpViewState<ReceiptsPresenterView>(), ReceiptsPresenterView {
    /**
     * With AddToEndSingleStrategy only the newest command of this name stays queued, so a
     * reattached view sees only the latest feed.
     */
    inner class OnReceiptsFeedUpdateCommand(val data: CPReceiptTemp, val cards: Int) : ViewCommand<ReceiptsPresenterView>("onReceiptsFeedUpdate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReceiptsPresenterView) {
            view.onReceiptsFeedUpdate(data, cards)
        }
    }

    override fun onReceiptsFeedUpdate(data: CPReceiptTemp, cards: Int) {
        val command = OnReceiptsFeedUpdateCommand(data, cards)
        viewCommands.beforeApply(command)

        // beforeApply has already queued the command, so with no view attached it still reaches
        // the next view that attaches.
        if (hasNotView()) return

        for (view in views) {
            view.onReceiptsFeedUpdate(data, cards)
        }

        viewCommands.afterApply(command)
    }

    inner class OnReceiptsFeedErrorCommand(val err: Throwable) : ViewCommand<ReceiptsPresenterView>("onReceiptsFeedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReceiptsPresenterView) {
            view.onReceiptsFeedError(err)
        }
    }

    override fun onReceiptsFeedError(err: Throwable) {
        val command = OnReceiptsFeedErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onReceiptsFeedError(err)
        }

        viewCommands.afterApply(command)
    }
}
