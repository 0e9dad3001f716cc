/*
 * Uploads a visit's sync events: doWork decodes the file's JSON as SyncEventWorkerData, then posts
 * its list through api with the visitId and requestId from AnalyticsWorker.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.visit

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry

internal class VisitTagsWorker(
    context: Context,
    workerParams: WorkerParameters,
) : AnalyticsWorker(context, workerParams) {

    override val tag: String = "SyncEventWorker"

    override suspend fun doWork(file: File) {
        // Decoding runs before retry, so malformed JSON throws here and is not retried.
        val data = Json.decodeFromString<SyncEventWorkerData>(file.readText())
        // Only the post is wrapped in retry with times = 3; a null api makes the call a no-op.
        retry(times = 3, retryMessage = "$tag upload") {
            api?.postSyncEvents(
                visitId = visitId,
                requestId = requestId,
                syncEvents = data.data
            )
        }
    }
}
