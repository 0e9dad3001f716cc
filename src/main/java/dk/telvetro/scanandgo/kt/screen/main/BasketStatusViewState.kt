/*
 * Forwards each BasketStatusView call to every attached view while recording it as a command in
 * Moxy's view-command queue. Each method builds its command, passes it to beforeApply, and then
 * either returns early when no view is attached or calls every view and then afterApply.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class BasketStatusViewState:MvpViewState<BasketStatusView>(),BasketStatusView
{
    override fun onBasketAlreadyPaid()
    {
        val command = OnBasketAlreadyPaidCommand()
        this.viewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped, so the command stays queued for the next
        // view to attach.
        if (this.hasNotView())
        {
            return
        }
        for (view in this.views)
        {
            view.onBasketAlreadyPaid()
        }
        this.viewCommands.afterApply(command)
    }

    inner class OnBasketAlreadyPaidCommand : ViewCommand<BasketStatusView>("onBasketAlreadyPaid", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BasketStatusView) {
            view.onBasketAlreadyPaid()
        }
    }

    override fun onBasketPendingState()
    {
        val command = OnBasketPendingStateCommand()
        this.viewCommands.beforeApply(command)

        if (this.hasNotView())
        {
            return
        }
        for (view in this.views)
        {
            view.onBasketPendingState()
        }
        this.viewCommands.afterApply(command)
    }

    inner class OnBasketPendingStateCommand(): ViewCommand<BasketStatusView>("onBasketPendingState", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: BasketStatusView)
        {
            view.onBasketPendingState()
        }
    }
}
