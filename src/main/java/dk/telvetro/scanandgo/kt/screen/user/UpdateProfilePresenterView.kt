/*
 * Outcome callbacks for the email update, each delivered once; an exception during the update
 * triggers neither.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface UpdateProfilePresenterView : MvpView {
    fun onUserProfileUpdateComplete()

    fun onUserProfileUpdateError()
}
