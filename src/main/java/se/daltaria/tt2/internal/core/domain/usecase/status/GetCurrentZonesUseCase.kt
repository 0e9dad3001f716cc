/*
 * Returns the repository's list of current TT2Zone entries; the return type is non-null, so
 * callers handle an empty list rather than null.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.central.zone.TT2Zone

internal class GetCurrentZonesUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): List<TT2Zone> {
        return statusRepository.currentZones
    }
}
