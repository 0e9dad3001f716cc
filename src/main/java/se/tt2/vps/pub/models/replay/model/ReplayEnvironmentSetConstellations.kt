/*
 * Serializable replay event holding a list of GNSS constellation types, stamped with the two
 * timestamps nT and sysT.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.gnss.ConstellationType

@Serializable
data class ReplayEnvironmentSetConstellations(
    val nT: Long,
    val sysT: Long,
    val constellations: List<ConstellationType>,
)
