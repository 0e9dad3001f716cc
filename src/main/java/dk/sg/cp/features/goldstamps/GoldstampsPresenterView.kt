/*
 * Declares the callbacks a gold stamp screen receives from its presenter, each tagged with the
 * Moxy strategy that decides whether a call is kept for views attaching later. Four methods have
 * empty default bodies, so an implementer only has to provide onGoldstampFeedUpdate and
 * onGoldstampFeedError.
 */
package dk.sg.cp.features.goldstamps

import dk.sg.cp.api.CPGoldStampCard
import dk.sg.cp.api.CPGoldStampCardOffer
import dk.sg.cp.api.CPGoldstamp

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface GoldstampsPresenterView: MvpView {

    @StateStrategyType(SkipStrategy::class)
    fun onGoldstampFeedUpdate(goldstamp: CPGoldstamp)

    @StateStrategyType(SkipStrategy::class)
    fun onGoldstampFeedError(err: Throwable)

    @StateStrategyType(SkipStrategy::class)
    fun onGoldstampActivated(offer: CPGoldStampCardOffer) {}

    @StateStrategyType(SkipStrategy::class)
    fun onGoldstampDeactivated(offer: CPGoldStampCardOffer) {}

    @StateStrategyType(SkipStrategy::class)
    fun onGoldstampUpdateError(offer: CPGoldStampCardOffer, err: Throwable) {}

    /**
     * Kept until one view has received it, unlike the skipped callbacks above; a null card is
     * passed through unchanged.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onNewGoldstampAvailable(goldStamp: CPGoldStampCard?) {}
}
