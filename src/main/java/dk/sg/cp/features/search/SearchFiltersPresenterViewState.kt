/*
 * Forwards each presenter call to every attached view. Each call is wrapped in a command that goes
 * to viewCommands both before and after the views are called. When no view is attached, the method
 * returns right after beforeApply, so afterApply is never reached. Each command's apply lets the
 * command queue run the same call on a view later.
 */
package dk.sg.cp.features.search

import dk.sg.cp.api.CPSearchFiltersResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

class SearchFiltersPresenterViewState: MvpViewState<SearchFiltersPresenterView>(),
    SearchFiltersPresenterView {

    override fun onSearchFiltersResponse(response: CPSearchFiltersResponse) {
        val command = OnSearchFiltersResponseCommand(response)
        viewCommands.beforeApply(command)

        // Returns early when no view is attached, so afterApply is skipped for this command.
        if (hasNotView()) {
            return
        }

        views.forEach { it.onSearchFiltersResponse(response) }

        viewCommands.afterApply(command)
    }

    override fun onSearchFiltersError(err: Throwable) {
        val command = OnSearchFiltersErrorCommand(err)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.onSearchFiltersError(err) }

        viewCommands.afterApply(command)
    }

    /**
     * The name and SkipStrategy passed to the base class decide how viewCommands treats this
     * command.
     */
    inner class OnSearchFiltersResponseCommand(val response: CPSearchFiltersResponse): ViewCommand<SearchFiltersPresenterView>(
        "onSearchFiltersResponse", SkipStrategy::class.java) {

        override fun apply(view: SearchFiltersPresenterView) {
            view.onSearchFiltersResponse(response)
        }
    }

    inner class OnSearchFiltersErrorCommand(val err: Throwable): ViewCommand<SearchFiltersPresenterView>(
        "onSearchFiltersError", SkipStrategy::class.java) {

        override fun apply(view: SearchFiltersPresenterView) {
            view.onSearchFiltersError(err)
        }
    }
}
