/*
 * Reads the current NavBundle from StatusRepository once per call, or null;
 * UpdateCurrentPositionUseCase fills floor fields on a bundle before assigning it.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.NavBundle

internal class GetCurrentPositionUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): NavBundle? {
        return statusRepository.currentPosition
    }
}
