/*
 * Hands out StatusRepository's LiveData of the active LngLat position, so observers receive each
 * new value instead of polling; emitted values may be null.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import androidx.lifecycle.LiveData

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetCurrentActiveLngLatPositionLiveDataUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LiveData<LngLat?> {
        return statusRepository.currentActiveLngLatLiveData
    }
}
