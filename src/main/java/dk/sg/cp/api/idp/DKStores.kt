/*
 * Holds four optional StoreItem entries, each null unless supplied.
 */
package dk.sg.cp.api.idp

data class DKStores(
    val foetex : StoreItem? = null,
    val bilka : StoreItem? = null,
    val netto : StoreItem? = null,
    val salling : StoreItem? = null
)
