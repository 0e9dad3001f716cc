/*
 * Stands between the presenter and the attached views. Each call is wrapped in a command, recorded
 * in the command queue, forwarded to every attached view and then released under the one-execution
 * strategy. Calls made while no view is attached stay queued and are replayed through the
 * commands' apply once a view attaches.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import dk.telvetro.scanandgo.kt.ShoppingCart

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ReceiptsListPresenterView$$State` : MvpViewState<ReceiptsListPresenterView>(), ReceiptsListPresenterView {
    override fun onReceiptsLoaded(receipts: List<ShoppingCart>) {
        val command =
            OnReceiptsLoadedCommand(
                receipts
            )
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued for the next view that
        // attaches.
        if (hasNotView()) return

        for (view in views) {
            view.onReceiptsLoaded(receipts)
        }
        viewCommands.afterApply(command)
    }

    override fun onReceiptsLoadingError(e: Throwable) {
        val command =
            OnReceiptsLoadingErrorCommand(
                e
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in views) {
            view.onReceiptsLoadingError(e)
        }
        viewCommands.afterApply(command)
    }

    inner class OnReceiptsLoadedCommand(val receipts: List<ShoppingCart>) :
        ViewCommand<ReceiptsListPresenterView?>(
            "onReceiptsLoaded",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ReceiptsListPresenterView?) {
            // Replay expects a non-null view; a null one throws here.
            view!!.onReceiptsLoaded(receipts)
        }
    }

    inner class OnReceiptsLoadingErrorCommand(val e: Throwable) :
        ViewCommand<ReceiptsListPresenterView?>(
            "onReceiptsLoadingError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ReceiptsListPresenterView?) {
            view!!.onReceiptsLoadingError(e)
        }
    }
}
