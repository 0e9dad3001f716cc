/*
 * Keeps the device supplied with the velocity model the catalog selects for the repository's
 * params and the fixed ONNX runtime, SDK and VPS version strings. invoke checks presence through
 * MLModelLoader, downloads a missing model through the repository and lets the loader store it.
 * checkForLocal only reviews the model the loader already holds.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.extractTT2OnnxVersion
import se.daltaria.tt2.internal.core.common.extensions.extractVersion
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.getLatestSupportedVelocityModel
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.isSupportedBySDK
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.isSupportedByVPS
import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog

internal class FetchVelocityModelUseCase @Inject constructor(
    private val velocityModelRepository: VelocityModelRepository,
    private val loader: MLModelLoader,
) {
    private val TAG: String = this::class.java.simpleName

    /**
     * Returns true when the selected model is already present, and otherwise save's result. Throws
     * when the catalog has no match or the download yields null.
     */
    suspend operator fun invoke(catalog: MLCatalog): Boolean {
        val params = velocityModelRepository.getVelocityModelParams()
        val onnxRuntimeVersion: String = "1.18.2-tt2-2.3".extractTT2OnnxVersion()
        val vpsVersion = "1.51.0".extractVersion()
        val sdkVersion = "2.44.2".extractVersion()

        TT2Log.d("$TAG params: $params, onnxRuntime: $onnxRuntimeVersion")

        // Resolve a model from the catalog for the ONNX runtime, SDK and VPS versions
        // do we have that model on device?
        // yes, use it
        // no, download it
        val newestSupportedVelocityModel = catalog.getLatestSupportedVelocityModel(
            params,
            onnxRuntimeVersion,
            sdkVersion,
            vpsVersion
        ) ?: throw Exception(
            "ML Model could not be resolved for target: " +
                    "${params.target}, contact TT2 to resolve this issue"
        )

        if (loader.doIHaveThisModel(newestSupportedVelocityModel)) {
            TT2Log.d("$TAG : device already has the latest VelocityModel")
            return true
        } else {
            TT2Log.d("$TAG : device does not have the latest VelocityModel, starting download ...")
            return suspendDebugTime("Downloading velocity model") {
                // A failed download surfaces as an exception rather than false, so a false return
                // from invoke can only come from save.
                val fetchedModel = velocityModelRepository.fetchModel(newestSupportedVelocityModel.modelUrl) ?: throw Exception("Failed to download ML Model")
                val result = loader.save(fetchedModel, newestSupportedVelocityModel)
                // Logs a fresh presence check after saving; the value returned is still save's
                // result.
                TT2Log.d("$TAG device has the latest VelocityModel: ${loader.doIHaveThisModel(newestSupportedVelocityModel)}")
                result
            }
        }
    }

    /**
     * Gives true only if a stored model exists, its version loads, and that version passes the SDK
     * check and then the VPS check. Every other path ends in false.
     */
    fun checkForLocal(): Boolean {
        val vpsVersion = "1.51.0".extractVersion()
        val sdkVersion = "2.44.2".extractVersion()
        if (loader.doIHaveAModel()) {
            val velocityModelVersion = loader.loadModelVersion()
            if (velocityModelVersion != null) {

                // With an SDK mismatch the VPS check never runs.
                val supported = velocityModelVersion.isSupportedBySDK(sdkVersion) && velocityModelVersion.isSupportedByVPS(vpsVersion)

                return if (supported) {
                    TT2Log.d("$TAG fallback to using model: ${velocityModelVersion.name}")
                    true
                } else {
                    TT2Log.d("$TAG local model not supported: ${velocityModelVersion.name}")
                    false
                }
            }
        } else {
            TT2Log.w("$TAG could not resolve any ml model to use")
        }
        // Also reached when a model is present but loadModelVersion returns null, and that path
        // logs nothing.
        return false
    }
}
