package se.daltaria.tt2_domain.converter.real

import kotlinx.serialization.Serializable

/**
 * Trigonometric terms of the origin (radians) and of a zero longitude offset, precomputed once,
 * and rotate turns north-aligned meters onto the grid.
 */
@Serializable
data class LngLatToMetersConstants(
    val origin: Origin,
    val y: Y,
    val rotate: Rotate
) {
    @Serializable
    data class Origin(
        val lambda: Double,
        val theta: Double,
        val cos: Double,
        val sin: Double,
        val cosSquare: Double,
        val sinSquare: Double,
        val cosSin: Double
    )

    @Serializable
    data class Y(
        val sinDl: Double,
        val cosDlSin: Double,
        val cosDlCos: Double
    )
}
