/*
 * Passes the active floor's id from the floor repository to the internal trigger event controller,
 * in the same way as the floor change counterpart.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent

import javax.inject.Inject

import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository

internal class UpdateFloorInTriggerEventControllerUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val triggerEventController: InternalTriggerEventController,
) {
    operator fun invoke() {
        // If no floor is active, the controller is not called at all.
        floorRepository.activeFloor?.let {
            triggerEventController.setActiveFloorLevelId(it.id)
        }
    }
}
