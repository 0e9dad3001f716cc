package se.daltaria.tt2.internal.core.domain.usecase.zonescontroller

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.pub.controllers.zones.ZonesController

/**
 * UseCase used to set the active floor in the ZonesController from the ClientCore.
 *
 * @property floorRepository Repository of floor data.
 * @property zonesController ZonesController.
 */
internal class UpdateFloorInZonesControllerUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val zonesController: ZonesController
) {

    operator fun invoke() {
        val activeFloor = floorRepository.activeFloor
        // With no active floor the zones controller keeps whatever floor level it had before.
        if (activeFloor != null) {
            zonesController.setFloorLevelId(activeFloor.id)
        }
    }
}
