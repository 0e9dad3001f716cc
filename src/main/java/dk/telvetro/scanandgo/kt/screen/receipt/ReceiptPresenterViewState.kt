/*
 * Moxy view state standing between the receipt presenter and its screens. Each view method wraps
 * its arguments in a command and lets the strategy record it with beforeApply. It then forwards
 * the call to every attached view and finally calls afterApply. Commands issued while no view is
 * attached stay queued and are replayed through their apply method when a view attaches.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import dk.telvetro.scanandgo.kt.ShoppingCart
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ReceiptPresenterView$$State` : MvpViewState<ReceiptPresenterView>(),
    ReceiptPresenterView {

    override fun onReceiptLoaded(receipt: ShoppingCart) {
        val command =
            OnReceiptLoadedCommand(
                receipt
            )

        // beforeApply lets the strategy record the command, so a view that attaches later can
        // still receive it.
        viewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, so the command stays queued
        // for replay.
        if (hasNotView()) return

        for (view in views) {
            view.onReceiptLoaded(receipt)
        }

        // Under OneExecutionStateStrategy, afterApply removes the delivered command, so
        // reattaching views do not see it again.
        viewCommands.afterApply(command)
    }

    override fun onReceiptLoadingError(t: Throwable?) {
        val command =
            OnReceiptLoadingErrorCommand(
                t
            )

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onReceiptLoadingError(t)
        }

        viewCommands.afterApply(command)
    }

    override fun onRefundError(t: Throwable) {
        val command =
            OnRefundErrorCommand(
                t
            )

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onRefundError(t)
        }

        viewCommands.afterApply(command)
    }

    override fun onRefundSuccess() {
        val command =
            OnRefundSuccessCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onRefundSuccess()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Follows the same record, deliver and release order as the other methods, carrying both the
     * cart and the shouldOpen flag.
     */
    override fun onRequestDetails(receipt: ShoppingCart, shouldOpen: Boolean) {
        val command =
            OnRequestDetailsCommand(
                receipt,
                shouldOpen
            )

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onRequestDetails(receipt, shouldOpen)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command holds the call's arguments and a tag naming the view method. apply repeats that
     * call on a view that attaches after the command was queued.
     */
    inner class OnReceiptLoadedCommand(val receipt: ShoppingCart) :
        ViewCommand<ReceiptPresenterView>(
            "onReceiptLoaded",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ReceiptPresenterView) {
            view.onReceiptLoaded(receipt)
        }
    }

    inner class OnReceiptLoadingErrorCommand(val t: Throwable?) :
        ViewCommand<ReceiptPresenterView>(
            "onReceiptLoadingError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ReceiptPresenterView) {
            view.onReceiptLoadingError(t)
        }
    }

    inner class OnRefundErrorCommand(val t: Throwable) :
        ViewCommand<ReceiptPresenterView>(
            "onRefundError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ReceiptPresenterView) {
            view.onRefundError(t)
        }
    }

    inner class OnRefundSuccessCommand :
        ViewCommand<ReceiptPresenterView>(
            "onRefundSuccess",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ReceiptPresenterView) {
            view.onRefundSuccess()
        }
    }

    inner class OnRequestDetailsCommand(val receipt: ShoppingCart, val shouldOpen: Boolean) :
        ViewCommand<ReceiptPresenterView>(
            "onRequestDetails",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ReceiptPresenterView) {
            view.onRequestDetails(receipt, shouldOpen)
        }
    }
}
