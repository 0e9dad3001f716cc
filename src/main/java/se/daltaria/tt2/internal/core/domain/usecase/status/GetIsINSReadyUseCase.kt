/*
 * Reads INS readiness from StatusRepository as a plain non-null Boolean, a one-off check unlike
 * the LiveData variant.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class GetIsINSReadyUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): Boolean {
        return statusRepository.isINSReady
    }
}
