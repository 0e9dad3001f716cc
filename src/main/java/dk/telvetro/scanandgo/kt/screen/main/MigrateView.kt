/*
 * Contract for the migration screen: a single callback, run once, when migration finishes.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MigrateView : MvpView {

    fun onMigrationDone()
}
