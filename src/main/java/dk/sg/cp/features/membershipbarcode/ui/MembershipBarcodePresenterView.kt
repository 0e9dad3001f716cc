/*
 * The callbacks the presenter drives: onLoad with the fetched info, which may be null, or onError.
 */
package dk.sg.cp.features.membershipbarcode.ui

import dk.sg.cp.api.CPMembershipInfo
import moxy.MvpView

interface MembershipBarcodePresenterView : MvpView {
	fun onError(err: Throwable)
	fun onLoad(membershipInfo: CPMembershipInfo?)
}
