/*
 * Hands Moxy a new EnrollPresenterView$$State to serve as the view state of EnrollPresenter.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EnrollPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EnrollPresenterView$$State`()
    }
}
