/*
 * Records each view call as a Moxy command and forwards it to the views. onLoad and onError wrap
 * their argument in a command and hand it to viewCommands.beforeApply. They then call every
 * attached view and finish with afterApply. Under AddToEndSingleStrategy, a new command replaces
 * any queued command of the same type.
 */
package dk.sg.cp.features.membershipbarcode.ui

import dk.sg.cp.api.CPMembershipInfo
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class MembershipBarcodePresenterViewState : MvpViewState<MembershipBarcodePresenterView>(), MembershipBarcodePresenterView {
	inner class OnLoadCommand(val membershipInfo: CPMembershipInfo?) : ViewCommand<MembershipBarcodePresenterView>("onLoad", AddToEndSingleStrategy::class.java) {
		override fun apply(view: MembershipBarcodePresenterView) {
			view.onLoad(membershipInfo)
		}
	}

	override fun onLoad(info: CPMembershipInfo?) {
		val command = OnLoadCommand(info)
		viewCommands.beforeApply(command)

		// With no view attached, the command stays queued in viewCommands and is replayed to a
		// view when one attaches.
		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.onLoad(info)
		}
		viewCommands.afterApply(command)
	}

	inner class OnErrorCommand(val err: Throwable) : ViewCommand<MembershipBarcodePresenterView>("onError", AddToEndSingleStrategy::class.java) {
		override fun apply(view: MembershipBarcodePresenterView) {
			view.onError(err)
		}
	}

	override fun onError(e: Throwable) {
		val command = OnErrorCommand(e)
		viewCommands.beforeApply(command)

		if (hasNotView()) {
			return
		}

		for (view in views) {
			view.onError(e)
		}
		viewCommands.afterApply(command)
	}
}
