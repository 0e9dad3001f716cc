/*
 * Gives Moxy a new LeafletItemsPresenterViewState to serve as the view state for
 * LeafletItemsPresenter.
 */
package dk.sg.cp.features.catalogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LeafletItemsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = LeafletItemsPresenterViewState()
}
