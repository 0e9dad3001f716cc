/*
 * Loads the velocity model version through MLModelLoader inside debugTime, labelled "Load velocity
 * model", and returns that version.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.debugTime
import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader
import se.daltaria.tt2_domain.model.velocitymodel.MLVersionV2

internal class GetVelocityModelVersionUseCase @Inject constructor(
    private val loader: MLModelLoader
) {
    operator fun invoke(): MLVersionV2 {
        return debugTime("Load velocity model") {
            // A null result from the loader is not passed on; it throws a plain Exception instead.
            loader.loadModelVersion()
                ?: throw Exception("TT2.GetMLModelVersionUseCase no model meta data found")
        }
    }
}
