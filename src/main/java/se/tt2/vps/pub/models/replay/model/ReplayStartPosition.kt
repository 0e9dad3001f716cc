/*
 * Holds a replay's starting state as kotlinx-serializable data: two timestamps, a list of
 * positions, one angle, and flags for syncing position and angle and for angle uncertainty.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.CoordinateF

@Serializable
data class ReplayStartPosition(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val positions: List<CoordinateF>,
    val syncPosition: Boolean,
    val syncAngle: Boolean,
    val angle: Float,
    val uncertainAngle: Boolean,
)
