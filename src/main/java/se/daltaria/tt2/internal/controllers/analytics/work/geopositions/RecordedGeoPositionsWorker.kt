/*
 * Decodes a JSON work file of recorded positions and posts the string-keyed map with the inherited
 * visit and request ids, passing the upload to retry with three attempts.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.geopositions

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry

internal class RecordedGeoPositionsWorker(context: Context, workerParams: WorkerParameters) : AnalyticsWorker(context, workerParams) {

    /**
     * Retry messages use this tag, which leaves Geo out of the class name.
     */
    override val tag: String = "RecordedPositionsWorker"

    override suspend fun doWork(file: File) {

        val data = Json.decodeFromString<RecordedGeoPositionsWorkerData>(file.readText())

        retry(times = 3, retryMessage = "$tag upload") {
            // When api is null the call is skipped.
            api?.postGeoPositions(visitId, requestId, data.data)
        }
    }
}
