/*
 * Serializable record of two timestamps with an optional location, which may be null, and a flag
 * telling whether it marks a start sequence.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.Location

@Serializable
data class ReplaySyncManual(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val location: Location?,
    val isStartSequence: Boolean
)
