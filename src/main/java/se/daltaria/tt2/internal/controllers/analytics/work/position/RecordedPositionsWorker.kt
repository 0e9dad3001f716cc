/*
 * Uploads recorded positions that were saved as JSON: doWork reads the file, decodes it into
 * RecordedPositionsWorkerData and passes the map to api.uploadPositions inside retry, with
 * requestId and visitId from AnalyticsWorker.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.position

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry

internal class RecordedPositionsWorker(
    context: Context,
    workerParams: WorkerParameters
) : AnalyticsWorker(context, workerParams) {

    override val tag: String
        get() = "RecordedPositionsWorker"

    override suspend fun doWork(file: File): Unit = with(file) {
        // Bad or mismatched JSON throws here, before any upload starts, and doWork does not catch
        // it.
        val data = Json.decodeFromString<RecordedPositionsWorkerData>(
            readText()
        )
        // When api is null, the safe call skips the upload and the block yields null.
        retry(3, block = {
            api?.uploadPositions(
                positions = data.data,
                requestId = requestId,
                visitId = visitId
            )
        }, retryMessage = "$tag upload")
    }
}
