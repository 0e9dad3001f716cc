/*
 * Wraps each view call in a Moxy command and forwards it to every attached view. Both methods keep
 * the same order: register the command with beforeApply, return if no view is attached, call each
 * view, then afterApply. Because the command is registered before the no-view check, a view that
 * attaches later can still have it replayed.
 */
package dk.sg.cp.features.stores

import dk.sg.cp.api.CPStore
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class StoresPresenterViewState : MvpViewState<StoresPresenterView>(), StoresPresenterView {

    override fun onStoresFeedUpdate(snapshotToStores: List<CPStore>, allStores: List<CPStore>, query: HashMap<String, String>) {
        val command = OnStoresFeedUpdateCommand(snapshotToStores, allStores, query)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onStoresFeedUpdate(snapshotToStores, allStores, query)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy a newer feed update replaces the older stored one, so a
     * reattached view gets only the latest lists.
     */
    inner class OnStoresFeedUpdateCommand(val snapshotToStores: List<CPStore>, val allStores: List<CPStore>, val query: HashMap<String, String>) : ViewCommand<StoresPresenterView>("onStoresFeedUpdate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StoresPresenterView) {
            view.onStoresFeedUpdate(snapshotToStores, allStores, query)
        }
    }


    override fun onStoresFeedError(err: Throwable) {
        val command = OnStoresFeedErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.onStoresFeedError(err)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Uses the same strategy, so only the most recent error is kept for replay.
     */
    inner class OnStoresFeedErrorCommand(val err: Throwable) : ViewCommand<StoresPresenterView>("onStoresFeedError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StoresPresenterView) {
            view.onStoresFeedError(err)
        }
    }

}
