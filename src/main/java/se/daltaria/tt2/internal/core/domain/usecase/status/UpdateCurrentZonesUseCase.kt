/*
 * Replaces the zone list held in the status repository with the given list, storing an empty list
 * as is.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.central.zone.TT2Zone

class UpdateCurrentZonesUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {

    operator fun invoke(zones: List<TT2Zone>) {
        statusRepository.currentZones = zones
    }
}
