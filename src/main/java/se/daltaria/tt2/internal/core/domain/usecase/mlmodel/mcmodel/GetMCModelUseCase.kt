/*
 * Builds a runnable MC model from what the loader has stored. The stored version supplies frame
 * size, smoothing and feature names, and the performance settings supply the batch size. The
 * stored bytes are then wrapped in an ONNXMCModel, and null is returned when no version is stored
 * or loading the bytes throws.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.mcmodel

import javax.inject.Inject

import se.tt2.vps.pub.models.tensor.ModeClassifierModelParams
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.debugTime
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.mlmodel.mcmodel.MCModelLoader
import se.daltaria.tt2.internal.mlmodel.mcmodel.ONNXMCModel
import se.daltaria.tt2.internal.mlmodel.mcmodel.TT2MCModel

internal class GetMCModelUseCase @Inject constructor(
    private val loader: MCModelLoader,
    private val getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase
) {

    operator fun invoke() : TT2MCModel? {
        return debugTime("GetMCModelUseCase Init Velocity model") {
            val version = loader.loadModelVersion()
            val mcModel = version?.let {
                // Load failures are logged and turned into null rather than rethrown.
                val modelData = try {
                    loader.loadModel()
                } catch (e: Exception) {
                    TT2Log.e("GetMCModelUseCase: Error: ", e)
                    null
                }

                modelData?.let {
                    val performanceSettings = getPerformanceSettingsUseCase.invoke()
                    val frameSize = version.frameSize
                    val smoothing = version.smoothing
                    // Each stored feature name must match a FeaturesEntries entry by name; this
                    // lookup sits outside the try, so a mismatch is not caught here.
                    val features = version.featureSequence.map { ModeClassifierModelParams.FeaturesEntries.valueOf(it) }
                    val modelParams = ModeClassifierModelParams(performanceSettings.batchComputeSize, frameSize, smoothing, features)
                    // The first constructor parameter keeps its default value
                    ONNXMCModel(modelByteArray = modelData, params = modelParams)
                }
            }

            // The model or null is the block's result, which invoke returns.
            return@debugTime mcModel
        }
    }
}
