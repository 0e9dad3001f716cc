/*
 * Serializable value with the same shape as ReplayStartLngLat, a start Location plus two Long
 * timestamps, kept as its own type.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.Location

@Serializable
data class ReplayStartLngLatFixedNorth(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val location: Location,
) {
    /**
     * Combines fields in declaration order with multiplier 31, so
     * hash=(31*h(nano)+h(system))*31+h(location); it uses the same fields as equals.
     */
    override fun hashCode(): Int {
        var result = nanoTimestamp.hashCode()
        result = 31 * result + systemTimestamp.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }
}
