/*
 * Stores the given average compass heading in StatusRepository, replacing the previous value;
 * GetAverageCompassHeadingUseCase reads it back as a Double.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class UpdateAverageCompassHeadingUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(heading: Double) {
        statusRepository.currentAverageCompassHeading = heading
    }
}
