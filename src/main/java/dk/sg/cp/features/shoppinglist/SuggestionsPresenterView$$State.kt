/*
 * Queues and forwards the two suggestion callbacks the same way the shopping-list state does. Each
 * call is queued before the view check, then made directly on each attached view, and replayed
 * later through apply.
 */
package dk.sg.cp.features.shoppinglist

import dk.sg.cp.data.CPProductSuggestion
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SuggestionsPresenterView$$State` : MvpViewState<SuggestionsPresenterView>(),
    SuggestionsPresenterView {

    /**
     * Errors and updates use different command classes, so a queued error is still replayed
     * alongside the latest suggestions.
     */
    inner class OnSuggestionsLinkErrorCommand(val message: String) :
        ViewCommand<SuggestionsPresenterView>(
            "onSuggestionsLinkError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SuggestionsPresenterView) {
            view.onSuggestionsLinkError(message)
        }
    }

    override fun onSuggestionsLinkError(message: String) {
        val command = OnSuggestionsLinkErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: SuggestionsPresenterView in views) {
            view.onSuggestionsLinkError(message)
        }

        viewCommands.afterApply(command)
    }


    /**
     * The queue keeps only the latest suggestions list. It holds the same MutableList that was
     * passed in, so changes made to that list after the call show up when the command is replayed.
     */
    inner class OnSuggestionsUpdatedCommand(val data: MutableList<CPProductSuggestion>) :
        ViewCommand<SuggestionsPresenterView>(
            "onSuggestionsUpdated",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SuggestionsPresenterView) {
            view.onSuggestionsUpdated(data)
        }
    }

    override fun onSuggestionsUpdated(list: MutableList<CPProductSuggestion>) {
        val command = OnSuggestionsUpdatedCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: SuggestionsPresenterView in views) {
            view.onSuggestionsUpdated(list)
        }

        viewCommands.afterApply(command)
    }
}
