/*
 * Serializable record of one model version, with its download URL, name, resolution and supported
 * runtimes.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

/**
 * Only the two minimum-version fields default to null and may be omitted when decoding; all others
 * are required.
 */
@Serializable
data class NLVersion(
    val version: Int,
    val isDeprecated: Boolean,
    val id: String,
    val supportedOnnxRuntimes: List<String>,
    val minimumSupportedVPSVersion: String? = null,
    val minimumSupportedSDKVersion: String? = null,
    val modelUrl: String,
    val name: String,
    val resolution: Float
)
