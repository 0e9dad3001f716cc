/*
 * Asks the analytics client to stop a visit, sending the visit id and the session's stop time.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

internal class StopVisitAction(
    private val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val session: AnalyticSessionEntity
) {
    suspend operator fun invoke() =
        client.stopVisit(
            visitId,
            session.requestId + "-stopVisit",
            session.stopTime
        )
}
