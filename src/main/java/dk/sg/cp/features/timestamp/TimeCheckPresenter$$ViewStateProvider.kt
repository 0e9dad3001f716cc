/*
 * Supplies the timestamp presenter with a new view state that relays its view calls.
 */
package dk.sg.cp.features.timestamp

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TimeCheckPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TimeCheckPresenterView$$State`()
    }
}
