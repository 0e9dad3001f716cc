/*
 * Exposes StatusRepository's LiveData of whether VPS is running; values are Boolean?, so observers
 * should treat null separately from false.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import androidx.lifecycle.LiveData

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class GetIsVPSRunningLiveDataUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LiveData<Boolean?> {
        return statusRepository.isVPSRunningLiveData
    }
}
