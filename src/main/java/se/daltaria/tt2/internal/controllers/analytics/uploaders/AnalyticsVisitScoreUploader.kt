/*
 * Posts one score per visit to the analytics client. doWork sends a single entry and then reports
 * every entry id. abort reports the same ids without sending anything. retryLater reports none.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.visitscores.VisitScoreEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.core.network.clients.analytics.request.EditVisitScoreRequest

internal class AnalyticsVisitScoreUploader(
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val data: List<VisitScoreEntity>
) : AnalyticsUploader() {

    override val tag: String = "AnalyticsVisitScoreUploader"

    /**
     * Empty data makes maxByOrNull return null, so nothing is posted and an empty list is
     * returned. With ids 1 and 2 at systemTimestamp 100 and 200, entry 2 is posted and [1, 2] is
     * returned.
     */
    override suspend fun doWork(): List<Long> {
        // Only the most recent score is sent; all entries are reported as handled
        data
            .maxByOrNull { it.systemTimestamp }
            ?.let { latestScore ->
                retry(3) {
                    client.postVisitScore(
                        visitId,
                        latestScore.requestId,
                        EditVisitScoreRequest(
                            latestScore.score,
                            latestScore.isAccepted,
                            latestScore.timestamp
                        )
                    )
                }
            }

        return data.map { it.id }
    }

    override suspend fun abort(): List<Long> {
        return data.map { it.id }
    }

    override suspend fun retryLater(): List<Long> {
        return emptyList()
    }
}
