/*
 * Reads the active location type held by the repository at call time, as a one-off value rather
 * than an observable stream.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2_domain.map.LocationType

class GetActiveLocationTypeUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(): LocationType {
        return repository.activeLocationType
    }
}
