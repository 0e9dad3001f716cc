/*
 * Reports the name from the stored velocity model's version record, or null when the loader
 * returns no version.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel

import javax.inject.Inject

import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader

internal class GetVelocityModelNameUseCase @Inject constructor(
    private val loader: MLModelLoader
) {
    operator fun invoke(): String? {
        return loader.loadModelVersion()?.name
    }
}
