/*
 * Moxy view state that records each delete callback as a command and forwards it to every attached
 * view. Commands are queued even when no view is attached, so a view that attaches later is
 * replayed the latest outcome.
 */
package dk.sg.cp.features.receipts

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class ReceiptNotificationDeletePresenterViewState : MvpViewState<ReceiptNotificationDeletePresenterView>(),
        ReceiptNotificationDeletePresenterView {


    override fun onReceiptDeleted(itemId: String, removed: Boolean) {
        val command = OnReceiptDeletedCommand(itemId = itemId, removed = removed)
        // Under AddToEndSingleStrategy, beforeApply queues the command and keeps only the newest
        // one with this tag.
        viewCommands.beforeApply(command)

        // Returning here still leaves the command queued for replay when a view attaches.
        if (hasNotView()) return

        views.forEach {
            it.onReceiptDeleted(itemId, removed)
        }

        viewCommands.afterApply(command)
    }

    inner class OnReceiptDeletedCommand(val itemId: String, val removed: Boolean) : ViewCommand<ReceiptNotificationDeletePresenterView>(
        "onReceiptDeleted", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReceiptNotificationDeletePresenterView) {
            view.onReceiptDeleted(itemId, removed)
        }
    }

    override fun onReceiptDeleteError(err: Throwable) {
        val command = OnReceiptDeleteErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onReceiptDeleteError(err)
        }

        viewCommands.afterApply(command)
    }

    inner class OnReceiptDeleteErrorCommand(val err: Throwable) : ViewCommand<ReceiptNotificationDeletePresenterView>(
        "onReceiptDeleteError", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReceiptNotificationDeletePresenterView) {
            view.onReceiptDeleteError(err)
        }
    }
}
