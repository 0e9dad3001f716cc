/*
 * Stores the chosen location type in the position kit repository. For TT2_INS or GNSS, it also
 * copies the matching stored coordinate into the status repository's active coordinate.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.map.LocationType

class SetActiveLocationTypeUseCase @Inject constructor(private val repository: PositionKitRepository,
                                                       private val statusRepository: StatusRepository) {
    operator fun invoke(type: LocationType) {
        repository.activeLocationType = type
        // Any other type only updates the repository. The active coordinate keeps its previous
        // value rather than being cleared.
        when (type) {
            LocationType.TT2_INS -> {
                statusRepository.currentActiveLngLat = statusRepository.currentTT2LngLat
            }

            LocationType.GNSS -> {
                statusRepository.currentActiveLngLat = statusRepository.currentTT2GNSSLngLat
            }
            else -> {

            }
        }
    }
}
