/*
 * Serializable immutable record holding two Long timestamps, a CoordinateF position and a Float
 * angle.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.CoordinateF

@Serializable
data class ReplaySyncForce(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val position: CoordinateF,
    val angle: Float,
)
