/*
 * Gives the presenter library a fresh CardsPresenterView$$State to use as CardsPresenter's
 * viewState.
 */
package dk.telvetro.scanandgo.kt.screen.card

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CardsPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> = `CardsPresenterView$$State`()
}
