/*
 * Holds one shelf placement of an item as an immutable IItemPosition. It keeps raw x/y coordinates
 * and a separate offset, and builds new CoordinateF values from them on every read.
 */
package se.daltaria.tt2.pub.model.item

import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF

class ItemPositionImpl(
    override val identifier: String,
    override val floorLevelId: Long,
    override val shelfId: Long,
    override val shelfTierId: Long? = null,
    override val shelfTierPosition: Int? = null,
    override val shelfSectionId: String? = null,
    override val sectionPosition: Int? = null,
    override val shelfPositionFromLeftToRight: Int? = null,
    override val x: Float,
    override val y: Float,
    override val offsetX: Float,
    override val offsetY: Float,
    override val isDisabled: Boolean,
) : IItemPosition {

    override val point: CoordinateF
        get() = CoordinateF(x, y)

    override val offset: CoordinateF
        get() = CoordinateF(offsetX, offsetY)

    /**
     * Adds the offset to each axis; for example, x=2 with offsetX=0.5 gives 2.5.
     */
    override val pointWithOffset: CoordinateF
        get() = CoordinateF(x + offsetX, y + offsetY)

    override fun toString(): String {
        // Leaves out the tier position, the section fields, shelfPositionFromLeftToRight and
        // isDisabled.
        return "ItemPositionImpl(identifier='$identifier'," +
                "floorLevelId='$floorLevelId', shelfId=$shelfId, shelfTierId=$shelfTierId, x=$x, y=$y, offsetX=$offsetX, offsetY=$offsetY)"
    }
}
