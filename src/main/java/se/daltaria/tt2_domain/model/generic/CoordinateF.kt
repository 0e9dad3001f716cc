/*
 * Serializable pair of float x and y values, each defaulting to zero.
 */
package se.daltaria.tt2_domain.model.generic

import kotlinx.serialization.Serializable

@Serializable
data class CoordinateF(
    val x:Float = 0f,
    val y:Float = 0f
)
