/*
 * The view state for CountdownPresenterView. Each onCountdownTick call is wrapped in a command,
 * passed to the command queue's beforeApply, sent straight to every attached view, and then passed
 * to afterApply. With no view attached it returns before afterApply, leaving the command queued
 * for a view that attaches later.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `CountdownPresenterView$$State` : MvpViewState<CountdownPresenterView>(),
    CountdownPresenterView {
    override fun onCountdownTick(total: Int, left: Int, completed: Boolean) {
        val onCountdownTickCommand = OnCountdownTickCommand(total, left, completed)
        viewCommands.beforeApply(onCountdownTickCommand)

        if (hasNotView()) return

        views.forEach {
            it.onCountdownTick(total, left, completed)
        }

        viewCommands.afterApply(onCountdownTickCommand)
    }

    /**
     * Holds one tick's arguments so the view state can replay them on a view through apply.
     */
    inner class OnCountdownTickCommand(
        val total: Int,
        val left: Int,
        val completed: Boolean
    ) :
        ViewCommand<CountdownPresenterView>("onCountdownTick", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CountdownPresenterView) {
            view.onCountdownTick(
                total, left, completed
            )
        }
    }
}
