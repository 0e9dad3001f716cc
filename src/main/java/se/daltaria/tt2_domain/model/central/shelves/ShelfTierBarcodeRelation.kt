package se.daltaria.tt2_domain.model.central.shelves

/**
 * Relation between a [ShelfTier] and a [barcode].
 */

class ShelfTierBarcodeRelation(
    val barcode: String?,
    val shelfTierId: Long,
    val shelfTierPosition: Int,
    val shelfTierStackLevel: Int = 0
)
