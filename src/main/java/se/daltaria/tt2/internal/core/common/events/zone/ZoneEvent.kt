/*
 * Models a zone entry or exit as one of two sealed subclasses that share every field of the base
 * class. Enter and Exit differ only in the prefix they add to the base text form. Because the
 * class is sealed, a when over ZoneEvent that names both subclasses needs no else branch. id,
 * polygon and entryPoint default to null, but position must always be passed, even when it is
 * null.
 */
package se.daltaria.tt2.internal.core.common.events.zone

import se.daltaria.tt2_domain.model.central.zone.ZoneEntryPoint
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal sealed class ZoneEvent(
    val systemTimestamp: Long,
    val floorLevelId: Long,
    val id: String? = null,
    val zoneId: String,
    val zoneName: String,
    val polygon: List<List<Double>>? = null,
    val position: CoordinateF?,
    val entryPoint: ZoneEntryPoint? = null,
) {
    /**
     * Writes only the parenthesised field list, with no type name, so that each subclass can
     * prefix its own, giving for example ZoneEvent.Enter(systemTimestamp=..., ...).
     */
    override fun toString(): String {
        return "(systemTimestamp=$systemTimestamp, floorLevelId=$floorLevelId, id=$id, zoneId='$zoneId', zoneName='$zoneName', polygon=$polygon, position=$position, entryPoint=$entryPoint)"
    }

    class Enter(
        systemTimestamp: Long,
        floorLevelId: Long,
        id: String? = null,
        zoneId: String,
        zoneName: String,
        polygon: List<List<Double>>? = null,
        position: CoordinateF?,
        entryPoint: ZoneEntryPoint?
    ) : ZoneEvent(systemTimestamp, floorLevelId, id, zoneId, zoneName, polygon, position, entryPoint) {
        override fun toString(): String {
            return "ZoneEvent.Enter${super.toString()}"
        }
    }

    class Exit(
        systemTimestamp: Long,
        floorLevelId: Long,
        id: String? = null,
        zoneId: String,
        zoneName: String,
        polygon: List<List<Double>>? = null,
        position: CoordinateF?,
        entryPoint: ZoneEntryPoint?
    ) : ZoneEvent(systemTimestamp, floorLevelId, id, zoneId, zoneName, polygon, position, entryPoint) {
        override fun toString(): String {
            return "ZoneEvent.Exit${super.toString()}"
        }
    }
}
