/*
 * Serializable record of a floor change: two timestamps, a floor level id and a CoordinateF start
 * position.
 */
package se.tt2.vps.pub.models.replay.model

import se.tt2.vps.pub.models.coordinate.CoordinateF
import kotlinx.serialization.Serializable

@Serializable
data class ReplayFloorChange(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val floorLevelId: Long,
    val startPosition: CoordinateF
)
