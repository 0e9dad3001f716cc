/*
 * Stops navigation by posting a StopEvent.Stop with the current time on the default EventBus; the
 * result is always false, whatever the bus does with the event.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent

class StopNavigationUseCase @Inject constructor(
    val positionStatus: InternalStatusController,
) {

    operator fun invoke(): Boolean {
        EventBus.getDefault().post(PositionKitActionEvent.StopEvent.Stop(System.currentTimeMillis()))

        return false
    }
}
