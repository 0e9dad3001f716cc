/*
 * Callbacks the stores presenter drives; each command runs once and is not kept for replay on
 * re-attach.
 */
package dk.telvetro.scanandgo.kt.screen.store

import dk.telvetro.scanandgo.api.salinggroup.Store
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface StoresListPresenterView : MvpView {
    fun onLoaded(stores: List<Store>)

    /**
     * e is null for an unsuccessful response and non-null when the request threw.
     */
    fun onLoadingError(e: Throwable?)
}
