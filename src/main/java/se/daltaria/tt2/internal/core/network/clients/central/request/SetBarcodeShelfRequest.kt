/*
 * Groups a store id, an overwrite flag and a list of shelf tier to barcode relations.
 */
package se.daltaria.tt2.internal.core.network.clients.central.request

import se.daltaria.tt2_domain.model.central.shelves.ShelfTierBarcodeRelation

internal data class SetBarcodeShelfRequest(
    val storeId: Long,
    val overwrite: Boolean,
    val shelfTierBarcodeRelations: List<ShelfTierBarcodeRelation>
)
