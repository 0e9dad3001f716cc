/*
 * Holds where a barcode sits on a shelf tier, in double coordinates, and derives an ItemPosition
 * from it by narrowing the coordinates to Float.
 */
package se.daltaria.tt2_domain.model.central.shelves

data class BarcodePosition(
    val rtlsOptionsId: Long,
    val shelfId: Long,
    val shelfTierId: Long,
    val shelfTierPosition: Int?,
    val itemPositionX: Double,
    val itemPositionY: Double,
    val itemPositionOffsetX: Double,
    val itemPositionOffsetY: Double,
    val barcode: String,
    val isDisabled: Boolean?
) {
    /**
     * Computed once at construction, so it does not follow later changes; rtlsOptionsId becomes
     * floorLevelId and id is left null.
     */
    val itemPosition = ItemPosition(rtlsOptionsId, null, itemPositionX.toFloat(), itemPositionY.toFloat(), itemPositionOffsetX.toFloat(), itemPositionOffsetY.toFloat())

}
