/*
 * Exposes StatusRepository's LiveData for INS readiness; Boolean? lets the value be null, so
 * observers must tell null apart from false.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import androidx.lifecycle.LiveData

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class GetIsINSReadyLiveDataUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LiveData<Boolean?> {
        return statusRepository.isINSReadyLiveData
    }
}
