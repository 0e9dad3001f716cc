/*
 * Reports two failed item-sync cases by posting AccuracySyncEvents on the default EventBus. Both
 * are stamped with the current time and the last known location from InternalStatusController's
 * status report. When that location is null, a default CoordinateF() is sent instead, so the event
 * is still posted. The no-position case sends only the item's externalId, while the
 * multiple-position case sends the whole item together with a false flag.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.events.analytics.AccuracySyncEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.model.generic.CoordinateF

class HandleProblematicNavigationScenariosUseCase @Inject constructor(
    val positionStatus: InternalStatusController,
) {

    fun handleNoPosition(item: IItem) {
        TT2Log.d("SyncPositionUseCase: Handle no position")

        val statusReport = positionStatus.statusReport
        EventBus.getDefault().post(
            AccuracySyncEvent.NoPositionSyncEvent(
                item.externalId,
                System.currentTimeMillis(),
                statusReport.lastKnownLocation ?: CoordinateF()
            )
        )
    }

    fun handleMoreThanOneDistinctPosition(item: IItem) {
        TT2Log.d("SyncPositionUseCase: Handle more than one distinct position")

        val statusReport = positionStatus.statusReport

        EventBus.getDefault().post(
            AccuracySyncEvent.MultiplePositionSyncEvent(
                item,
                false,
                System.currentTimeMillis(),
                statusReport.lastKnownLocation ?: CoordinateF()
            )
        )

    }

}
