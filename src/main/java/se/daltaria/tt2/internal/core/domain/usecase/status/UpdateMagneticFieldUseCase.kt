/*
 * Stores new magnetic field data in the status repository and reports whether it differs from the
 * stored value.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.model.MagneticFieldData

/**
 * @return TRUE if the magnetic field data has changed
 */
class UpdateMagneticFieldUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {

    operator fun invoke(magneticFieldData: MagneticFieldData?) =
        (statusRepository.currentMagneticFieldData != magneticFieldData).also {
            TT2Log.d("UpdateMagneticFieldUseCase $it")
            statusRepository.setMagneticFieldData(magneticFieldData)
        }
}
