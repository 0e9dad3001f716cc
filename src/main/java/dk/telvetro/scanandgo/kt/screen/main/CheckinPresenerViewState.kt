/*
 * Relays stateChanged to every attached view through Moxy's command queue. The command goes to
 * beforeApply first, and with no view attached the method returns before afterApply, leaving the
 * command queued for a later view.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class CheckinPresenerViewState:MvpViewState<CheckinPresenerView>(),CheckinPresenerView
{
    override fun stateChanged()
    {
        val command = StateChangedCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView())
        {
            return
        }

        for (view in this.views)
        {
            view.stateChanged()
        }
        this.viewCommands.afterApply(command)
    }

    inner class StateChangedCommand : ViewCommand<CheckinPresenerView>("stateChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CheckinPresenerView) {
            view.stateChanged()
        }
    }
}
