/*
 * Relays translation responses and errors from the presenter to every attached view. Each call
 * becomes a command, and SkipStrategy is passed through beforeApply and afterApply. That strategy
 * decides whether the command is stored for views that attach later.
 */
package dk.sg.cp.features.translation

import dk.sg.cp.api.CPTranslation
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

/**
 * Mirrors every view call to all attached views and keeps it for views that attach later.
 */
class `TranslationPresenterView$$State` : MvpViewState<TranslationPresenterView>(), TranslationPresenterView {
    /**
     * Holds the translations, so apply can replay the response to a single view.
     */
    inner class OnTranslationResponseCommand(val translations: CPTranslation) :
        ViewCommand<TranslationPresenterView>("onTranslationResponse", SkipStrategy::class.java) {
        override fun apply(view: TranslationPresenterView) {
            view.onTranslationResponse(translations)
        }
    }

    override fun onTranslationResponse(translations: CPTranslation) {
        val command = OnTranslationResponseCommand(translations)
        viewCommands.beforeApply(command)

        // With no view attached, the method returns before any view sees the call and before
        // afterApply runs.
        if (hasNotView()) return
        for (view in views) {
            view.onTranslationResponse(translations)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the error, so apply can deliver onTranslationError to one view.
     */
    inner class OnTranslationErrorCommand(val err: Throwable) :
        ViewCommand<TranslationPresenterView>("onTranslationError", SkipStrategy::class.java) {
        override fun apply(view: TranslationPresenterView) {
            view.onTranslationError(err)
        }
    }

    override fun onTranslationError(err: Throwable) {
        val command = OnTranslationErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.onTranslationError(err)
        }

        viewCommands.afterApply(command)
    }
}
