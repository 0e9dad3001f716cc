/*
 * Returns a one-off snapshot of the active LngLat position held in StatusRepository, or null; the
 * LiveData variant is for observing changes.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetCurrentActiveLngLatPositionUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LngLat? {
        return statusRepository.currentActiveLngLat
    }
}
