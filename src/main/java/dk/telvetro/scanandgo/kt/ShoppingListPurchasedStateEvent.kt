/*
 * Carries one ShoppingListItem; the reference is fixed, but the item's own fields stay mutable.
 */
package dk.telvetro.scanandgo.kt

class ShoppingListPurchasedStateEvent(val item: ShoppingListItem)
