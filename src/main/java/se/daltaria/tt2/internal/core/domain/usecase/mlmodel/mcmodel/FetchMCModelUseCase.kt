/*
 * Makes sure the device stores the MC model that the given catalog resolves for the current
 * parameters and fixed ONNX runtime, SDK and VPS version strings. invoke resolves the model and
 * asks the loader whether it is already stored. If it is not, invoke fetches its bytes through the
 * repository and hands them to the loader to save. checkForLocal needs no catalog: it only checks
 * whether a model the loader already holds meets the SDK and VPS minimums, and its log treats a
 * passing model as a fallback.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.mcmodel

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.extractTT2OnnxVersion
import se.daltaria.tt2.internal.core.common.extensions.extractVersion
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.data.repository.velocitymodel.VelocityModelRepository
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.getLatestSupportedMCModel
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.isSupportedByVPS
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business.isSupportedBySDK
import se.daltaria.tt2.internal.mlmodel.mcmodel.MCModelLoader
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog

internal class FetchMCModelUseCase @Inject constructor(
    private val velocityModelRepository: VelocityModelRepository,
    private val loader: MCModelLoader
) {
    private val TAG = "FetchMCModelUseCase"

    suspend operator fun invoke(catalog: MLCatalog): Boolean {

        val params = velocityModelRepository.getVelocityModelParams()

        // The version strings are fixed here and reduced by extractTT2OnnxVersion and
        // extractVersion before being matched against catalog entries.
        val onnxVersion = "1.18.2-tt2-2.3".extractTT2OnnxVersion()

        val tt2VPSVersion = "1.51.0".extractVersion()
        val tt2SDKVersion = "2.44.2".extractVersion()

        TT2Log.d("$TAG params: $params, onnxRuntime: $onnxVersion")

        // An unresolvable model is thrown as an exception rather than returned as false, so
        // callers must catch it.
        val latest = catalog.getLatestSupportedMCModel(
            params,
            onnxVersion,
            tt2SDKVersion,
            tt2VPSVersion
        ) ?: throw Exception("MC Model could not be resolved for target: ${params.target}, contact TT2 to resolve this issue")

        // If the resolved model is already stored, nothing is downloaded and true is returned.
        val doIHaveLatestModel = loader.doIHaveThisModel(latest)
        return when {
            doIHaveLatestModel -> {
                TT2Log.d("$TAG : device already has the latest MCModel")
                true
            }
            else -> {
                TT2Log.d("$TAG : device does not have the latest MCModel, starting download ...")

                suspendDebugTime("Downloading MC model") {
                    // A null download aborts with an exception; otherwise the result comes from
                    // loader.save, and the second doIHaveThisModel call only feeds the log.
                    val bytes = velocityModelRepository.fetchModel(latest.modelUrl)
                        ?: throw Exception("Failed to download MC Model")
                    val saved = loader.save(bytes, latest)
                    TT2Log.d("$TAG device has the latest MCModel: ${loader.doIHaveThisModel(latest)}")
                    saved
                }
            }
        }
    }

    /**
     * Uses only the loader's stored version, with no catalog or network; returns false when
     * nothing is stored, when the version can't be loaded, or when it fails either minimum-version
     * check.
     */
    fun checkForLocal(): Boolean {
        val tt2VPSVersion = "1.51.0".extractVersion()
        val tt2SDKVersion = "2.44.2".extractVersion()
        return if (loader.doIHaveAModel()) {
            val latest = loader.loadModelVersion()
            if (latest != null) {
                val supported = latest.isSupportedBySDK(tt2SDKVersion) && latest.isSupportedByVPS(tt2VPSVersion)
                if (supported) {
                    TT2Log.d("$TAG fallback to using model: ${latest.name}")
                    true
                } else {
                    TT2Log.d("$TAG local model not supported: ${latest.name}")
                    false
                }
            } else {
                false
            }
        } else {
            TT2Log.w("$TAG could not resolve any MC model to use")
            false
        }
    }
}
