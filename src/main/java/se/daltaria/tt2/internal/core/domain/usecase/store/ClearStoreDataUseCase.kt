/*
 * Drops cached store data: floor data, the pathfinder and trigger events. It has no @Inject
 * constructor, so it must be built by hand.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository

internal class ClearStoreDataUseCase(
    val storeRepository: StoreRepository,
    val floorRepository: FloorRepository
) {
    operator fun invoke() {
        floorRepository.floorData.clear()
        floorRepository.disposePathfinder()
        storeRepository.triggerEvents = listOf()
    }
}
