/*
 * Gives Moxy a new DeleteProfileView$$State each time it asks for DeleteProfilePresenter's view
 * state.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeleteProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `DeleteProfileView$$State`()
    }
}
