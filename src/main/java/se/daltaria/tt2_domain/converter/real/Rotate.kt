/*
 * Cosine and sine of one angle, applied as a 2D rotation.
 */
package se.daltaria.tt2_domain.converter.real

import kotlinx.serialization.Serializable

@Serializable
data class Rotate(
    val cos: Double,
    val sin: Double
)
