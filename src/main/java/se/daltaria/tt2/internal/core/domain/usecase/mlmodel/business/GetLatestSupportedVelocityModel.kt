/*
 * Picks which velocity ML model from a catalog this device should run, given the model parameters
 * and the runtime, SDK and VPS version strings. getLatestSupportedVelocityModel first looks up the
 * target. It then runs the catalog's Android models through four private filters in turn: version
 * allow-list, ONNX runtime, VPS minimum and SDK minimum, each building a new map. Deprecated
 * models and any above the requested version are dropped, and it returns the exact requested
 * version or else the highest one left. The two public isSupportedBy checks apply the same
 * minimum-version rule to a single model.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business

import se.daltaria.tt2.internal.core.common.extensions.toVersion
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog
import se.daltaria.tt2_domain.model.velocitymodel.MLVersionV2

private const val TAG = "MLCatalog.getLatestSupportedVelocityModel"

fun MLCatalog.getLatestSupportedVelocityModel(
    modelParams: TT2ModelParams,
    onnxRuntimeVersion: String,
    sdkVersion: String,
    vpsVersion: String
): MLVersionV2? {

    // Targets are keyed by the target's string form; an unknown target ends the search with null
    // before any model is looked at.
    val target = targets[modelParams.target.toString()] ?: run {
        TT2Log.d("$TAG: Could not find target version: ${modelParams.target}")
        return null
    }

    // The caller's requested version wins, otherwise the target's latest version; this value is
    // both the ceiling for the filter below and the version the search first tries to match
    // exactly.
    val majorVersion = modelParams.targetMLModelVersion ?: target.android.latestMLVersion

    val filteredModels = android.mlModels
        .filterAvailableModels(target.android.mlVersionFilter)
        .filterSupportedOnnxRuntime(onnxRuntimeVersion)
        .filterSupportedVPSVersions(vpsVersion)
        .filterSupportedSDKVersions(sdkVersion)

    // Example: majorVersion 5 with surviving versions 3, 4 and 6 keeps 3 and 4, since 6 is above
    // the ceiling.
    val supportedModels = filteredModels.filter { (_, model) ->
        !model.isDeprecated && model.version <= majorVersion
    }

    TT2Log.d("$TAG: Supported ML model versions ${supportedModels.keys}")
    val sortedSupportedModels = supportedModels.values.toList().sortedByDescending { it.version }

    TT2Log.d("$TAG: Sorted ML model versions ${sortedSupportedModels.map { it.version }}")

    var resultModel: MLVersionV2? = null
    if (sortedSupportedModels.isNotEmpty()) {
        // Continuing the example, no model equals 5, so the head of the descending list, version
        // 4, becomes the fallback.
        val maxVersionModel = sortedSupportedModels.firstOrNull { it.version == majorVersion }
        if (maxVersionModel != null) {
            TT2Log.d("$TAG: Success in satisfying the latest version request: $maxVersionModel")
            resultModel = maxVersionModel
        } else {
            val latestSupportedModel = sortedSupportedModels.firstOrNull()
            if (latestSupportedModel != null) {
                TT2Log.d("$TAG: Could not satisfy latest version request: $majorVersion falling back to latest runnable model ${latestSupportedModel.version}")
                resultModel = latestSupportedModel
            }
        }
    }

    // Reaching here with null means every model was filtered out, since an unknown target already
    // returned earlier.
    if (resultModel == null) {
        TT2Log.d("$TAG: Could not find any supported models for onnxRuntime: $onnxRuntimeVersion")
        TT2Log.d("$TAG: Could not find target version: ${modelParams.target}")
    }

    return resultModel
}


/**
 * Example: with filter [2, 3], models of versions 2 and 3 are kept and a version 4 model is
 * dropped.
 */
private fun Map<String, MLVersionV2>.filterAvailableModels(
    filter: List<Int>
): Map<String, MLVersionV2> {
    val result = mutableMapOf<String, MLVersionV2>()

    forEach {
        // If the filter array is empty / null we don't care if the version
        // is in the filter. Indicating that all models in the catalog is
        // available
        val filteredByVersion = filter.takeIf { versionFilter -> versionFilter.isNotEmpty() }
            ?.contains(it.value.version)
            ?: true
        if (filteredByVersion) {
            result[it.key] = it.value
        }
    }
    return result
}

private fun Map<String, MLVersionV2>.filterSupportedOnnxRuntime(
    runtime: String
): Map<String, MLVersionV2> {
    val result = mutableMapOf<String, MLVersionV2>()

    forEach {
        val supportedOrtVersions = it.value.supportedOnnxRuntimes
        // The runtime string is normalized through toVersion; if it cannot be parsed, only models
        // whose supportedOnnxRuntimes contains "default" survive.
        val version = runtime.toVersion()?.getVersionString(true) ?: "default"
        if (version in supportedOrtVersions) {
            result[it.key] = it.value
        }
    }
    return result
}

private fun Map<String, MLVersionV2>.filterSupportedVPSVersions(
    vpsVersion: String
): Map<String, MLVersionV2> {
    // An unparsable current VPS version skips this filter and returns the input map unchanged.
    val currentVPSVersion = vpsVersion.toVersion() ?: return this
    val result = mutableMapOf<String, MLVersionV2>()
    forEach { (key, catalog) ->
        val isSupported = when {
            catalog.minimumSupportedVPSVersion == null -> true
            else -> {
                val catalogVPSVersion = catalog.minimumSupportedVPSVersion?.toVersion()
                // A minimum that fails to parse counts as supported, as does a missing one;
                // otherwise the current version must be equal or higher.
                catalogVPSVersion?.let { currentVPSVersion.isHigherOrEqualThan(it) } ?: true
            }
        }
        if (isSupported) {
            result[key] = catalog
        }
    }
    return result
}

private fun Map<String, MLVersionV2>.filterSupportedSDKVersions(
    vpsVersion: String
): Map<String, MLVersionV2> {
    // Same rule as the VPS filter, applied to minimumSupportedSDKVersion; the caller passes its
    // SDK version string here.
    val currentVPSVersion = vpsVersion.toVersion() ?: return this
    val result = mutableMapOf<String, MLVersionV2>()
    forEach { (key, catalog) ->
        val isSupported = when {
            catalog.minimumSupportedSDKVersion == null -> true
            else -> {
                val catalogVPSVersion = catalog.minimumSupportedSDKVersion?.toVersion()
                catalogVPSVersion?.let { currentVPSVersion.isHigherOrEqualThan(it) } ?: true
            }
        }
        if (isSupported) {
            result[key] = catalog
        }
    }
    return result
}

/**
 * Single-model form of the SDK filter: true when the given version can't be parsed, when no
 * minimum is set or it can't be parsed, and otherwise only when the given version is at least the
 * minimum.
 */
fun MLVersionV2.isSupportedBySDK(sdkVersion: String): Boolean {
    val currentSDKVersion = sdkVersion.toVersion() ?: return true
    return when {
        minimumSupportedSDKVersion == null -> true
        else -> {
            val minimumSDKVersion = minimumSupportedSDKVersion?.toVersion()
            minimumSDKVersion?.let { currentSDKVersion.isHigherOrEqualThan(it) } ?: true
        }
    }
}

/**
 * Same rule as isSupportedBySDK, checked against minimumSupportedVPSVersion.
 */
fun MLVersionV2.isSupportedByVPS(vpsVersion: String): Boolean {
    val currentVPSVersion = vpsVersion.toVersion() ?: return true
    return when {
        minimumSupportedVPSVersion == null -> true
        else -> {
            val minimumVPSVersion = minimumSupportedVPSVersion?.toVersion()
            minimumVPSVersion?.let { currentVPSVersion.isHigherOrEqualThan(it) } ?: true
        }
    }
}
