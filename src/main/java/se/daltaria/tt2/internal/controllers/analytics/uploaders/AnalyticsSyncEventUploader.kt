/*
 * Sends one batch of stored sync events for a visit to the analytics client and reports which
 * entity ids the batch covers. doWork maps every entity to a DTO, posts them all in one retried
 * call, and returns every id. abort also returns every id, and retryLater returns an empty list.
 * Unlike the scan mapper, this one never leaves a position out and always builds all three
 * coordinates.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.syncevents.AnalyticsSyncEventEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO

/**
 * The entity list is set at construction and is the only source of the ids that the outcome
 * methods return.
 */
internal class AnalyticsSyncEventUploader(
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val requestId: String,
    private val data: List<AnalyticsSyncEventEntity>
) : AnalyticsUploader() {

    override val tag: String
        get() = "AnalyticsSyncEventUploader"

    override suspend fun doWork(): List<Long> {
        // Mapping happens before the post, so a failure while converting any entity means nothing
        // is sent.
        val syncEvents = data.map { it.toDTO() }
        retry { client.postSyncEvents(visitId, requestId, syncEvents) }
        // This line runs only if the retried post returned normally; if it throws, no ids are
        // returned.
        return data.map { it.id }
    }

    override suspend fun abort(): List<Long> =
        data.map { it.id }

    /**
     * No id is ever handed back for a later retry, so a batch is reported only in full, through
     * doWork or abort.
     */
    override suspend fun retryLater(): List<Long> =
        emptyList()

    /**
     * The flat x/y columns are paired into CoordinateF values.
     */
    private fun AnalyticsSyncEventEntity.toDTO(): AnalyticsSyncEventDTO =
        AnalyticsSyncEventDTO(
            didSync = didSync,
            errorAngleInDegrees = errorAngleInDegrees,
            identifier = identifier,
            isFloorSwap = isFloorSwap,
            isRightAisle = isRightAisle,
            rescueModeCountSinceLastSync = rescueModeCountSinceLastSync,
            rtlsOptionsId = rtlsOptionsId,
            stepDataDistanceSinceLastSyncInMeters = stepDataDistanceSinceLastSyncInMeters,
            syncPositionInMeters = CoordinateF(
                x = syncPositionX,
                y = syncPositionY
            ),
            syncPositionOffsetsInMeters = CoordinateF(
                x = syncPositionOffsetX,
                y = syncPositionOffsetY
            ),
            tags = tags,
            timestamp = timestamp,
            userPositionInMeters = CoordinateF(
                x = userPositionX,
                y = userPositionY
            ),
            userToSyncPositionDistanceInMeters = userToSyncPositionDistance
        )
}
