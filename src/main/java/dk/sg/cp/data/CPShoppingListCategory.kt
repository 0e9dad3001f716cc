/*
 * Category record whose default order sits just below Int.MAX_VALUE, which places it after
 * normally ordered categories in an ascending sort; the no-arg constructor uses all the defaults.
 */
package dk.sg.cp.data

data class CPShoppingListCategory(
    var id: String = "",
    var categoryname: String? = "",
    var order: Int = Int.MAX_VALUE - 10,
    var algoliacategory: List<String> = emptyList(),
    var language: String = ""
) {

    val orderForSorting: Int
        get() = order

    constructor() : this("")
}
