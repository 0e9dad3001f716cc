/*
 * Posts one batch of recorded geo positions for a visit and request, grouped by each entity's tag.
 * doWork builds the grouped DTO map, posts it through retry, and then returns every input id.
 * abort also returns every id, while retryLater returns none.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

internal class RecordedGeoPositionsUploader(
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val requestId: String,
    private val data: List<RecordedGeoPositionEntity>
) : AnalyticsUploader() {

    override val tag: String = "RecordedGeoPositionsUploader"

    override suspend fun doWork(): List<Long> {
        // Tags keep first-seen order, and an empty input still posts an empty map; e.g. tags A, B,
        // A give A with the first and third entity and B with the second.
        val map = data
            .groupBy(
                keySelector = { it.tag },
                valueTransform = { it }
            )
            .mapValues {
                it.value.map { geoPosition -> geoPosition.toRecordedGeoPosition() }
            }

        // If an exception escapes retry, doWork ends here and returns no ids.
        retry { client.postGeoPositions(visitId, requestId, map) }

        return data.map { it.id }
    }

    override suspend fun abort(): List<Long> {
        return data.map { it.id }
    }

    override suspend fun retryLater(): List<Long> {
        return emptyList()
    }
}
