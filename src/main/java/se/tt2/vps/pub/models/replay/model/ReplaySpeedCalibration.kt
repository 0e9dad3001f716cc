/*
 * Kotlinx-serializable record holding Long values nT and sysT, strings a and id, and two required
 * Locations, start and stop.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.Location

@Serializable
data class ReplaySpeedCalibration(
    val nT: Long,
    val sysT: Long,
    val a: String,
    val start: Location,
    val stop: Location,
    val id: String
)
