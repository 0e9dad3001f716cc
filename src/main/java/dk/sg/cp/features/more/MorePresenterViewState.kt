/*
 * Records each view call as a command before forwarding it to the attached views, so a view that
 * attaches later gets the recorded calls replayed.
 */
package dk.sg.cp.features.more

import dk.sg.cp.api.CPMenuItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class MorePresenterViewState : MvpViewState<MorePresenterView>(), MorePresenterView {
    override fun onMenuLoaded(data: List<CPMenuItem>) {
        val onMenuLoadedCommand = OnMenuLoadedCommand(data)
        viewCommands.beforeApply(onMenuLoadedCommand)
        // With no view attached, the command stays recorded and afterApply is skipped.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onMenuLoaded(data)
        }
        viewCommands.afterApply(onMenuLoadedCommand)
    }

    override fun onMenuLoadError(err: Throwable) {
        val onMenuLoadErrorCommand = OnMenuLoadErrorCommand(err)
        viewCommands.beforeApply(onMenuLoadErrorCommand)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onMenuLoadError(err)
        }
        viewCommands.afterApply(onMenuLoadErrorCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this type and places it at the end
     * of the queue.
     */
    inner class OnMenuLoadedCommand(
            val data: List<CPMenuItem>) : ViewCommand<MorePresenterView>("onMenuLoaded", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MorePresenterView) {
            view.onMenuLoaded(data)
        }
    }

    inner class OnMenuLoadErrorCommand(
            val err: Throwable) : ViewCommand<MorePresenterView>("onMenuLoadError", AddToEndSingleStrategy::class.java) {
        /**
         * Replays the stored error onto a view that attached after the call.
         */
        override fun apply(view: MorePresenterView) {
            view.onMenuLoadError(err)
        }
    }
}
