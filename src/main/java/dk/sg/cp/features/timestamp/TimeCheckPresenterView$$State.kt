/*
 * Relays each timestamp result or error from the presenter to every attached view. Each call is
 * wrapped in a command. viewCommands.beforeApply and afterApply let the command's strategy, here
 * SkipStrategy, decide whether it is kept for views that attach later.
 */
package dk.sg.cp.features.timestamp

import dk.sg.cp.api.CPTimeStamps
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

/**
 * Mirrors every view call to all attached views and keeps it for views that attach later.
 */
class `TimeCheckPresenterView$$State` : MvpViewState<TimeCheckPresenterView>(), TimeCheckPresenterView {
    /**
     * Holds the timestamps so the command can be replayed to a single view by apply.
     */
    inner class OnCheckTimeStampsCommand(val timeStamps: CPTimeStamps) :
        ViewCommand<TimeCheckPresenterView>("onCheckTimeStamps", SkipStrategy::class.java) {
        override fun apply(view: TimeCheckPresenterView) {
            view.onCheckTimeStamps(timeStamps)
        }
    }

    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        val command = OnCheckTimeStampsCommand(timeStamps)
        viewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, so the call reaches no view
        // at all.
        if (hasNotView()) return
        for (view in views) {
            view.onCheckTimeStamps(timeStamps)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the error, so apply can deliver onCheckTimeStampsError to one view.
     */
    inner class OnCheckTimeStampsErrorCommand(val err: Throwable) :
        ViewCommand<TimeCheckPresenterView>("onCheckTimeStampsError", SkipStrategy::class.java) {
        override fun apply(view: TimeCheckPresenterView) {
            view.onCheckTimeStampsError(err)
        }
    }

    override fun onCheckTimeStampsError(err: Throwable) {
        val command = OnCheckTimeStampsErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.onCheckTimeStampsError(err)
        }

        viewCommands.afterApply(command)
    }
}
