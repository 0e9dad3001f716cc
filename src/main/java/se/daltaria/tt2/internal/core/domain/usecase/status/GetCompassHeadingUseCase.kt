/*
 * Reads the latest compass heading from StatusRepository on each call; the Float may be null, and
 * UpdateCompassHeadingUseCase accepts null too.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class GetCompassHeadingUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): Float? {
        return statusRepository.currentCompassHeading
    }
}
