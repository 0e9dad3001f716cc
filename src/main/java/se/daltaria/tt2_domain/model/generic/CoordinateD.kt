/*
 * Serializable pair of double-precision x and y values, each defaulting to zero.
 */
package se.daltaria.tt2_domain.model.generic

import kotlinx.serialization.Serializable

@Serializable
data class CoordinateD(
    val x:Double = 0.0,
    val y:Double = 0.0
)
