/*
 * Enumerates the distinct row kinds a list can tell apart.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

enum class ViewTypes {
    CATEGORY,
    ITEM,
    DELIMETER,
    ITEM_SHORT,
    ITEM_GRID,
    DUMMY
}
