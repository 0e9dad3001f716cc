/*
 * Serializable record pairing an algorithm type string with a list of orientation modes.
 */
package se.daltaria.tt2_domain.model.stat.userml

import kotlinx.serialization.Serializable

@Serializable
data class MlAlgorithm(
    val orientationModes: List<OrientationMode>,
    val type: String,
)
