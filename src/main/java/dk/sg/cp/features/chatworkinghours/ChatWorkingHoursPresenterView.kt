/*
 * Defines the callbacks the presenter sends for working-hours results. With SkipStrategy, each one
 * is dropped when no view is attached and is not replayed later.
 */
package dk.sg.cp.features.chatworkinghours

import dk.sg.cp.api.CPZendeskWorkingHours

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ChatWorkingHoursPresenterView : MvpView {

    @StateStrategyType(SkipStrategy::class)
    fun onWorkingHoursResponse(cpChatWorkingHours: CPZendeskWorkingHours)

    @StateStrategyType(SkipStrategy::class)
    fun onWorkingHoursError(err: Throwable)
}
