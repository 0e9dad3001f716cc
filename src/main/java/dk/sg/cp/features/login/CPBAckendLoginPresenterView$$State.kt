/*
 * Records login results as commands and forwards each one to all attached views. A view that
 * attaches later has at most one completion and one error replayed, the latest of each.
 */
package dk.sg.cp.features.login

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CPBAckendLoginPresenterView$$State` : MvpViewState<CPBAckendLoginPresenterView>(), CPBAckendLoginPresenterView {
    inner class OnLoginCompletedCommand(val newSignup: Boolean, val nextAction: PostLoginAction) :
        ViewCommand<CPBAckendLoginPresenterView>("onLoginCompleted", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CPBAckendLoginPresenterView) {
            view.onLoginCompleted(newSignup, nextAction)
        }
    }

    override fun onLoginCompleted(newSignup: Boolean, nextAction: PostLoginAction) {
        val command = OnLoginCompletedCommand(newSignup, nextAction)
        // The command is stored under AddToEndSingleStrategy before delivery and replaces any
        // earlier completion command, so a result reached while no view is attached is not lost.
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.onLoginCompleted(newSignup, nextAction)
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoginErrorCommand(val err: Throwable) :
        ViewCommand<CPBAckendLoginPresenterView>("onLoginError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CPBAckendLoginPresenterView) {
            view.onLoginError(err)
        }
    }

    override fun onLoginError(err: Throwable) {
        val command = OnLoginErrorCommand(err)
        viewCommands.beforeApply(command)

        // With no view attached, only the recording above takes effect, and delivery waits for the
        // next view to attach.
        if (hasNotView()) return
        for (view in views) {
            view.onLoginError(err)
        }

        viewCommands.afterApply(command)
    }
}
