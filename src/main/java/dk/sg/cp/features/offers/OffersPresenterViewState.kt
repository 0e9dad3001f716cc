/*
 * Stands between the offers presenter and its views: each call becomes a command that is recorded
 * before being applied to every attached view. With AddToEndSingleStrategy only the newest command
 * of each kind stays queued, so a view that attaches later receives the latest offers and the
 * latest error.
 */
package dk.sg.cp.features.offers

import dk.sg.cp.data.CPMembershipOffer

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class OffersPresenterViewState : MvpViewState<OffersPresenterView>(), OffersPresenterView {

    override fun onOffersFeedUpdate(snapshotToOffers: List<CPMembershipOffer>) {
        val command = OnOffersFeedUpdateCommand(snapshotToOffers)
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued for replay on attach and afterApply is
        // not reached.
        if (hasNotView()) return
        for (view in views) {
            view.onOffersFeedUpdate(snapshotToOffers)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the offer list so the call can be replayed to a view that attaches later.
     */
    inner class OnOffersFeedUpdateCommand(
        val snapshotToOffers: List<CPMembershipOffer>
    ) : ViewCommand<OffersPresenterView>("onOffersFeedUpdate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersPresenterView) {
            view.onOffersFeedUpdate(snapshotToOffers)
        }
    }

    override fun onOffersFeedError(message: String) {
        val command = OnOffersFeedErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onOffersFeedError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class OnOffersFeedErrorCommand(
        val message: String
    ) : ViewCommand<OffersPresenterView>("onOffersFeedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OffersPresenterView) {
            view.onOffersFeedError(message)
        }
    }
}
