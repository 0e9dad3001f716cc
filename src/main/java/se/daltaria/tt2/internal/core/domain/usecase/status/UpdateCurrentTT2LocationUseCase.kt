/*
 * Stores a TT2 position in the status repository and copies it into the active position only while
 * TT2_INS is the active location type.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.generic.LngLat

class UpdateCurrentTT2LocationUseCase @Inject constructor(
    private val statusRepository: StatusRepository,
    private val positionKitRepository: PositionKitRepository
) {

    operator fun invoke(lngLat: LngLat?) {
        statusRepository.currentTT2LngLat = lngLat
        // Under any other location type, the active position keeps its previous value.
        if (positionKitRepository.activeLocationType == LocationType.TT2_INS) {
            statusRepository.currentActiveLngLat = lngLat
        }
    }
}
