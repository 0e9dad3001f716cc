/*
 * Mutable shopping list entry; with no arguments, fields default to zero, empty or false.
 */
package dk.telvetro.scanandgo.kt

data class ShoppingListItem(
    var pk: Long = 0,
    var barcode: String = "",
    var qty: Int = 0,
    var name: String = "",
    var unitPrice: Long = 0,
    var processed: Boolean = false
)
