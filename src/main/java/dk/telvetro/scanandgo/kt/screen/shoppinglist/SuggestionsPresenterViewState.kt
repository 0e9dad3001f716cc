/*
 * Relays suggestion results to every attached view and keeps each one as a queued command, so a
 * view that attaches after the data arrives still gets it. The command is registered before the
 * view check and cleared only once every view has been called.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import dk.telvetro.scanandgo.kt.ProductSuggestion
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SuggestionsPresenterView$$State` : MvpViewState<SuggestionsPresenterView>(), SuggestionsPresenterView{
    override fun onDataLoaded(list: List<ProductSuggestion>) {
        val command = OnDataLoadedCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.onDataLoaded(list) }

        viewCommands.afterApply(command)
    }

    override fun onDataLoadingError(e: Throwable) {
        val command = OnDataLoadingErrorCommand(e)
        viewCommands.beforeApply(command)

        // If no view is attached, the early return skips afterApply, which leaves the command for
        // its apply method to replay when a view attaches.
        if (hasNotView()) return
        views.forEach { it.onDataLoadingError(e) }

        viewCommands.afterApply(command)
    }

    inner class OnDataLoadedCommand(val data: List<ProductSuggestion>) : ViewCommand<SuggestionsPresenterView>("onDataLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsPresenterView) {
            view.onDataLoaded(data)
        }
    }

    inner class OnDataLoadingErrorCommand(val e: Throwable) : ViewCommand<SuggestionsPresenterView>("onDataLoadingError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsPresenterView) {
            view.onDataLoadingError(e)
        }
    }
}
