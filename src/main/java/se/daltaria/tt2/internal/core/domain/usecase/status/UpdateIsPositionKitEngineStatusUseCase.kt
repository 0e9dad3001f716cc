/*
 * Passes the position kit engine readiness flag unchanged to the status repository through
 * setIsPositionKitEngineReady.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

class UpdateIsPositionKitEngineStatusUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {

    operator fun invoke(isReady: Boolean) {
        statusRepository.setIsPositionKitEngineReady(isReady)
    }
}
