/*
 * Hands out the repository's observable active location type, so callers can watch it change. The
 * repository's LiveData is returned as is, with no mapping or filtering.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import androidx.lifecycle.LiveData
import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2_domain.map.LocationType

class GetActiveLocationTypeLiveDataUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(): LiveData<LocationType> {
        return repository.activeLocationTypeLiveData
    }
}
