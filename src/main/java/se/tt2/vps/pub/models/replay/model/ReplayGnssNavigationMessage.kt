/*
 * Serializable record that pairs a GnssNavigationMessage with two Long timestamps, nT and sysT.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.gnss.GnssNavigationMessage

@Serializable
data class ReplayGnssNavigationMessage(
    val nT: Long,
    val sysT: Long,
    val m: GnssNavigationMessage
)
