/*
 * Gives Moxy the view state for NewsPresenter, building a new NewsPresenterViewState on each call.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NewsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?>? {
        return NewsPresenterViewState()
    }
}
