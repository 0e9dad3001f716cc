/*
 * Serializable point with Float coordinates defaulting to zero; Double inputs are narrowed to
 * Float.
 */
package se.tt2.pathfinder.models

import kotlinx.serialization.Serializable

@Serializable
data class PathfinderCoordinateF(
    val x: Float = 0f,
    val y: Float = 0f,
) {
    constructor(x: Double, y: Double) : this(x = x.toFloat(), y = y.toFloat())
}
