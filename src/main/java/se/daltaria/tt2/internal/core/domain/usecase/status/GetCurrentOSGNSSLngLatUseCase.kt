/*
 * Reads the OS GNSS LngLat from StatusRepository once per call, returning null when none is held;
 * UpdateCurrentOSGNSSLngLatUseCase assigns that field, null included.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetCurrentOSGNSSLngLatUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LngLat? {
        return statusRepository.currentOSGNSSLngLat
    }
}
