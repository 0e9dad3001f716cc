/*
 * Immutable value holding a magnetic field's declination, inclination and magnitude as floats.
 */
package se.daltaria.tt2.internal.core.model

data class MagneticFieldData(
    val declination: Float,
    val inclination: Float,
    val magnitude: Float
)
