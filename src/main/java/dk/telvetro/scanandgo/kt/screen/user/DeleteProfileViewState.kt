/*
 * Stands between the presenter and the attached views. Each call wraps its arguments in a command,
 * adds it to viewCommands, forwards it to every attached view, and then lets the strategy remove
 * it. When no view is attached, the method returns right after queuing. The command then stays in
 * viewCommands, and a view that attaches later receives it through apply.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `DeleteProfileView$$State` : MvpViewState<DeleteProfileView>(), DeleteProfileView {

    override fun onDeleteProfileUrlFormed(url: String) {
        val command = OnDeleteProfileUrlFormedCommand(url)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, which is what keeps the command queued until a view
        // attaches.
        if (hasNotView()) return

        for (view in views) {
            view.onDeleteProfileUrlFormed(url)
        }

        viewCommands.afterApply(command)
    }

    override fun onDeleteProfileRequestReceived() {
        val command = OnDeleteProfileRequestReceivedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onDeleteProfileRequestReceived()
        }

        viewCommands.afterApply(command)
    }

    inner class OnDeleteProfileUrlFormedCommand(val url: String) : ViewCommand<DeleteProfileView>("onDeleteProfileUrlFormed", OneExecutionStateStrategy::class.java){

        override fun apply(view: DeleteProfileView) {
            view.onDeleteProfileUrlFormed(url)
        }
    }

    inner class OnDeleteProfileRequestReceivedCommand : ViewCommand<DeleteProfileView>("onDeleteProfileRequestReceived", OneExecutionStateStrategy::class.java){

        override fun apply(view: DeleteProfileView) {
            view.onDeleteProfileRequestReceived()
        }
    }
}
