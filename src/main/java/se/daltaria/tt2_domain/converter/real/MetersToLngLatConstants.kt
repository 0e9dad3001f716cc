/*
 * Origin longitude and latitude in radians, plus the rotation for meter-to-degree conversion.
 */
package se.daltaria.tt2_domain.converter.real

import kotlinx.serialization.Serializable

@Serializable
data class MetersToLngLatConstants(
    val longitude: Double,
    val latitude: Double,
    val rotate: Rotate
)
