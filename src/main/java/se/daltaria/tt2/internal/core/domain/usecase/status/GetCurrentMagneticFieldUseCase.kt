package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.model.MagneticFieldData

internal class GetCurrentMagneticFieldUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    /**
     * Returns null until the first magnetic field reading has arrived.
     */
    operator fun invoke(): MagneticFieldData? {
        return statusRepository.currentMagneticFieldData
    }

}
