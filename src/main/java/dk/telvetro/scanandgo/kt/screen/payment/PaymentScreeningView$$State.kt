/*
 * Queues commands for PaymentScreeningView and forwards them to attached views, following the Moxy
 * view state pattern. Each view method wraps its call in a command object, records it through
 * viewCommands, passes it to every attached view when one exists, and then tells viewCommands the
 * command was applied. All seven commands use OneExecutionStateStrategy, so a command kept while
 * no view is attached is replayed once on attach and then dropped.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `PaymentScreeningView$$State`: MvpViewState<PaymentScreeningView>(), PaymentScreeningView {

    /**
     * The command is recorded before the view check, so with no view attached it stays queued for
     * later, while afterApply runs only once the views received the call.
     */
    override fun onOk() {

        val command = OnOkCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {

            view.onOk()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same record, forward and mark-applied sequence as onOk, for a recalculation request.
     */
    override fun onRecalc() {

        val command = OnRecalcCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {

            view.onRecalc()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same sequence as onOk, for a failed screening.
     */
    override fun onFailed() {

        val command = OnFailedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {

            view.onFailed()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same sequence as onOk, for an aborted control.
     */
    override fun onAborted() {

        val command = OnAbortedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {

            view.onAborted()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same sequence as onOk, for a blocked state.
     */
    override fun onBlocked() {

        val command = OnBlockedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {

            view.onBlocked()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same sequence as onOk, for the blocked-wait state.
     */
    override fun onBlockedWait() {

        val command = OnBlockedWaitCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {

            view.onBlockedWait()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Same sequence as onOk, for a started control.
     */
    override fun onStarted() {

        val command = OnStartedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {

            view.onStarted()
        }
        viewCommands.afterApply(command)
    }


    /**
     * The string tag names the command, and the strategy class decides how viewCommands keeps or
     * removes it after it runs.
     */
    inner class OnOkCommand: ViewCommand<PaymentScreeningView>("onOk", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentScreeningView) {

            mvpView.onOk()
        }
    }

    /**
     * Replays onRecalc on a view that attaches later.
     */
    inner class OnRecalcCommand: ViewCommand<PaymentScreeningView>("onRecalc", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentScreeningView) {

            mvpView.onRecalc()
        }
    }

    /**
     * Replays onFailed on a view that attaches later.
     */
    inner class OnFailedCommand: ViewCommand<PaymentScreeningView>("onFailed", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentScreeningView) {

            mvpView.onFailed()
        }
    }

    /**
     * Replays onAborted on a view that attaches later.
     */
    inner class OnAbortedCommand: ViewCommand<PaymentScreeningView>("onAborted", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentScreeningView) {

            mvpView.onAborted()
        }
    }

    /**
     * Replays onBlocked on a view that attaches later.
     */
    inner class OnBlockedCommand: ViewCommand<PaymentScreeningView>("onBlocked", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentScreeningView) {

            mvpView.onBlocked()
        }
    }

    /**
     * Replays onBlockedWait on a view that attaches later.
     */
    inner class OnBlockedWaitCommand: ViewCommand<PaymentScreeningView>("onBlockedWait", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentScreeningView) {

            mvpView.onBlockedWait()
        }
    }

    /**
     * Replays onStarted on a view that attaches later.
     */
    inner class OnStartedCommand: ViewCommand<PaymentScreeningView>("onStarted", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PaymentScreeningView) {

            mvpView.onStarted()
        }
    }
}
