/*
 * Reads the height difference in meters to the next floor from the cached swap locations whose
 * rtlsOptionsId matches the given floor level.
 */
package se.daltaria.tt2.internal.core.domain.usecase.swaplocation

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.model.positionkit.FloorData
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation

internal class GetHeightToNextFloorUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {

    suspend operator fun invoke(floorLevelId: Long): Float {
        // Zero heights are skipped, and the first nonzero height ends invoke. For example, paths
        // with heights 0, 3.5 and 4 yield 3.5. A null cache also falls through to the default.
        storeRepository.swapLocations?.filter { it.rtlsOptionsId == floorLevelId }?.forEach { swapLocation ->
            swapLocation.paths.forEach { path ->
                if (path.heightDiffInMeters == 0f) return@forEach
                return path.heightDiffInMeters
            }
        }
        // Fallback height in meters when no path on this floor has a height difference
        return FloorData.DEFAULT_FLOOR_HEIGHT
    }
}
