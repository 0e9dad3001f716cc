/*
 * Supplies a new MorePresenterViewState each time Moxy asks for this presenter's view state.
 */
package dk.sg.cp.features.more

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `MorePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MorePresenterViewState()
}
