/*
 * Moxy view state for the deletion-confirmation view. Each call becomes a command that is queued
 * and then sent to every attached view. The queue is replayed to views that attach later, so a
 * result delivered while no view is attached is still shown.
 */
package dk.sg.cp.features.common

import dk.sg.cp.api.UserDeleteConfirmation
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `UserDeletionConfirmationPresenterView$$State` : MvpViewState<UserDeletionConfirmationPresenterView>(),
        UserDeletionConfirmationPresenterView {

    override fun onUserDeletionConfirmation(resp: UserDeleteConfirmation) {
        val command = OnUserDeletionConfirmationCommand(resp)
        // Queue the command before checking for views; with none attached it is only stored for
        // later replay.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onUserDeletionConfirmation(resp)
        }
        // This step is reached only when at least one view exists.
        viewCommands.afterApply(command)
    }

    override fun onUserDeletionConfirmationError(e: Throwable) {
        val command = OnUserDeletionConfirmationErrorCommand(e)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onUserDeletionConfirmationError(e)
        }
        viewCommands.afterApply(command)
    }


    /**
     * AddToEndSingleStrategy keeps only the newest queued command of this kind, so a reattached
     * view receives only the latest result.
     */
    inner class OnUserDeletionConfirmationCommand(val resp: UserDeleteConfirmation)
        : ViewCommand<UserDeletionConfirmationPresenterView>(
            "onUserDeletionConfirmation",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: UserDeletionConfirmationPresenterView) {
            view.onUserDeletionConfirmation(resp)
        }
    }

    inner class OnUserDeletionConfirmationErrorCommand(val err: Throwable)
            : ViewCommand<UserDeletionConfirmationPresenterView>(
            "onUserDeletionConfirmationError",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: UserDeletionConfirmationPresenterView) {
            view.onUserDeletionConfirmationError(err)
        }
    }
}
