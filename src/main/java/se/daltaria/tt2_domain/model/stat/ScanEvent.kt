/*
 * Models one serializable barcode scan: what was scanned, where the scanned item sits, where the
 * user stood and when it happened. Each companion factory builds one kind of event. It copies only
 * the location fields that fit that kind, stamps the current wall-clock time in milliseconds,
 * wraps an optional CoordinateF as a METER UserPosition and sets the Type. Fields that do not fit
 * the chosen kind stay null.
 */
package se.daltaria.tt2_domain.model.stat

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF

@Serializable
class ScanEvent(
    val barcode: String,
    val shelfId: Long? = null,
    val x: Float?,
    val y: Float?,
    val timestamp: Long,
    val type: Type = Type.SHELF,
    val floorLevelId: Long? = null,
    val shelfTierId: Long? = null,
    val shelfTierPosition: Int? = null,
    val shelfSectionId: String? = null,
    val sectionPosition: Int? = null,
    val shelfPositionFromLeftToRight: Int? = null,
    val userPosition: UserPosition? = null,
    val zoneIds: List<String>? = null,
) {

    /**
     * Only barcode, shelfId, x, y, timestamp and type appear in the text, so section, tier, zone
     * and user-position values never show up in this output.
     */
    override fun toString(): String {
        return "ScanEvent(barcode='$barcode', shelfId=$shelfId, x=$x, y=$y, timestamp=$timestamp, type=$type)"
    }

    /**
     * The factories fill coordinate as [x, y], widening each Float to Double, and always tag it
     * METER.
     */
    @Serializable
    data class UserPosition(
        val coordinate: List<Double>,
        val type: Type = Type.METER,
    ) {

        enum class Type(val code: Int) {
            METER(0),
            LNG_LAT(1),
        }
    }

    /**
     * Each code is given explicitly, so it does not depend on the constants' declaration order.
     */
    enum class Type(val code: Int) {
        UNKNOWN(0),
        SHELF(1),
        SHELF_SECTION(2),
        ZONE(3),
    }

    companion object {

        /**
         * Fills shelfId, shelfTierId and shelfTierPosition from the item position; the section
         * fields and zoneIds stay null.
         */
        fun createShelfScanEvent(itemPosition: IItemPosition, userPosition: CoordinateF?): ScanEvent {
            return ScanEvent(
                barcode = itemPosition.identifier,
                floorLevelId = itemPosition.floorLevelId,
                shelfId = itemPosition.shelfId,
                shelfTierId = itemPosition.shelfTierId,
                shelfTierPosition = itemPosition.shelfTierPosition,
                x = itemPosition.x,
                y = itemPosition.y,
                userPosition = userPosition?.let { UserPosition(listOf(userPosition.x.toDouble(), userPosition.y.toDouble()), type = UserPosition.Type.METER) },
                timestamp = System.currentTimeMillis(),
                type = Type.SHELF,
            )
        }

        /**
         * Fills shelfSectionId, sectionPosition and shelfPositionFromLeftToRight instead of the
         * shelf and tier fields, which stay null.
         */
        fun createShelfSectionScanEvent(itemPosition: IItemPosition, userPosition: CoordinateF?): ScanEvent {
            return ScanEvent(
                barcode = itemPosition.identifier,
                floorLevelId = itemPosition.floorLevelId,
                shelfSectionId = itemPosition.shelfSectionId,
                sectionPosition = itemPosition.sectionPosition,
                shelfPositionFromLeftToRight = itemPosition.shelfPositionFromLeftToRight,
                x = itemPosition.x,
                y = itemPosition.y,
                userPosition = userPosition?.let { UserPosition(listOf(userPosition.x.toDouble(), userPosition.y.toDouble()), type = UserPosition.Type.METER) },
                timestamp = System.currentTimeMillis(),
                type = Type.SHELF_SECTION,
            )
        }

        /**
         * There is no item position here, so x and y are null and only floorLevelId locates the
         * scan. The zones list is stored as given, so an empty list stays empty rather than null.
         */
        fun createZoneScanEvent(identifier: String, floorLevelId: Long, userPosition: CoordinateF?, zones: List<String>): ScanEvent {
            return ScanEvent(
                barcode = identifier,
                floorLevelId = floorLevelId,
                x = null,
                y = null,
                userPosition = userPosition?.let { UserPosition(listOf(userPosition.x.toDouble(), userPosition.y.toDouble()), type = UserPosition.Type.METER) },
                timestamp = System.currentTimeMillis(),
                type = Type.ZONE,
                zoneIds = zones,
            )
        }

        /**
         * Same as a zone event except that zoneIds stays null.
         */
        fun createUnknownScanEvent(identifier: String, floorLevelId: Long, userPosition: CoordinateF?): ScanEvent {
            return ScanEvent(
                barcode = identifier,
                floorLevelId = floorLevelId,
                x = null,
                y = null,
                userPosition = userPosition?.let { UserPosition(listOf(userPosition.x.toDouble(), userPosition.y.toDouble()), type = UserPosition.Type.METER) },
                timestamp = System.currentTimeMillis(),
                type = Type.UNKNOWN,
            )
        }
    }
}
