/*
 * Turns a BarcodePosition into an ItemPositionImpl.
 */
@file:JvmName("ItemPositionImplKt")

package se.daltaria.tt2.pub.model.item

import se.daltaria.tt2_domain.model.central.shelves.BarcodePosition

fun BarcodePosition.toItemPosition(): ItemPositionImpl {
    // The barcode becomes the identifier and rtlsOptionsId the floor level; section fields stay
    // null, and a null isDisabled becomes false.
    return ItemPositionImpl(
        identifier = barcode,
        floorLevelId = rtlsOptionsId,
        shelfId = shelfId,
        shelfTierId = shelfTierId,
        shelfTierPosition = shelfTierPosition,
        x = itemPositionX.toFloat(),
        y = itemPositionY.toFloat(),
        offsetX = itemPositionOffsetX.toFloat(),
        offsetY = itemPositionOffsetY.toFloat(),
        isDisabled = isDisabled ?: false
    )
}
