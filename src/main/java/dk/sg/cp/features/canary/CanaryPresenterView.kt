/*
 * Callbacks the canary presenter drives. An error is delivered once and not replayed when the view
 * reattaches, while the latest success is kept and reapplied, replacing any earlier one.
 */
package dk.sg.cp.features.canary

import dk.sg.cp.api.VersionsListResponseDto
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CanaryPresenterView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onVersionError(err: Throwable)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onVersionSuccess(version: VersionsListResponseDto)
}
