/*
 * Declares the punch-card callbacks a presenter sends to its view, each with an empty default
 * body, so a view overrides only the ones it needs. The strategy annotations decide replay:
 * SkipStrategy calls are lost when no view is attached, while onNewPunchCardAvailable is held
 * until a view receives it once.
 */
package dk.sg.cp.features.punchcards

import dk.sg.cp.api.CPPunchCard
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PunchCardsPresenterView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun onPunchCardsFeedUpdate(snapshotToPunchCards: List<CPPunchCard>) {}

    @StateStrategyType(SkipStrategy::class)
    fun onPunchCardFeedUpdate(punchCard: CPPunchCard) {}

    @StateStrategyType(SkipStrategy::class)
    fun onPunchCardsFeedError(err: Throwable) {}

    @StateStrategyType(SkipStrategy::class)
    fun onPunchCardUpdateError(id: String, err: Throwable) {}

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onNewPunchCardAvailable() {}

    @StateStrategyType(SkipStrategy::class)
    fun onPunchCardActivated(punchCard: CPPunchCard) {}

    @StateStrategyType(SkipStrategy::class)
    fun onPunchCardDeactivated(punchCard: CPPunchCard) {}
}
