/*
 * Stores a GNSS position in the status repository and mirrors it into the active position only
 * while GNSS is the active location type.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.generic.LngLat

class UpdateCurrentTT2GNSSLngLatPositionUseCase @Inject constructor(
    private val statusRepository: StatusRepository,
    private val positionKitRepository: PositionKitRepository
) {

    operator fun invoke(lngLat: LngLat?) {
        statusRepository.currentTT2GNSSLngLat = lngLat
        // A null lngLat is stored too, which clears both values when GNSS is active.
        if (positionKitRepository.activeLocationType == LocationType.GNSS) {
            statusRepository.currentActiveLngLat = lngLat
        }
    }
}
