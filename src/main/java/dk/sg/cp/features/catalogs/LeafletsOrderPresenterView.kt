/*
 * Declares the view callbacks for the leaflet order result and its failure.
 */
package dk.sg.cp.features.catalogs

import dk.sg.cp.api.CPLeafletsOrderResponse

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LeafletsOrderPresenterView : MvpView {

	/**
	 * SkipStrategy delivers only to views attached at call time and keeps nothing, so a view
	 * attaching later never sees it.
	 */
	@StateStrategyType(SkipStrategy::class)
	fun onLeafletsOderError(err: Throwable)

	@StateStrategyType(SkipStrategy::class)
	fun onLeafletsOderResponse(response: CPLeafletsOrderResponse)

}
