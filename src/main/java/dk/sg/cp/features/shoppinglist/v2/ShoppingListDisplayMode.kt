/*
 * Plain enum of three display modes, carrying no fields or behaviour.
 */
package dk.sg.cp.features.shoppinglist.v2

enum class ShoppingListDisplayMode {
    SHORT, GRID, FULL
}
