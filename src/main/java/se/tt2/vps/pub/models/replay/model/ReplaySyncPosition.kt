/*
 * Holds one replay sync sample: two timestamps, float coordinates, an angle and three boolean
 * flags.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * kotlinx.serialization uses property names as keys, so renaming one changes the serialized
 * format.
 */
@Serializable
data class ReplaySyncPosition(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val positions: List<CoordinateF>,
    val syncPosition: Boolean,
    val syncAngle: Boolean,
    val angle: Float,
    val uncertainAngle: Boolean
)
