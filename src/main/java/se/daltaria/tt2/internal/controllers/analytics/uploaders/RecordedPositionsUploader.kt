/*
 * Uploads one visit's recorded positions to the analytics client under a request id. doWork groups
 * them by floor, sends them in one retried call and returns every entity id, as abort does;
 * retryLater returns none.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.controllers.analytics.toRecordedPosition
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

internal class RecordedPositionsUploader (
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val requestId: String,
    private val data: List<RecordedPositionEntity>,
) : AnalyticsUploader() {

    override val tag: String = "RecordedPositionsUploader"

    override suspend fun doWork(): List<Long> {
        // Entities sharing a floorId go into one list and keep their original order.
        val positions = data
            .groupBy { it.floorId }
            .mapValues { entry ->
                entry.value.map { it.toRecordedPosition() }
            }
        retry {
            client.uploadPositions(
                visitId = visitId,
                requestId = requestId,
                positions = positions,
            )
        }
        // Ids come from data, not from the upload's response, so every input entity is returned.
        return data.map { it.id }
    }

    override suspend fun retryLater(): List<Long> {
        return listOf()
    }

    override suspend fun abort(): List<Long> {
        return data.map { it.id }
    }
}
