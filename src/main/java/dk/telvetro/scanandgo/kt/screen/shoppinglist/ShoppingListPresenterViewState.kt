/*
 * Forwards shopping list results from a presenter to every attached view, and queues each result
 * as a command so that a view attaching later still receives it. Each call registers its command
 * before checking for views, and clears it only after every view has been called.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import dk.telvetro.scanandgo.kt.ShoppingListItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `ShoppingListPresenterView$$State` : MvpViewState<ShoppingListPresenterView>(), ShoppingListPresenterView{
    override fun onListLoaded(list: List<ShoppingListItem>) {
        val command = OnListLoadedCommand(list)
        viewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, so the command stays queued
        // and its apply method replays it on the next view that attaches.
        if (hasNotView()) return
        views.forEach { it.onListLoaded(list) }

        viewCommands.afterApply(command)
    }

    override fun onListLoadingError(e: Throwable) {
        val command = OnListLoadingErrorCommand(e)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        views.forEach { it.onListLoadingError(e) }

        viewCommands.afterApply(command)
    }

    inner class OnListLoadedCommand(val data: List<ShoppingListItem>) : ViewCommand<ShoppingListPresenterView>("onListLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onListLoaded(data)
        }
    }

    inner class OnListLoadingErrorCommand(val e: Throwable) : ViewCommand<ShoppingListPresenterView>("onListLoadingError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onListLoadingError(e)
        }
    }
}
