/*
 * Returns the ephemerides the repository holds in currentEphemerideData, without fetching or
 * reading storage; FetchEphemeridesUseCase assigns that value when the local copy is up to date.
 */
package se.daltaria.tt2.internal.core.domain.usecase.ephemerides

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.ephemerides.EphemeridesRepository
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData

class GetCurrentEphemeridesUseCase @Inject constructor(
    private val ephemeridesRepository: EphemeridesRepository
) {
    operator fun invoke(): EphemerideData? = ephemeridesRepository.currentEphemerideData
}
