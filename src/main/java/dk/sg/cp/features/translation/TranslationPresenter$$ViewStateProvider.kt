/*
 * Supplies the translation presenter with a new view state that relays its view calls.
 */
package dk.sg.cp.features.translation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TranslationPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TranslationPresenterView$$State`()
    }
}
