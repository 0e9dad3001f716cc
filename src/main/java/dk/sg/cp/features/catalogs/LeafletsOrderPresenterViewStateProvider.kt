/*
 * Creates a new LeafletsOrderPresenterViewState on each call, supplying Moxy with the view state
 * for LeafletsOrderPresenter.
 */
package dk.sg.cp.features.catalogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `LeafletsOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = LeafletsOrderPresenterViewState()
}
