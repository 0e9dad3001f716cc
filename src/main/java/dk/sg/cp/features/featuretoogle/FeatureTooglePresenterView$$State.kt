/*
 * Records each view call as a command and forwards it to all attached views. A view that attaches
 * later gets the latest toggle update and the latest error replayed.
 */
package dk.sg.cp.features.featuretoogle

import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `FeatureTooglePresenterView$$State` : MvpViewState<FeatureTooglePresenterView>(), FeatureTooglePresenterView {
    inner class OnToogleUpdateCommand(val settings: CPMemberSettings) :
        ViewCommand<FeatureTooglePresenterView>("onToogleUpdate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeatureTooglePresenterView) {
            view.onToogleUpdate(settings)
        }
    }

    override fun onToogleUpdate(settings: CPMemberSettings) {
        val command = OnToogleUpdateCommand(settings)
        // AddToEndSingleStrategy drops any earlier command of the same type before this one is
        // stored. The command is stored even when no view is attached, which is how a later view
        // receives it.
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.onToogleUpdate(settings)
        }

        viewCommands.afterApply(command)
    }

    inner class OnToogleErrorCommand(val err: Throwable, val errorTag: String) :
        ViewCommand<FeatureTooglePresenterView>("onToogleError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FeatureTooglePresenterView) {
            view.onToogleError(err, errorTag)
        }
    }

    /**
     * The tag parameter is stored as the command's errorTag.
     */
    override fun onToogleError(err: Throwable, tag: String) {
        val command = OnToogleErrorCommand(err, tag)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.onToogleError(err, tag)
        }

        viewCommands.afterApply(command)
    }
}
