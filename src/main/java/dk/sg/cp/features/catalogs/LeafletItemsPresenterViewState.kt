/*
 * Records and delivers calls to the leaflet-items view through Moxy's view state. Each override
 * wraps its arguments in a command, registers it with the command queue, calls every attached view
 * directly, then marks the command applied. Both commands use AddToEndSingleStrategy, so the queue
 * keeps only the newest command of each kind and replays it to views that attach later.
 */
package dk.sg.cp.features.catalogs

import com.elrilix.sdk.api.models.PublicationHotspotV2

import dk.sg.cp.api.algolia.ProductInfo

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class LeafletItemsPresenterViewState : MvpViewState<LeafletItemsPresenterView>(),
                                       LeafletItemsPresenterView{

	inner class OnLeafletItemsFeedUpdateCommand internal constructor(val hotspot: PublicationHotspotV2, val items: List<ProductInfo>, val screenName: String) : ViewCommand<LeafletItemsPresenterView>("onLeafletItemsFeedUpdate", AddToEndSingleStrategy::class.java) {
		override fun apply(view: LeafletItemsPresenterView) {
			view.onLeafletItemsFeedUpdate(hotspot,
			                              items,
			                              screenName)
		}
	}
	override fun onLeafletItemsFeedUpdate(hotspot: PublicationHotspotV2, items: List<ProductInfo>, screenName: String) {
		val command = OnLeafletItemsFeedUpdateCommand(hotspot,
		                                              items,
		                                              screenName)
		// The command is queued before the early return, so an update made while no view is
		// attached still reaches a view that attaches afterwards.
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}
		// Views are called directly rather than through command.apply, with the same arguments the
		// command holds.
		for (view in views) {
			view.onLeafletItemsFeedUpdate(hotspot,
			                              items,
			                              screenName)
		}
		// afterApply lets the strategy settle the queue after delivery; it is skipped when no view
		// was attached.
		viewCommands.afterApply(command)
	}

	inner class OnLeafletItemsFeedErrorCommand internal constructor(val err: Throwable?, val hotspot: PublicationHotspotV2?) : ViewCommand<LeafletItemsPresenterView>("onLeafletItemsFeedError", AddToEndSingleStrategy::class.java) {
		override fun apply(view: LeafletItemsPresenterView) {
			view.onLeafletItemsFeedError(err,
			                             hotspot)
		}
	}
	override fun onLeafletItemsFeedError(err: Throwable?, hotspot: PublicationHotspotV2?) {
		val command = OnLeafletItemsFeedErrorCommand(err,
		                                             hotspot)
		// Errors are queued the same way; a null err or hotspot is stored and passed on unchanged.
		viewCommands.beforeApply(command)
		if (hasNotView()) {
			return
		}
		for (view in views) {
			view.onLeafletItemsFeedError(err,
			                             hotspot)
		}
		viewCommands.afterApply(command)
	}
}
