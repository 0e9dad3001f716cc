/*
 * Forwards leaflet-order results and errors to every attached view through Moxy's command queue.
 * Both commands use SkipStrategy, so the queue keeps neither of them and views that attach later
 * get no replay.
 */
package dk.sg.cp.features.catalogs

import dk.sg.cp.api.CPLeafletsOrderResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

open class LeafletsOrderPresenterViewState : MvpViewState<LeafletsOrderPresenterView>(),
                                        LeafletsOrderPresenterView {

	inner class OnLeafletsOderResponseCommand internal constructor(val response: CPLeafletsOrderResponse) : ViewCommand<LeafletsOrderPresenterView>("onLeafletsOderResponse", SkipStrategy::class.java) {
		override fun apply(view: LeafletsOrderPresenterView) {
			view.onLeafletsOderResponse(response)
		}
	}

	override fun onLeafletsOderResponse(response: CPLeafletsOrderResponse) {
		val command = OnLeafletsOderResponseCommand(response)
		// beforeApply still runs when no view is attached, but because SkipStrategy stores
		// nothing, the response is lost in that case.
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.onLeafletsOderResponse(response)
		}
		// afterApply closes delivery for the strategy; under SkipStrategy it leaves no saved
		// command.
		viewCommands.afterApply(command)
	}

	inner class OnLeafletsOderErrorCommand internal constructor(val err: Throwable) : ViewCommand<LeafletsOrderPresenterView>("onLeafletsOderError", SkipStrategy::class.java) {
		override fun apply(view: LeafletsOrderPresenterView) {
			view.onLeafletsOderError(err)
		}
	}

	override fun onLeafletsOderError(err: Throwable) {
		val command = OnLeafletsOderErrorCommand(err)
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.onLeafletsOderError(err)
		}
		viewCommands.afterApply(command)
	}
}
