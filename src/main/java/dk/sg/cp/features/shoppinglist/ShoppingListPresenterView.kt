/*
 * Declares the callbacks a shopping-list view can receive. Every method has an empty default body,
 * so a view overrides only the ones it needs.
 */
package dk.sg.cp.features.shoppinglist

import dk.sg.cp.data.CPShoppingListItem
import moxy.MvpView

interface ShoppingListPresenterView: MvpView {

    fun onItemsAddedToShoppingList() {}

    fun onItemsRemovedFromShoppingList() {}

    fun onShoppingListFeedUpdated(list: List<CPShoppingListItem>) {}

    fun onLoginRequiredToUseShoppingLists() {}

    fun onShoppingListLinkError(error: String) {}

    fun onNoShopgunItemFound(ern: String) {}

    fun onItemStatusChanged(itemId: String) {}

    fun onGetSubscribersCount(count: Int) {}

    fun onGetItemsCount(count: Int) {}

    fun onMatchedResultUpdated(item: CPShoppingListItem) {}

}
