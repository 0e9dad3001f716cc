/*
 * Returns the initial GPS location held by StatusRepository, read on each call; the nullable
 * LngLat means callers must handle the case of none.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetInitialGPSLocationUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LngLat? {
        return statusRepository.initialGPSLocation
    }
}
