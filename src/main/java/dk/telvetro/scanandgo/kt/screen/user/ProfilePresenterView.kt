/*
 * Profile change callback; its empty default lets views ignore it, and each command runs once.
 */
package dk.telvetro.scanandgo.kt.screen.user

import dk.telvetro.scanandgo.kt.ClientProfile
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface ProfilePresenterView : MvpView {
    @Suppress("EmptyMethod")
    fun onProfileUpdated(profile: ClientProfile) {}
}
