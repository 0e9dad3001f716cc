/*
 * Deletes already-uploaded analytics sync event rows by id through the controller's DAO, logging
 * the count and the visit id first.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData

internal class DeleteUploadedSyncEvents(
    private val visit: AnalyticSessionWithData,
    private val controller: AnalyticsUploadController
) {
    suspend operator fun invoke(
        deleteIds: List<Long>
    ) {
        // The visitId!! here throws on a null visit id, which stops the method before any rows are
        // removed.
        TT2Log.d(
            "AnalyticsUploadController deleting uploaded sync events (${deleteIds.size}) " +
                    "for visit id: ${visit.analyticSession.visitId!!} "
        )

        controller.analyticsSyncEventDao.delete(deleteIds)
    }
}
