/*
 * Keeps the device supplied with the NL model the catalog picks for the repository's params and
 * the fixed ONNX runtime, SDK and VPS version strings. invoke asks the loader whether that model
 * is already stored. If it is not, invoke downloads it through the repository and has the loader
 * save it. checkForLocal uses neither the catalog nor the network and only judges the model the
 * loader already holds.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.nlmodel

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.extractTT2OnnxVersion
import se.daltaria.tt2.internal.core.common.extensions.extractVersion
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.getLatestSupportedNLModel
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.isSupportedBySDK
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.isSupportedByVPS
import se.daltaria.tt2.internal.mlmodel.nlmodel.NLModelLoader
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog

internal class FetchNLModelUseCase @Inject constructor(
    private val velocityModelRepository: VelocityModelRepository,
    private val loader: NLModelLoader,
) {
    private val TAG: String = this::class.java.simpleName

    /**
     * Returns true at once when the picked model is already on the device, and otherwise the
     * outcome of saving the download. Throws if the catalog yields no model or the download
     * returns null.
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
        val newestSupportedNLModel = catalog.getLatestSupportedNLModel(
            params,
            onnxRuntimeVersion,
            sdkVersion,
            vpsVersion
        ) ?: throw Exception(
            "NL Model could not be resolved for target: " +
                    "${params.target}, contact TT2 to resolve this issue"
        )

        if (loader.doIHaveThisModel(newestSupportedNLModel)) {
            TT2Log.d("$TAG : device already has the latest NLModel")
            return true
        } else {
            TT2Log.d("$TAG : device does not have the latest NLModel, starting download ...")
            return suspendDebugTime("Downloading velocity model") {
                val fetchedModel = velocityModelRepository
                    .fetchModel(newestSupportedNLModel.modelUrl) ?: run {
                    // A null download becomes an exception, so invoke never returns false for a
                    // failed fetch; a false result can only come from save.
                    throw Exception("Failed to download NL Model")
                }
                val result = loader.save(fetchedModel, newestSupportedNLModel)
                // This second presence check is only logged; it does not change the value
                // returned.
                TT2Log.d("$TAG device has the latest NLModel: ${loader.doIHaveThisModel(newestSupportedNLModel)}")
                result
            }
        }
    }

    /**
     * Returns true only when the loader holds a model whose stored version passes both the SDK and
     * the VPS checks. No stored model, a null version or a failed check all give false.
     */
    fun checkForLocal(): Boolean {
        val vpsVersion = "1.51.0".extractVersion()
        val sdkVersion = "2.44.2".extractVersion()
        if (loader.doIHaveAModel()) {
            val nlModelVersion = loader.loadModelVersion()
            if (nlModelVersion != null) {

                // The VPS check is skipped when the SDK check already fails.
                val supported = nlModelVersion.isSupportedBySDK(sdkVersion) && nlModelVersion.isSupportedByVPS(vpsVersion)

                return if (supported) {
                    TT2Log.d("$TAG fallback to using model: ${nlModelVersion.name}")
                    true
                } else {
                    TT2Log.d("$TAG local model not supported: ${nlModelVersion.name}")
                    false
                }
            }
        } else {
            TT2Log.w("$TAG could not resolve any ml model to use")
        }
        // Also reached, without any log, when a model exists but its version record loads as null.
        return false
    }
}
