/*
 * Holds an interface's latest version string and a string-keyed map of MLVersionV2 entries.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property names as the serialized field names.
 */
@Serializable
data class MLPlatformInterface(
    val latestVersion: String,
    val versions: Map<String, MLVersionV2>
)
