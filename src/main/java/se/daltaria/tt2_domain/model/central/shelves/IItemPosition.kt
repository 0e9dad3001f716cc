/*
 * Contract for a position on a floor level that exposes coordinates both as points and as separate
 * floats, plus optional shelf section and tier placement data.
 */
package se.daltaria.tt2_domain.model.central.shelves

import se.daltaria.tt2_domain.model.generic.CoordinateF

interface IItemPosition {

    val floorLevelId: Long
    val identifier: String
    val point: CoordinateF
    val offset: CoordinateF
    val pointWithOffset: CoordinateF
    val shelfId: Long
    val x: Float
    val y: Float
    val offsetX: Float
    val offsetY: Float
    val shelfSectionId: String?
    val shelfTierId: Long?
    val sectionPosition: Int?
    val shelfPositionFromLeftToRight: Int?
    val shelfTierPosition: Int?
    val isDisabled: Boolean

}
