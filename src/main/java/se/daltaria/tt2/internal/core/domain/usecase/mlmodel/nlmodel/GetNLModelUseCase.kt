/*
 * Builds an ONNX NL model from the loader's stored bytes, takes the resolution from the stored
 * version record, and yields null when no version is stored.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.nlmodel

import javax.inject.Inject

import se.tt2.vps.pub.models.tensor.NLModelParams
import se.daltaria.tt2.internal.core.common.utils.debugTime
import se.daltaria.tt2.internal.mlmodel.nlmodel.NLModelLoader
import se.daltaria.tt2.internal.mlmodel.nlmodel.ONNXNLModel
import se.daltaria.tt2.internal.mlmodel.nlmodel.TT2NLModel

internal class GetNLModelUseCase @Inject constructor(
    private val loader: NLModelLoader
) {

    operator fun invoke(): TT2NLModel? = debugTime("GetNLModelUseCase Init Velocity model") {
        // The bytes are loaded only after a version is found; exceptions from loadModel are not
        // caught here and reach the caller.
        loader.loadModelVersion()?.let { loadedModelVersion ->
            ONNXNLModel(
                modelByteArray = loader.loadModel(),
                params = NLModelParams(
                    resolution = loadedModelVersion.resolution
                )
            )
        }
    }
}
