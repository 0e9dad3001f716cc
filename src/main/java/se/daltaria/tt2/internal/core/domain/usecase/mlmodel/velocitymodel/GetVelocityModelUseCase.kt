/*
 * Builds an ONNX velocity model from the loader's stored bytes and version record, and sizes
 * batches from the current performance settings.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel

import javax.inject.Inject

import se.tt2.vps.pub.models.tensor.VelocityModelParams
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.debugTime
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader
import se.daltaria.tt2.internal.mlmodel.velocitymodel.ONNXVelocityModel
import se.daltaria.tt2.internal.mlmodel.velocitymodel.TT2VelocityModel

internal class GetVelocityModelUseCase @Inject constructor(
    private val loader: MLModelLoader,
    private val getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase
) {

    operator fun invoke(): TT2VelocityModel? = debugTime("GetMLModelUseCase Init Velocity model") {
        // Yields null when no version is stored, when loadModel throws (the error is logged), or
        // when loadModel returns null.
        loader.loadModelVersion()?.let { loadedModelVersion ->
            val model = try {
                loader.loadModel()
            } catch (e: Exception) {
                TT2Log.e("GetMLModelUseCase: Error: ", e)
                return@let null
            } ?: return@let null
            // Batch size is read from the performance settings on each call, while frame size,
            // smoothing, step input and name come from the stored version.
            ONNXVelocityModel(
                modelByteArray = model,
                params = VelocityModelParams(
                    maxBatchSize = getPerformanceSettingsUseCase.invoke().batchComputeSize,
                    frameSize = loadedModelVersion.frameSize,
                    modelSmoothing = loadedModelVersion.smoothing,
                    configVector = loadedModelVersion.featureSequence.map {
                        // Each featureSequence string must match a FeaturesEntries constant name
                        // exactly, or valueOf throws. That throw happens outside the try, so it
                        // reaches the caller. The order of the sequence is kept.
                        VelocityModelParams.FeaturesEntries.valueOf(
                            it
                        )
                    },
                    stepNumberInput = loadedModelVersion.stepNumberInput
                ),
                name = loadedModelVersion.name
            )
        }
    }
}
