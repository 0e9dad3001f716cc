/*
 * Exposes StatusRepository's LiveData of PositionKit engine readiness; emitted values are
 * Boolean?, so observers must handle null as distinct from false.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import androidx.lifecycle.LiveData

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class GetIsPositionKitEngineReadyLiveDataUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LiveData<Boolean?> {
        return statusRepository.isPositionKitEngineReadyLiveData
    }
}
