/*
 * Kotlinx-serializable record holding two Long values, nT and sysT, plus a VPSProfile that may be
 * null.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.profile.VPSProfile

@Serializable
data class ReplaySetProfile(
    val nT: Long,
    val sysT: Long,
    val profile: VPSProfile?
)
