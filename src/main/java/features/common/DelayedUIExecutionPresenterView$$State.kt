/*
 * Moxy view state that replays onExecureAfterDelay to every attached view. SkipStrategy keeps no
 * command history, so a call made while no view is attached is dropped, not delivered later.
 */
package features.common

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

class `DelayedUIExecutionPresenterView$$State` : MvpViewState<DelayedUIExecutionPresenterView>(), DelayedUIExecutionPresenterView {

    override fun onExecureAfterDelay() {
        val command = OnExecureAfterDelayCommand()
        // The strategy hooks run around delivery even though skipping stores nothing.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { view -> view.onExecureAfterDelay() }

        viewCommands.afterApply(command)
    }

    inner class OnExecureAfterDelayCommand : ViewCommand<DelayedUIExecutionPresenterView>("onExecureAfterDelay", SkipStrategy::class.java) {

        override fun apply(view: DelayedUIExecutionPresenterView) = view.onExecureAfterDelay()
    }
}
