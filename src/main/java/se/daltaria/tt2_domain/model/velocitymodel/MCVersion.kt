/*
 * Describes one model version for serialization: its identity, download URL, supported runtimes
 * and minimum versions.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input and then take those defaults.
 */
@Serializable
data class MCVersion(
    val version: Int,
    val isDeprecated: Boolean,
    val id: String,
    val supportedOnnxRuntimes: List<String>,
    val minimumSupportedVPSVersion: String? = null,
    val minimumSupportedSDKVersion: String? = null,
    val modelUrl: String,
    val name: String,
    val frameSize: Int = 200,
    val smoothing: Boolean = false,
    val featureSequence: List<String> = emptyList(),
)
