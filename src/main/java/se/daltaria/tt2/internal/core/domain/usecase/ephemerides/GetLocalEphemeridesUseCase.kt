/*
 * Reads the stored ephemerides through the repository, the same copy FetchEphemeridesUseCase
 * compares against; the result is null when nothing is stored.
 */
package se.daltaria.tt2.internal.core.domain.usecase.ephemerides

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.ephemerides.EphemeridesRepository
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData

class GetLocalEphemeridesUseCase @Inject constructor(
    private val ephemeridesRepository: EphemeridesRepository
) {
    suspend operator fun invoke(): EphemerideData? =
        ephemeridesRepository.getLocalEphemerides()
}
