/*
 * Serializable record of an angle with nanosecond and system timestamps; location may be omitted
 * and then defaults to null.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.Location

@Serializable
data class ReplayAngleCorrection(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val angle: Float,
    val location: Location? = null
)
