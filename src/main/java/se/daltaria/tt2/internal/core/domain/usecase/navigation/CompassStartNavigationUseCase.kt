/*
 * Starts the position engine at a caller-given point, using the averaged compass heading from
 * StatusRepository as the start angle. After the readiness check, the status sync is reset before
 * the start event is sent, so the engine starts after that reset.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation

import javax.inject.Inject

import se.daltaria.tt2.internal.controllers.positionkitengine.InternalPositionKitEngineController
import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.extensions.checkIfTT2isReady
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal class CompassStartNavigationUseCase @Inject constructor(
    private val positionStatus: InternalStatusController,
    private val statusRepository: StatusRepository,
    private val positionKitEngineController: InternalPositionKitEngineController,
) {

    operator fun invoke(startPosition: CoordinateF) {
        statusRepository.checkIfTT2isReady("CompassStartNavigationUseCase")

        positionStatus.syncReset()
        // The heading and the clock are read while the event is built, so a later heading change
        // does not alter the values in this start.
        positionKitEngineController.onStartEvent(
            PositionKitActionEvent.StartEvent.OnPointWithCompass(
                startPosition,
                statusRepository.currentAverageCompassHeading,
                System.currentTimeMillis()
            )
        )
    }

}
