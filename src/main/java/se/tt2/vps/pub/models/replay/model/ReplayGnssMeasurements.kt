/*
 * Serializable record grouping one GnssClock, its list of GnssMeasurement values and two
 * timestamps.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.gnss.GnssClock
import se.tt2.vps.pub.models.gnss.GnssMeasurement

@Serializable
data class ReplayGnssMeasurements(
    val nT: Long,

    val sysT: Long,

    val c: GnssClock,

    val m: List<GnssMeasurement>
)
