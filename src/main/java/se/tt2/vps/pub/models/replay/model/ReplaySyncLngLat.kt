/*
 * Serializable record pairing a non-null location with two timestamps, nanoTimestamp and
 * systemTimestamp.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.Location

@Serializable
data class ReplaySyncLngLat(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val location: Location
)
