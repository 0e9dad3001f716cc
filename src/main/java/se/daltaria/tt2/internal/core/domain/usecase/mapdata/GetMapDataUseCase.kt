/*
 * Builds a MapData snapshot from three repositories. Floor bounds, zones, pathfinder and
 * coordinate converter come from the floor repository. Shelf groups are the cached ones for the
 * active floor's id, and swap locations come from the store repository.
 */
package se.daltaria.tt2.internal.core.domain.usecase.mapdata

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.map.MapData

/**
 * Provides the current map data for the active floor
 */
internal class GetMapDataUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val shelfRepository: ShelfRepository,
    private val storeRepository: StoreRepository
) {
    /**
     * Throws a plain Exception when no floor is active, so callers must catch it. Each call reads
     * the repositories afresh and keeps nothing.
     */
    operator fun invoke(): MapData {
        val activeFloor =
            floorRepository.activeFloor ?: throw Exception("No active floor")
        return MapData(
            rtlsOptions = activeFloor,
            cameraBounds = activeFloor.cameraBounds,
            mapBounds = activeFloor.mapBounds,
            zones = floorRepository.zones,
            pathFinder = floorRepository.pathfinder,
            converter = floorRepository.coordinateConverter,
            shelves = shelfRepository.getCachedShelfGroups(activeFloor.id),
            swapLocations = storeRepository.swapLocations,
        )
    }
}
