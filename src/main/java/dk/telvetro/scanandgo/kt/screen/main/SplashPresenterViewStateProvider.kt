/*
 * Gives Moxy a new SplashView$$State whenever a SplashPresenter needs its view state.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SplashView$$State`()
}
