/*
 * Writes the given OS GNSS LngLat into StatusRepository; null is accepted and passed straight
 * through without any check or conversion.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class UpdateCurrentOSGNSSLngLatUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(lngLat: LngLat?) {
        statusRepository.currentOSGNSSLngLat = lngLat
    }
}
