/*
 * Serializable record pairing an interface version string with android and PS20
 * MLPlatformInterface values.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

@Serializable
data class MLInterfaceVersion(
    val mlInterfaceVersion: String,
    val android: MLPlatformInterface,
    val PS20: MLPlatformInterface
)
