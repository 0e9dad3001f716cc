/*
 * Serializable string-keyed calibrations plus an optional override; omitted fields decode to an
 * empty map or null.
 */
package se.daltaria.tt2.internal.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MagnetometerCalibrationConfig(
    val defaults: Map<String, MagnetometerCalibration> = emptyMap(),
    val override: MagnetometerCalibration? = null
)
