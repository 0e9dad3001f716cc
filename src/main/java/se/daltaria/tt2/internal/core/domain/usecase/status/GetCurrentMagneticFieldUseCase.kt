package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.model.MagneticFieldData

internal class GetCurrentMagneticFieldUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    /**
     * Non-null return: the repository always supplies magnetic field data, even before any reading
     * arrives.
     */
    operator fun invoke(): MagneticFieldData {
        return statusRepository.currentMagneticFieldData
    }

}
