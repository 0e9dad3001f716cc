/*
 * Supplies the membership presenter's view state: each getViewState call returns a new
 * MembershipPresenterView$$State.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MembershipPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return `MembershipPresenterView$$State`()
    }
}
