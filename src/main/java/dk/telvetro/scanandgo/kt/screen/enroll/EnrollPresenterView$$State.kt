/*
 * Moxy view state for EnrollPresenterView. Each view call becomes a command under
 * OneExecutionStateStrategy. The command is recorded before it is passed to every attached view,
 * and it is reported back to the command queue only after those views have run it.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `EnrollPresenterView$$State` : MvpViewState<EnrollPresenterView>(), EnrollPresenterView {

    override fun onEnrollCompleted(result: Int?) {
        val command = OnEnrollCompletedCommand(result)
        viewCommands.beforeApply(command)

        // Returning before afterApply leaves the command recorded, so under
        // OneExecutionStateStrategy it runs once on the next view to attach.
        if (hasNotView()) return

        for (view in views) {
            view.onEnrollCompleted(result)
        }

        viewCommands.afterApply(command)
    }

    override fun onEnrollError(t: Throwable) {
        val command = OnEnrollErrorCommand(t)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onEnrollError(t)
        }

        viewCommands.afterApply(command)
    }


    inner class OnEnrollCompletedCommand(val result: Int?) : ViewCommand<EnrollPresenterView>(
        "onEnrollCompleted",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: EnrollPresenterView) {
            view.onEnrollCompleted(result)
        }
    }

    inner class OnEnrollErrorCommand(val t: Throwable) : ViewCommand<EnrollPresenterView>(
        "onEnrollError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: EnrollPresenterView) {
            view.onEnrollError(t)
        }
    }

}
