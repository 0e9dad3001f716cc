/*
 * Serializable calibration record pairing a list of double arrays with an integer offset.
 */
package se.daltaria.tt2.internal.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MagnetometerCalibration(
    val calibrationMatrix: List<DoubleArray>,
    val offset: Int
)
