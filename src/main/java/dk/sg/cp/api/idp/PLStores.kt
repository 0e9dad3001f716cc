/*
 * Holds one optional, read-only netto StoreItem that is null unless given at construction.
 */
package dk.sg.cp.api.idp

data class PLStores(
    val netto: StoreItem? = null
)
