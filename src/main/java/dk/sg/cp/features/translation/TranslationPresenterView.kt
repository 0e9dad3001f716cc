/*
 * Callbacks the presenter uses to deliver translations or a load error to the screen.
 */
package dk.sg.cp.features.translation

import dk.sg.cp.api.CPTranslation
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface TranslationPresenterView : MvpView {
    /**
     * SkipStrategy keeps no command, so a view attached later never gets it replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onTranslationResponse(translations: CPTranslation)

    @StateStrategyType(SkipStrategy::class)
    fun onTranslationError(err: Throwable)
}
