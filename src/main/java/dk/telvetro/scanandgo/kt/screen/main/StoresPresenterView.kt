/*
 * Callbacks that the stores presenter drives. OneExecutionStateStrategy delivers each command
 * once, so a reattached view does not get an old result or error replayed.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.api.heimdal.ApiStore
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface StoresPresenterView : MvpView {

    fun onStoresLoadError()

    fun onStoresReceive(stores: List<ApiStore>)

    fun onStoresOnCheckinReceive(stores: List<ApiStore>)

    fun onStoresOnCheckinRetryReceive(stores: List<ApiStore>)
}
