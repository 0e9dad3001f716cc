/*
 * Returns a snapshot of the TT2 GNSS LngLat from StatusRepository, or null, read afresh on each
 * invocation; the LiveData variant tracks changes.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetCurrentTT2GNSSLngLatPositionUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LngLat? {
        return statusRepository.currentTT2GNSSLngLat
    }
}
