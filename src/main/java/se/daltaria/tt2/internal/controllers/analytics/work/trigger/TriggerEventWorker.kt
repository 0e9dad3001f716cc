/*
 * Decodes a JSON file of queued trigger events into TriggerEventWorkerData and posts its map,
 * together with the base worker's visitId and requestId, inside the retry helper.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.trigger

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class TriggerEventWorker(context: Context, workerParams: WorkerParameters) : AnalyticsWorker(context, workerParams) {

    override val tag: String = "TriggerEventWorker"

    override suspend fun doWork(file: File) {
        // Json here is the same instance as Json.Default in StepEventWorker, and parsing likewise
        // stays outside the retry block.
        val workerData = Json.decodeFromString<TriggerEventWorkerData>(file.readText())
        retry(3, retryMessage = "$tag upload") {
            // If api is null, the safe call posts nothing.
            api?.postTriggerEvents(
                visitId,
                requestId,
                workerData.data
            )
        }
    }
}
