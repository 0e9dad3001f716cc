/*
 * Serializable value holding a replay start Location with two Long timestamps; equality and
 * hashing both cover all three fields.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.Location

@Serializable
data class ReplayStartLngLat(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val location: Location,
) {
    /**
     * Folds fields in declaration order with multiplier 31, giving
     * 31*(31*h(nano)+h(system))+h(location), so objects equal by the generated equals hash alike.
     */
    override fun hashCode(): Int {
        var result = nanoTimestamp.hashCode()
        result = 31 * result + systemTimestamp.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }
}
