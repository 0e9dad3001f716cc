/*
 * Callbacks the presenter sends to its view. OneExecutionStateStrategy queues each command until
 * it has run once on an attached view and then drops it, so it is not repeated later.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface DeleteProfileView: MvpView {

    fun onDeleteProfileUrlFormed(url: String)
    fun onDeleteProfileRequestReceived()
}
