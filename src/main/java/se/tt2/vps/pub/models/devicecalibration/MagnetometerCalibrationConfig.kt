/*
 * Serializable string-keyed default calibrations plus an optional override; absent fields decode
 * as empty or null.
 */
package se.tt2.vps.pub.models.devicecalibration

import kotlinx.serialization.Serializable

@Serializable
data class MagnetometerCalibrationConfig(
    val defaults: Map<String, MagnetometerCalibration> = emptyMap(),
    val override: MagnetometerCalibration? = null,
)
