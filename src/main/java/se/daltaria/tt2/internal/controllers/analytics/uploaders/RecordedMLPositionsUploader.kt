/*
 * Uploads a batch of recorded ML positions for a visit and request as analytics trigger events,
 * one per floor id. doWork groups entities by floor, converts them to positions, and turns each
 * floor's list into a trigger event DTO list. It then posts these through retry and returns every
 * input id. abort also returns every id, while retryLater returns none.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.controllers.analytics.toRecordedPosition
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsTriggerEventDTO
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

internal class RecordedMLPositionsUploader(
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val requestId: String,
    private val data: List<RecordedMLPositionEntity>
) : AnalyticsUploader() {

    override val tag: String = "RecordedMLPositionsUploader"

    override suspend fun doWork(): List<Long> {
        // Floor keys keep first-seen order; e.g. floors 2, 1, 2 yield key 2 then key 1, and floor
        // 2 holds the first and third entities.
        val triggerEvents = data
            .groupBy(
                keySelector = { it.floorId },
                valueTransform = { it }
            )
            .mapValues {
                it.value.map { mlPosition -> mlPosition.toRecordedPosition() }
            }.toMLPositionsTriggerEvents().mapValues {
                // Each floor maps to a one-element list holding its single converted event.
                listOf(it.value.toAnalyticsTriggerEventDTO())
            }

        retry { client.postTriggerEvents(visitId, requestId, triggerEvents) }

        return data.map { it.id }
    }

    override suspend fun abort(): List<Long> {
        return data.map { it.id }
    }

    override suspend fun retryLater(): List<Long> {
        return emptyList()
    }
}
