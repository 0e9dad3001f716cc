/*
 * Exposes the TT2 LngLat as StatusRepository's LiveData so callers observe it over time rather
 * than reading once; observed values may be null.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import androidx.lifecycle.LiveData

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetCurrentTT2LngLatLiveDataUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LiveData<LngLat?> {
        return statusRepository.currentTT2LngLatLiveData
    }
}
