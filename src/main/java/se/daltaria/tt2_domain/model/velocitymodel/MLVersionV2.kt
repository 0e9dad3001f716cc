/*
 * Holds one serializable ML model release: its identity, model URL, supported ONNX runtimes,
 * minimum version requirements and input settings.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with defaults may be omitted, but version, isDeprecated, id,
 * supportedOnnxRuntimes, modelUrl and name must be present.
 */
@Serializable
data class MLVersionV2(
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
    val featureSequence: List<String> = listOf(),
    val stepNumberInput: Boolean = false
)
