/*
 * Sends scan events that were saved as JSON: doWork reads the file, decodes a ScanEventWorkerData
 * and posts its list through api.postScanEvents inside retry, with requestId and visitId from
 * AnalyticsWorker.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.scan

import android.content.Context
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.controllers.analytics.work.AnalyticsWorker
import se.daltaria.tt2.internal.core.common.utils.retry

internal class ScanEventWorker(
    context: Context,
    workerParams: WorkerParameters
) : AnalyticsWorker(context, workerParams) {

    override val tag: String
        get() = "ScanEventWorker"

    override suspend fun doWork(file: File): Unit = with(file) {
        // A decoding failure throws before anything is posted and propagates out of doWork.
        val data = Json.decodeFromString<ScanEventWorkerData>(
            readText()
        )
        // When api is null, this block posts nothing.
        retry(3, block = {
            api?.postScanEvents(
                scanEvents = data.data,
                requestId = requestId,
                visitId = visitId
            )
        }, retryMessage = "$tag upload")
    }
}
