/*
 * Uploads per-zone counts for a visit: doWork decodes the file's JSON as ZoneSummaryWorkerData and
 * passes its string-keyed map to api.patchZoneCounts, with visitId and requestId from
 * AnalyticsWorker.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.zonesummary

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry

internal class ZoneSummaryWorker(
    context: Context,
    workerParams: WorkerParameters
) : AnalyticsWorker(context, workerParams) {

    override val tag: String = "ZoneSummaryWorker"

    override suspend fun doWork(file: File) {
        val data = Json.decodeFromString<ZoneSummaryWorkerData>(file.readText())
        // Retry covers only the patch, with times = 3; when api is null nothing is sent.
        retry(times = 3, retryMessage = "$tag upload") {
            api?.patchZoneCounts(
                visitId = visitId,
                requestId = requestId,
                zoneCounts = data.data
            )
        }
    }
}
