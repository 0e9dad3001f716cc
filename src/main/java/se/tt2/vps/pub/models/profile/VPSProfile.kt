/*
 * Serializable profile with an id, speed factors keyed by string, and a mutable, nullable
 * speedFactor.
 */
package se.tt2.vps.pub.models.profile

import kotlinx.serialization.Serializable

@Serializable
data class VPSProfile(
    val id: String,
    val speedFactors: Map<String, Float>,
    var speedFactor: Float? = null
)
