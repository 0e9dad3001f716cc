/*
 * Serializable magnetometer calibration holding matrix rows as double arrays and an integer
 * offset.
 */
package se.tt2.vps.pub.models.devicecalibration

import kotlinx.serialization.Serializable

@Serializable
data class MagnetometerCalibration(
	val calibrationMatrix: List<DoubleArray>,
    val offset: Int,
)
