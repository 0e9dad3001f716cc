/*
 * Stores the latest compass heading in StatusRepository; passing null is allowed, and the value is
 * handed to the repository unchanged.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class UpdateCompassHeadingUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(heading: Float?) {
        statusRepository.currentCompassHeading = heading
    }
}
