/*
 * Returns StatusRepository's LiveData of the current NavBundle so callers can observe position
 * changes over time; emitted values may be null and must be handled.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import androidx.lifecycle.LiveData

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.NavBundle

internal class GetCurrentPositionLiveDataUseCase @Inject constructor(
    private val statusRepository: StatusRepository,
) {
    operator fun invoke(): LiveData<NavBundle?> {
        return statusRepository.currentPositionLiveData
    }
}
