/*
 * Holds one optional StoreItem under netto, which is null when not supplied.
 */
package dk.sg.cp.api.idp

data class DEStores(
    val netto : StoreItem? = null,
)
