/*
 * Passes the INS readiness flag unchanged to the status repository through its setter, with no
 * check made here.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

class UpdateIsINSReadyUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {

    operator fun invoke(isINSReady: Boolean) {
        statusRepository.setIsINSReady(isINSReady)
    }
}
