/*
 * Reads a JSON work file of sync events, decodes it into SyncEventWorkerData and posts the event
 * list with the inherited visit and request ids, passing the upload to retry with three attempts.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.accuracy

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry

internal class SyncEventWorker(context: Context, workerParams: WorkerParameters) : AnalyticsWorker(context, workerParams) {

    override val tag: String = "SyncEventWorker"

    override suspend fun doWork(file: File) {

        // Malformed JSON throws here, before any upload attempt is made.
        val data = Json.decodeFromString<SyncEventWorkerData>(file.readText())

        retry(times = 3, retryMessage = "$tag upload") {
            api?.postSyncEvents(visitId, requestId, data.data)
        }
    }
}
