/*
 * Callbacks EnrollPresenter sends when enrolment ends; each command runs once on the view, not
 * replayed on re-attach.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface EnrollPresenterView : MvpView {

    fun onEnrollCompleted(result: Int? = null)

    fun onEnrollError(t: Throwable)
}
