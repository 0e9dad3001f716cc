/*
 * Deletes one batch of uploaded trigger event rows by id and logs the batch size and visit id;
 * uploadDataWithRequestIds calls it once per batch of at most 2500 ids.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData

internal suspend fun AnalyticsUploadController.deleteUploadedTriggerEvents(
    uploadedIds: List<Long>,
    visit: AnalyticSessionWithData
) {
    TT2Log.d("AnalyticsUploadController deleting uploaded trigger events (${uploadedIds.size}) " +
            "for visit id: ${visit.analyticSession.visitId!!}")

    triggerEventJsonDao.delete(ids = uploadedIds)
}
