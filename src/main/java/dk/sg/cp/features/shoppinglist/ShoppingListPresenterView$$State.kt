/*
 * Records each call made on the shopping-list view and forwards it to every attached view, so
 * views that attach later can be brought up to date. Each interface method wraps its arguments in
 * a command, hands it to the command queue before checking for views, then calls the same method
 * directly on each attached view. All ten command types use AddToEndSingleStrategy, so the queue
 * keeps at most one command of each type, the latest. When a view attaches, the queue replays
 * those commands in order through each command's apply.
 */
package dk.sg.cp.features.shoppinglist

import dk.sg.cp.data.CPShoppingListItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Implements the view interface itself, so any caller typed to ShoppingListPresenterView can be
 * handed this object and have its calls recorded.
 */
class `ShoppingListPresenterView$$State` : MvpViewState<ShoppingListPresenterView>(), ShoppingListPresenterView {

    /**
     * The name passed to ViewCommand is the command's tag. The queue runs apply when it replays
     * this command to a view that attaches later; the live call below bypasses apply.
     */
    inner class OnItemsAddedToShoppingListCommand : ViewCommand<ShoppingListPresenterView>("onItemsAddedToShoppingList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onItemsAddedToShoppingList()
        }
    }
    override fun onItemsAddedToShoppingList() {
        val command = OnItemsAddedToShoppingListCommand()
        // beforeApply runs even when no view is attached, so the call is still queued. With
        // AddToEndSingleStrategy it first drops any earlier command of the same class, so a view
        // attaching after two calls sees this method only once.
        viewCommands.beforeApply(command)

        // With nothing attached, the queued command is delivered on the next attach instead, and
        // afterApply is skipped.
        if (hasNotView()) return

        // Views attached now get the call directly rather than through the queue, which keeps it
        // only for later attaches.
        for (view: ShoppingListPresenterView in views) {
            view.onItemsAddedToShoppingList()
        }

        // Reached only when at least one view was called directly above.
        viewCommands.afterApply(command)
    }

    inner class OnItemsRemovedFromShoppingListCommand : ViewCommand<ShoppingListPresenterView>("onItemsRemovedFromShoppingList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onItemsRemovedFromShoppingList()
        }
    }
    override fun onItemsRemovedFromShoppingList() {
        val command = OnItemsRemovedFromShoppingListCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onItemsRemovedFromShoppingList()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command stores the list it was passed without copying it, so if the caller later changes
     * that list, a replay shows the changed contents.
     */
    inner class OnShoppingListFeedUpdatedCommand(val list: List<CPShoppingListItem>) : ViewCommand<ShoppingListPresenterView>("onShoppingListFeedUpdated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShoppingListFeedUpdated(list)
        }
    }
    override fun onShoppingListFeedUpdated(list: List<CPShoppingListItem>) {
        val command = OnShoppingListFeedUpdatedCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onShoppingListFeedUpdated(list)
        }

        viewCommands.afterApply(command)
    }

    inner class OnLoginRequiredToUseShoppingListsCommand : ViewCommand<ShoppingListPresenterView>("onLoginRequiredToUseShoppingLists", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onLoginRequiredToUseShoppingLists()
        }
    }
    override fun onLoginRequiredToUseShoppingLists() {
        val command = OnLoginRequiredToUseShoppingListsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onLoginRequiredToUseShoppingLists()
        }

        viewCommands.afterApply(command)
    }

    inner class OnShoppingListLinkErrorCommand(val error: String) : ViewCommand<ShoppingListPresenterView>("onShoppingListLinkError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onShoppingListLinkError(error)
        }
    }

    override fun onShoppingListLinkError(error: String) {
        val command = OnShoppingListLinkErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onShoppingListLinkError(error)
        }

        viewCommands.afterApply(command)
    }

    inner class OnNoShopgunItemFoundCommand(val ern: String) : ViewCommand<ShoppingListPresenterView>("onNoShopgunItemFound", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onNoShopgunItemFound(ern)
        }
    }

    override fun onNoShopgunItemFound(ern: String) {
        val command = OnNoShopgunItemFoundCommand(ern)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onNoShopgunItemFound(ern)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest itemId survives in the queue. After onItemStatusChanged("a") then
     * onItemStatusChanged("b") with no view attached, a view attaching later receives only "b",
     * because both calls create the same command class.
     */
    inner class OnItemStatusChangedCommand(val itemId: String) : ViewCommand<ShoppingListPresenterView>("onItemStatusChanged", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onItemStatusChanged(itemId)
        }
    }

    override fun onItemStatusChanged(itemId: String) {
        val command = OnItemStatusChangedCommand(itemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onItemStatusChanged(itemId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Counts work the same way: calls with 3 and then 5 leave a single queued command holding 5.
     */
    inner class OnGetSubscribersCountCommand(val count: Int) : ViewCommand<ShoppingListPresenterView>("onGetSubscribersCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onGetSubscribersCount(count)
        }
    }

    override fun onGetSubscribersCount(count: Int) {
        val command = OnGetSubscribersCountCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onGetSubscribersCount(count)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This command class is separate from the subscribers-count one, so each count is queued on
     * its own and neither replaces the other.
     */
    inner class OnGetItemsCountCommand(val count: Int) : ViewCommand<ShoppingListPresenterView>("onGetItemsCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onGetItemsCount(count)
        }
    }

    override fun onGetItemsCount(count: Int) {
        val command = OnGetItemsCountCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onGetItemsCount(count)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the last matched item is replayed, even if several different items were matched before
     * a view attached.
     */
    inner class OnMatchedResultUpdatedCommand(val item: CPShoppingListItem) : ViewCommand<ShoppingListPresenterView>("onMatchedResultUpdated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ShoppingListPresenterView) {
            view.onMatchedResultUpdated(item)
        }
    }

    override fun onMatchedResultUpdated(item: CPShoppingListItem) {
        val command = OnMatchedResultUpdatedCommand(item)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view: ShoppingListPresenterView in views) {
            view.onMatchedResultUpdated(item)
        }

        viewCommands.afterApply(command)
    }
}
