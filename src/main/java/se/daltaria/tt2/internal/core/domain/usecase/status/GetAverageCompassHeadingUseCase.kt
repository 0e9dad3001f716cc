/*
 * Reads the average compass heading from the injected StatusRepository on each call, as a non-null
 * Double; UpdateAverageCompassHeadingUseCase writes it.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class GetAverageCompassHeadingUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): Double {
        return statusRepository.currentAverageCompassHeading
    }
}
