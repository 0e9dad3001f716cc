/*
 * Serializable replay record pairing an EphemerideData payload with Long fields nT and sysT,
 * serialized under those short keys.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.gnss.EphemerideData

@Serializable
data class ReplayEnvironmentSetEphemerides(
    @SerialName("nT") val nT: Long,
    @SerialName("sysT") val sysT: Long,
    val ephemerideData: EphemerideData
)
