/*
 * Fills a NavBundle's floor name and level from FloorRepository's floorData by floorLevelId,
 * mutating it in place, then stores it in StatusRepository; null skips filling.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.NavBundle

internal class UpdateCurrentPositionUseCase @Inject constructor(
    private val statusRepository: StatusRepository,
    private val floorRepository: FloorRepository
) {
    operator fun invoke(currentPosition: NavBundle?) {
        currentPosition?.let { bundle ->
            floorRepository.floorData[bundle.floorLevelId]?.rtlsOptions?.name?.let { bundle.floorLevelName = it }
            // A missing floor entry or null rtlsOptions leaves floorLevel untouched.
            floorRepository.floorData[bundle.floorLevelId]?.rtlsOptions?.let { bundle.floorLevel = it.floorLevel }
        }
        // Assigned after filling, so the repository receives the already enriched bundle.
        statusRepository.currentPosition = currentPosition
    }
}
