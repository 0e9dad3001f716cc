/*
 * Patches one zone summary's counts for the given visit and request id, then reports that
 * summary's id. abort reports the same id without a request, and retryLater reports none.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.zones.ZoneSummaryEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

internal class AnalyticsZoneSummaryUploader(
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val requestId: String,
    private val data: ZoneSummaryEntity
) : AnalyticsUploader() {

    override val tag: String = "AnalyticsZoneSummaryUploader"

    override suspend fun doWork(): List<Long> {
        // retry is called with its default arguments here, unlike the retry(3) in the visit score
        // uploader.
        retry {
            client.patchZoneCounts(
                visitId = visitId,
                requestId = requestId,
                zoneCounts = data.zoneCounts
            )
        }

        return listOf(data.id)
    }

    override suspend fun abort(): List<Long> {
        return listOf(data.id)
    }

    override suspend fun retryLater(): List<Long> {
        return emptyList()
    }

}
