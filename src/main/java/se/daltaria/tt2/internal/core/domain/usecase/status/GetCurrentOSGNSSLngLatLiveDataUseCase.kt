/*
 * Exposes StatusRepository's LiveData of the OS GNSS LngLat so callers can observe it over time;
 * emitted values may be null, so observers must handle absence.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import androidx.lifecycle.LiveData

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetCurrentOSGNSSLngLatLiveDataUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LiveData<LngLat?> {
        return statusRepository.currentOSGNSSLngLatLiveData
    }
}
