/*
 * Decodes a JSON file of queued step events into StepEventWorkerData and posts its list, together
 * with the base worker's visitId and requestId, inside the retry helper.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.steps

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class StepEventWorker(context: Context, workerParams: WorkerParameters) : AnalyticsWorker(context, workerParams) {

    override val tag: String = "StepEventWorker"

    override suspend fun doWork(file: File) {
        // Parsing runs before the retry block, so malformed JSON fails at once instead of being
        // retried.
        val workerData = Json.Default.decodeFromString<StepEventWorkerData>(file.readText())
        retry(3, retryMessage = "$tag upload") {
            // If api is null, the safe call skips the upload.
            api?.postStepEvents(
                visitId,
                requestId,
                workerData.data
            )
        }
    }
}
