/*
 * Copies the active floor's id into both the analytics controller and the analytics repository so
 * that both hold the same floor level id. The floor is read only at call time, so this must be
 * called again after the active floor changes.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository

/**
 * Updates the [FloorRepository]'s activeFloor level id in [AnalyticsController] and [AnalyticsRepository]
 */
internal class UpdateFloorInAnalyticsControllerUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val analyticsController: AnalyticsController,
    private val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke() {
        // When no floor is active, neither target is touched and each keeps its previous floor
        // level id.
        floorRepository.activeFloor?.let { activeFloor ->
            analyticsController.setFloorLevelId(activeFloor.id)
            analyticsRepository.floorLevelId = activeFloor.id
        }
    }
}
