/*
 * Serializable replay record holding three Float magnetic field values plus Long fields nT and
 * sysT, each serialized under its short key.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplayEnvironmentSetMagneticField(
    @SerialName("nT") val nT: Long,
    @SerialName("sysT") val sysT: Long,
    @SerialName("dec") val dec: Float,  // Magnetic declination
    @SerialName("inc") val inc: Float,  // Magnetic inclination
    @SerialName("mag") val mag: Float, // Field magnitude
)
