/*
 * Sends a visit's tag map to the analytics client under a request id with a "-tags" suffix. It
 * then flags the session as having uploaded its tags and saves it through the controller's DAO.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

internal class UpdateVisitTagsAction(
    private val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val session: AnalyticSessionEntity,
    private val tags: Map<String, String>,
    private val controller: AnalyticsUploadController
) {
    suspend operator fun invoke() {
        client.updateVisitTags(
            visitId,
            session.requestId + "-tags",
            tags
        )
        TT2Log.d("AnalyticsUploadController.updateCompletedSessions: tags updated for visitId=$visitId")
        // The flag is set and saved only after updateVisitTags returns, so if that call throws,
        // the stored session stays unmarked.
        session.hasUpdatedTagsOnServer = true
        controller.analyticSessionDao.update(session)
    }
}
