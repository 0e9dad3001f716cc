/*
 * Serializable wrapper whose single field holds the TargetPlatform for android.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

@Serializable
data class Targets(
    val android: TargetPlatform
)
