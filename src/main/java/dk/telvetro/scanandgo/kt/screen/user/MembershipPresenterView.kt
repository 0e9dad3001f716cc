/*
 * Declares the one view callback for membership results, each delivered to the view only once.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MembershipPresenterView : MvpView {

    fun onGotMembership(memberId: Long?)
}
