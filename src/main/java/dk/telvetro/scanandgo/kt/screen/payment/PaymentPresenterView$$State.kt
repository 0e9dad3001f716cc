package dk.telvetro.scanandgo.kt.screen.payment

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `PaymentPresenterView$$State` : MvpViewState<PaymentPresenterView>(), PaymentPresenterView {

    override fun onPaymentError(reason: PaymentError) {
        val command = OnPaymentErrorCommand(reason)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onPaymentError(reason)
        }

        viewCommands.afterApply(command)
    }

    override fun onPaymentCompleted() {
        val command = OnPaymentCompletedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onPaymentCompleted()
        }

        viewCommands.afterApply(command)
    }

    override fun onPaymentSkip() {
        val command = OnPaymentSkipCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onPaymentSkip()
        }

        viewCommands.afterApply(command)
    }

    override fun onPaymentCancel() {
        val command = OnPaymentCancelCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onPaymentCancel()
        }

        viewCommands.afterApply(command)
    }

    override fun onRequire3D() {
        val command = OnRequire3DCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onRequire3D()
        }

        viewCommands.afterApply(command)
    }


    inner class OnPaymentErrorCommand(val reason: PaymentError) : ViewCommand<PaymentPresenterView>(
        "onPaymentError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PaymentPresenterView) {
            view.onPaymentError(reason)
        }
    }

    inner class OnPaymentCompletedCommand() : ViewCommand<PaymentPresenterView>(
        "onPaymentCompleted",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PaymentPresenterView) {
            view.onPaymentCompleted()
        }
    }

    inner class OnPaymentSkipCommand() : ViewCommand<PaymentPresenterView>(
        "onPaymentSkip",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PaymentPresenterView) {
            view.onPaymentSkip()
        }
    }

    inner class OnPaymentCancelCommand() : ViewCommand<PaymentPresenterView>(
        "onPaymentCancel",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PaymentPresenterView) {
            view.onPaymentCancel()
        }
    }

    inner class OnRequire3DCommand() : ViewCommand<PaymentPresenterView>(
        "onRequire3D",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: PaymentPresenterView) {
            view.onRequire3D()
        }
    }

}
