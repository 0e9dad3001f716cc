/*
 * Supplies a fresh OffersPresenterViewState for each OffersListPresenter, which queues and
 * forwards its view commands.
 */
package dk.sg.cp.features.offers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OffersListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return OffersPresenterViewState()
    }
}
