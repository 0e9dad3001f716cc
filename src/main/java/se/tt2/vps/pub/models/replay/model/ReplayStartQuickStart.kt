/*
 * Kotlinx-serializable replay quick-start data: two timestamps and a single Location, with no
 * angle or sync flags.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.Location

@Serializable
data class ReplayStartQuickStart(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val location: Location,
)
