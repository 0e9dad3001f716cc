/*
 * Picks the active floor from the active store's options list: the entry matching the given id,
 * else the default entry, else the first entry. The pathfinder is disposed before any choice, and
 * the repository's active floor is what gets returned.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.location.RTLSOptions

internal class SetActiveFloorUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val storesRepository: StoreRepository
) {
    public operator fun invoke(floorId: Long?): RTLSOptions? {
        val rtlsOptionsList = storesRepository.getActiveStore().rtlsOptionsList
        // Runs before the lookup, so it happens even for a null or unmatched id.
        floorRepository.disposePathfinder()

        // An unmatched id falls back to the default entry here; control only reaches the code
        // below when the id is null or no entry matches at all.
        floorId?.let { fId ->
            val rtlsOptions: RTLSOptions? = rtlsOptionsList.firstOrNull { it.id == fId }
                ?: rtlsOptionsList.firstOrNull { it.isDefault }

            if (rtlsOptions != null) {
                floorRepository.activeFloor = (
                    rtlsOptions
                )
                return floorRepository.activeFloor
            }
        }

        // With no default entry this takes the first one; first() throws NoSuchElementException if
        // the store has no options.
        val defaultRtlsOptions = rtlsOptionsList.firstOrNull { it.isDefault }
            ?: rtlsOptionsList.first()

        floorRepository.activeFloor = defaultRtlsOptions

        return floorRepository.activeFloor
    }
}
