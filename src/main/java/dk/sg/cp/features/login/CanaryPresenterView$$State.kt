/*
 * Moxy view state for CanaryPresenterView: each call is wrapped in a command, queued, and passed
 * on to every attached view, so a view that attaches later gets the queued commands replayed.
 */
package dk.sg.cp.features.login

import dk.sg.cp.api.CPVersionInfo
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CanaryPresenterView$$State` : MvpViewState<CanaryPresenterView>(), CanaryPresenterView {

    override fun onVersionSuccess(version: CPVersionInfo) {
        val cmd = OnVersionSuccessCommand(version)
        // The command is queued before the view check, so with no view attached it still waits for
        // the next one; AddToEndSingleStrategy keeps only the latest command of each kind.
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { it.onVersionSuccess(version) }
        viewCommands.afterApply(cmd)
    }

    override fun onVersionError(e: Throwable?) {
        val cmd = OnVersionErrorCommand(e)
        viewCommands.beforeApply(cmd)
        if (hasNotView()) {
            return
        }
        views.forEach { it.onVersionError(e) }
        viewCommands.afterApply(cmd)
    }

    /**
     * Holds the error, which may be null, for replay.
     */
    inner class OnVersionErrorCommand(val err:Throwable?): ViewCommand<CanaryPresenterView>("onVersionError",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: CanaryPresenterView) {
            view.onVersionError(err)
        }
    }

    inner class OnVersionSuccessCommand(val version:CPVersionInfo): ViewCommand<CanaryPresenterView>("onVersionSuccess",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: CanaryPresenterView) {
            view.onVersionSuccess(version)
        }
    }
}
