package se.daltaria.tt2.internal.core.domain.usecase.triggerevent

import javax.inject.Inject

import se.daltaria.tt2.internal.controllers.floorchange.FloorChangeController
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository

internal class UpdateFloorInFloorChangeControllerUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val floorChangeController: FloorChangeController,
) {
    operator fun invoke() {
        // With no active floor the controller keeps its previous floor level id; nothing is
        // cleared.
        floorRepository.activeFloor?.let {
            floorChangeController.activeFloorLevelId = it.id
        }
    }
}
