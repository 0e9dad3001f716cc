/*
 * Holds a MagnetometerCalibration alongside two Long values, nT and sysT, as a
 * kotlinx-serializable data class for replay.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.devicecalibration.MagnetometerCalibration

@Serializable
data class ReplayEnvironmentSetMagnetometerCalibration(
    val nT: Long,
    val sysT: Long,
    val magnetometerCalibration: MagnetometerCalibration
)
