/*
 * Relays each view call from the presenter to the attached views while recording it in the shared
 * viewCommands queue. Every method builds a command holding its arguments and passes it to
 * beforeApply. If no view is attached, it returns at that point. Otherwise it calls every view in
 * views and then afterApply. The strategy class given to each command decides what the queue
 * keeps. Five callbacks use SkipStrategy, so a call made while no view is attached is dropped.
 * onNewGoldstampAvailable uses OneExecutionStateStrategy, so it is kept and delivered once to a
 * view that attaches later.
 */
package dk.sg.cp.features.goldstamps

import dk.sg.cp.api.CPGoldStampCard
import dk.sg.cp.api.CPGoldStampCardOffer
import dk.sg.cp.api.CPGoldstamp

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

open class `GoldstampsPresenterView$$State`:  MvpViewState<GoldstampsPresenterView>(), GoldstampsPresenterView {

    /**
     * Holds the feed payload so the queue can replay the call through apply; the name string
     * identifies which view method the command stands for.
     */
    open inner class OnGoldstampFeedUpdateCommand(val goldstamp: CPGoldstamp): ViewCommand<GoldstampsPresenterView>("onGoldstampFeedUpdate", SkipStrategy::class.java) {
        override fun apply(view: GoldstampsPresenterView) {
            view.onGoldstampFeedUpdate(goldstamp)
        }
    }
    override fun onGoldstampFeedUpdate(goldstamp: CPGoldstamp) {
        val command = OnGoldstampFeedUpdateCommand(goldstamp)

        viewCommands.beforeApply(command)

        // Returning here skips both the view loop and afterApply. Under SkipStrategy nothing was
        // kept by beforeApply, so a feed update sent with no view attached is lost.
        if (hasNotView()) return

        // Attached views are called directly with the arguments, not through the command's apply,
        // so each view gets the call exactly once here.
        for (v in views) {
            v.onGoldstampFeedUpdate(goldstamp)
        }

        viewCommands.afterApply(command)
    }

    open inner class OnGoldstampFeedErrorCommand(val err: Throwable): ViewCommand<GoldstampsPresenterView>("onGoldstampFeedError", SkipStrategy::class.java) {
        override fun apply(view: GoldstampsPresenterView) {
            view.onGoldstampFeedError(err)
        }
    }
    override fun onGoldstampFeedError(err: Throwable) {
        val command = OnGoldstampFeedErrorCommand(err)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.onGoldstampFeedError(err)
        }

        viewCommands.afterApply(command)
    }

    open inner class OnGoldstampActivatedCommand(val offer: CPGoldStampCardOffer): ViewCommand<GoldstampsPresenterView>("onGoldstampActivated", SkipStrategy::class.java) {
        override fun apply(view: GoldstampsPresenterView) {
            view.onGoldstampActivated(offer)
        }
    }
    override fun onGoldstampActivated(offer: CPGoldStampCardOffer) {
        val command = OnGoldstampActivatedCommand(offer)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.onGoldstampActivated(offer)
        }

        viewCommands.afterApply(command)
    }

    open inner class OnGoldstampDeactivatedCommand(val offer: CPGoldStampCardOffer): ViewCommand<GoldstampsPresenterView>("onGoldstampDeactivated", SkipStrategy::class.java) {
        override fun apply(view: GoldstampsPresenterView) {
            view.onGoldstampDeactivated(offer)
        }
    }
    override fun onGoldstampDeactivated(offer: CPGoldStampCardOffer) {
        val command = OnGoldstampDeactivatedCommand(offer)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.onGoldstampDeactivated(offer)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The only command carrying two values; both the failed offer and its error are replayed
     * together through apply.
     */
    open inner class OnGoldstampUpdateErrorCommand(val offer: CPGoldStampCardOffer, val err: Throwable): ViewCommand<GoldstampsPresenterView>("onGoldstampUpdateError", SkipStrategy::class.java) {
        override fun apply(view: GoldstampsPresenterView) {
            view.onGoldstampUpdateError(offer, err)
        }
    }
    override fun onGoldstampUpdateError(offer: CPGoldStampCardOffer, err: Throwable) {
        val command = OnGoldstampUpdateErrorCommand(offer, err)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (v in views) {
            v.onGoldstampUpdateError(offer, err)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The only command using OneExecutionStateStrategy and the only one taking a nullable
     * argument. Its field is named goldStamp while the calling method's parameter is card.
     */
    open inner class OnNewGoldstampAvailableCommand(val goldStamp: CPGoldStampCard?): ViewCommand<GoldstampsPresenterView>("onNewGoldstampAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoldstampsPresenterView) {
            view.onNewGoldstampAvailable(goldStamp)
        }
    }
    override fun onNewGoldstampAvailable(card: CPGoldStampCard?) {
        val command = OnNewGoldstampAvailableCommand(card)

        viewCommands.beforeApply(command)

        // With no view attached, the command queued by beforeApply is not removed, so the next
        // view to attach receives it once. When views are present, afterApply removes it after
        // delivery.
        if (hasNotView()) return

        for (v in views) {
            v.onNewGoldstampAvailable(card)
        }

        viewCommands.afterApply(command)
    }

}
