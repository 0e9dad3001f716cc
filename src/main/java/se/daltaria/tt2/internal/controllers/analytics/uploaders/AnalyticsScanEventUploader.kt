/*
 * Sends one batch of stored scan events for a visit to the analytics client and reports which
 * entity ids the batch covers. doWork converts every entity to a DTO, posts them all in one
 * retried call, and then returns every id. abort also returns every id, while retryLater returns
 * none. The private mapper turns three nullable position columns into an optional user position.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.scanevents.ScanEventEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO

/**
 * The batch is fixed when the uploader is built, and every outcome method reports ids from this
 * same list.
 */
internal class AnalyticsScanEventUploader(
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val requestId: String,
    private val data: List<ScanEventEntity>
) : AnalyticsUploader() {

    override val tag: String
        get() = "AnalyticsScanEventUploader"

    override suspend fun doWork(): List<Long> {
        // All entities are mapped before anything is posted, so an exception during mapping stops
        // the upload before any network call.
        val scanEvents = data.map { it.toDTO() }

        // The ids are returned only if this call finishes without throwing.
        retry { client.postScanEvents(visitId, requestId, scanEvents) }
        return data.map { it.id }
    }

    override suspend fun abort(): List<Long> =
        data.map { it.id }

    override suspend fun retryLater(): List<Long> =
        emptyList()

    private fun ScanEventEntity.toDTO(): AnalyticsScanEventDTO {
        // The user position is built here and passed on with the DTO.
        val userPosition = if (userPositionX != null && userPositionY != null && userPositionType != null) {
            AnalyticsScanEventDTO.UserPositionDTO(
                listOf(userPositionX, userPositionY),
                try {
                    // valueOf matches constant names exactly and is case-sensitive, so any other
                    // spelling throws.
                    AnalyticsScanEventDTO.UserPositionDTO.Type.valueOf(userPositionType)
                } catch (e: Exception) {
                    // An unrecognised type string falls back to METER, so one bad value does not
                    // fail the whole batch.
                    AnalyticsScanEventDTO.UserPositionDTO.Type.METER
                }
            )
        } else {
            null
        }
        return AnalyticsScanEventDTO(
            barcode = barcode,
            rtlsOptionsId = rtlsOptionsId,
            shelfId = shelfId,
            shelfTierId = shelfTierId,
            shelfTierPosition = shelfTierPosition,
            shelfSectionId = shelfSectionId,
            sectionPosition = sectionPosition,
            shelfPositionFromLeftToRight = shelfPositionFromLeftToRight,
            x = x,
            y = y,
            timestamp = timestamp,
            type = type,
            userPosition = userPosition,
            zoneIds = zoneIds
        )
    }
}
