/*
 * Chooses one MC model version for a target from the catalog. After the target lookup, the
 * catalog's Android MC models pass through chained filters: allowed versions, ONNX runtime, VPS
 * and SDK minimums, deprecation, and a ceiling at the requested version. The survivors are sorted
 * newest first, and the requested version is preferred over the newest survivor. Null means an
 * unknown target or no surviving model.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business

import se.daltaria.tt2.internal.core.common.extensions.toVersion
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2_domain.model.velocitymodel.MCVersion
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog

private const val TAG = "MLCatalog.getLatestSupportedMCModel"

/**
 * Retrieve adequate MCModel version given sdk environment
 */
internal fun MLCatalog.getLatestSupportedMCModel(
    modelParams: TT2ModelParams,
    onnxRuntimeVersion: String,
    sdkVersion: String,
    vpsVersion: String
): MCVersion? {
    // The target key is the string form of modelParams.target; a missing entry returns null before
    // any filtering.
    with(targets["${modelParams.target}"]) {
        if (this == null) {
            TT2Log.d("$TAG: Could not find target version: ${modelParams.target}")
            return null
        }

        // An explicit targetMCModelVersion overrides the catalog default and also caps the list
        // below: with a cap of 5 and models 3, 5 and 7, model 7 is dropped.
        val targetLatestVersion = modelParams.targetMCModelVersion ?: android.latestMCVersion
        val models = this@getLatestSupportedMCModel.android.mcModels
            // available
            .filterAvailableModels(android.mcVersionFilter)
            // runtime
            .filterSupportedOnnxRuntime(runtime = onnxRuntimeVersion)
            // vps
            .filterSupportedVPSVersions(vpsVersion = vpsVersion)
            // sdk
            .filterSupportedSDKVersions(vpsVersion = sdkVersion)
            // deprecated
            .filterNot {  it.value.isDeprecated }
            // Have a latest version requested by the sdk configuration
            .filter { it.value.version <= targetLatestVersion }
        TT2Log.d("$TAG: Supported MC model versions ${models.keys}")
        // Descending order puts the highest runnable version at index 0, which the fallback below
        // depends on.
        val runnableModelVersions = models.values.toList().sortedByDescending { it.version }
        TT2Log.d("$TAG: Sorted MC model versions ${runnableModelVersions.map { it.version }}")

        // do we actually have model versions to match targets?
        return if (runnableModelVersions.isNotEmpty()) {
            // Every survivor is at or below the cap, so an exact match, when present, is also the
            // first entry. Otherwise the newest survivor is returned: survivors 6 and 4 with a cap
            // of 7 give 6.
            runnableModelVersions.firstOrNull { it.version == targetLatestVersion }
                ?.also { TT2Log.d("$TAG: Success in satisfying the latest version request: $it") }
                ?: runnableModelVersions.firstOrNull()
                    ?.also { TT2Log.d("$TAG: Could not satisfy latest version request: $targetLatestVersion falling back to latest runnable model ${it.version}") }
        } else {
            TT2Log.d("$TAG: Could not find any supported models for onnxRuntime: $onnxRuntimeVersion")
            TT2Log.d("$TAG: Could not find target version: ${modelParams.target}")
            null
        }
    }
}

/**
 * An empty filter list means no restriction, so [] keeps all models while [2, 3] keeps only
 * versions 2 and 3.
 */
private fun Map<String, MCVersion>.filterAvailableModels(filter: List<Int>): Map<String, MCVersion> =
    filter { modelVersion ->
        filter.isEmpty() || filter.contains(modelVersion.value.version)
    }

/**
 * If the runtime string does not parse, a model is kept only when its supported runtimes list the
 * literal "default".
 */
private fun Map<String, MCVersion>.filterSupportedOnnxRuntime(runtime: String): Map<String, MCVersion> =
    filter { modelVersion ->
        modelVersion.value.supportedOnnxRuntimes.contains(runtime.toVersion()?.getVersionString(true)
            ?: "default")
    }

/**
 * An unparseable VPS version skips this filter entirely, and a model whose minimum is absent or
 * unparseable is kept.
 */
private fun Map<String, MCVersion>.filterSupportedVPSVersions(vpsVersion: String): Map<String, MCVersion> {
    vpsVersion.toVersion()?.let { vps ->
        return filter { modelVersion ->
            modelVersion.value.minimumSupportedVPSVersion?.toVersion()?.let {
                vps.isHigherOrEqualThan(it)
            } ?: true
        }
    }
    return this
}

/**
 * Despite its parameter name, this receives the SDK version and applies the same pass-through
 * rules as the VPS filter.
 */
private fun Map<String, MCVersion>.filterSupportedSDKVersions(vpsVersion: String): Map<String, MCVersion> {
    vpsVersion.toVersion()?.let { sdk ->
        return filter { modelVersion ->
            modelVersion.value.minimumSupportedSDKVersion?.toVersion()?.let {
                sdk.isHigherOrEqualThan(it)
            } ?: true
        }
    }
    return this
}

/**
 * Returns true whenever the SDK version or the model's minimum is missing or unparseable; only a
 * parsed pair can fail the check.
 */
internal fun MCVersion.isSupportedBySDK(sdkVersion: String): Boolean =
    sdkVersion.toVersion()?.let { sdk ->
        minimumSupportedSDKVersion?.toVersion()?.let {
            sdk.isHigherOrEqualThan(it)
        }
    } ?: true

internal fun MCVersion.isSupportedByVPS(vpsVersion: String): Boolean =
    vpsVersion.toVersion()?.let { vps ->
        minimumSupportedVPSVersion?.toVersion()?.let {
            vps.isHigherOrEqualThan(it)
        }
    } ?: true
