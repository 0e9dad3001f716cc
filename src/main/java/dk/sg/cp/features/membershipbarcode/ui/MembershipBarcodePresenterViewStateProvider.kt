/*
 * Gives Moxy a new MembershipBarcodePresenterViewState to serve as the presenter's viewState.
 */
package dk.sg.cp.features.membershipbarcode.ui

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MembershipBarcodePresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> =
		MembershipBarcodePresenterViewState()
}
