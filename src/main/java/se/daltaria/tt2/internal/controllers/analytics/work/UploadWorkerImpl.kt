/*
 * Queues analytics uploads for background delivery through WorkManager, with one upload entry
 * point per kind of recorded data. Each entry point first resolves connection settings from the
 * configured auth type and returns without any effect when credentials are missing. It then
 * serializes the payload to JSON in a private app file named by a random UUID and enqueues a
 * one-time work request for the matching worker class. The request carries only the file name, the
 * JSON-encoded connection settings, the visit id and the request id, with exponential retry
 * backoff starting at 10 seconds.
 */
package se.daltaria.tt2.internal.controllers.analytics.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.controllers.analytics.work.accuracy.SyncEventWorker
import se.daltaria.tt2.internal.controllers.analytics.work.accuracy.SyncEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.geopositions.RecordedGeoPositionsWorker
import se.daltaria.tt2.internal.controllers.analytics.work.geopositions.RecordedGeoPositionsWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.position.RecordedPositionsWorker
import se.daltaria.tt2.internal.controllers.analytics.work.position.RecordedPositionsWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.scan.ScanEventWorker
import se.daltaria.tt2.internal.controllers.analytics.work.scan.ScanEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.steps.StepEventWorker
import se.daltaria.tt2.internal.controllers.analytics.work.steps.StepEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.trigger.TriggerEventWorker
import se.daltaria.tt2.internal.controllers.analytics.work.trigger.TriggerEventWorkerData
import se.daltaria.tt2.internal.controllers.analytics.work.zonesummary.ZoneSummaryWorkerData
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.pub.model.network.AuthType

/**
 * Holds the server URLs, auth type and credential managers shared by all seven upload entry
 * points; none of them keeps state between calls, so credentials are looked up again on every
 * upload.
 */
internal class UploadWorkerImpl(

    val context: Context,
    val dataServerUrl: String,
    val authServerUrl: String,
    val authType: AuthType,
    val jwtTokenManager: JwtTokenManager,
    val apiKeyManager: ApiKeyManager,

) : UploadWorker {

    // Returns null when the needed credentials are not available.
    private fun getConnectionSettings(): WorkerConnectionSettings? {
        // The credential lookups run inside runBlocking, so the thread calling upload waits for
        // them to finish before any file is written.
        return runBlocking {
            // Each branch yields one WorkerConnectionSettings subtype, which becomes the
            // function's result.
            when (authType) {
                AuthType.TOKEN_BASED -> {
                    // return@runBlocking null leaves the whole coroutine block, not just the
                    // branch, so a missing auth token makes the function return null.
                    val authJwt = jwtTokenManager.getAuthJwt() ?: return@runBlocking null
                    // Both tokens are required: an auth token without a refresh token still yields
                    // null, and the upload is skipped.
                    val refreshJwt = jwtTokenManager.getRefreshJwt() ?: return@runBlocking null

                    WorkerConnectionSettings.TokenBased(
                        dataServerUrl = dataServerUrl,
                        authServerUrl = authServerUrl,
                        authToken = authJwt,
                        refreshToken = refreshJwt
                    )
                }
                // In this mode only the data server key is looked up; JWTs are not consulted.
                AuthType.API_KEY -> {
                    val apiKey = apiKeyManager.getDataServerApiKey() ?: return@runBlocking null

                    // authServerUrl is passed here too, so both settings variants carry both URLs.
                    WorkerConnectionSettings.ApiKey(
                        dataServerUrl = dataServerUrl,
                        authServerUrl = authServerUrl,
                        apiKey = apiKey
                    )
                }
            }
        }
    }

    /**
     * The getter builds a new anonymous implementation on every access; it holds no fields, so
     * repeated accesses behave the same.
     */
    override val positionUploadWorker: UploadWorker.PositionUploadWorker
        get() = object : UploadWorker.PositionUploadWorker {
            // Steps run in a fixed order: settings are resolved, then the payload file is written,
            // then the request is enqueued, so a worker only receives the name of a file that was
            // fully written.
            override fun upload(
                visitId: Long,
                data: RecordedPositionsWorkerData,
                requestId: String
            ) {
                // Without credentials the call returns silently: no file is written, nothing is
                // enqueued, and the data is dropped.
                val connectionSettings = getConnectionSettings() ?: return

                // The payload is stored in a private file; the worker only receives its name.
                val fileName = UUID.randomUUID()
                // MODE_PRIVATE creates or replaces the file in the app's internal files directory;
                // use closes the stream even if writing throws, and such an exception leaves the
                // method before anything is enqueued.
                context.openFileOutput(fileName.toString(), Context.MODE_PRIVATE).use { stream ->
                    stream.write(Json.encodeToString(data).toByteArray(Charsets.UTF_8))
                }

                // The payload travels through the file and the settings travel as a JSON string,
                // so the input data holds only four small values. With EXPONENTIAL backoff and a
                // 10000 ms base, a worker that asks to retry waits about 10 s, then 20 s, then 40
                // s.
                val request = OneTimeWorkRequest.Builder(RecordedPositionsWorker::class.java)
                    .setInputData(
                        workDataOf(
                            "SERVER_CONNECTION_SETTINGS" to Json.encodeToString(connectionSettings),
                            "DATA_FILE_NAME" to fileName.toString(),
                            "VISIT_ID" to visitId,
                            "REQUEST_ID" to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                // This is plain enqueue, not unique work, so two calls with the same requestId
                // produce two separate requests and two payload files.
                WorkManager.getInstance(context).enqueue(request)
            }
        }

    /**
     * Follows the same flow as the position upload, handing a trigger event payload to
     * TriggerEventWorker.
     */
    override val triggerUploadWorker: UploadWorker.TriggerUploadWorker
        get() = object : UploadWorker.TriggerUploadWorker {
            override fun upload(
                visitId: Long,
                data: TriggerEventWorkerData,
                requestId: String
            ) {
                // A null result here also drops the trigger data without writing or enqueueing
                // anything.
                val connectionSettings = getConnectionSettings() ?: return

                // A random UUID gives each call its own file, so concurrent uploads do not
                // overwrite each other's payload.
                val fileName = UUID.randomUUID()
                context.openFileOutput(fileName.toString(), Context.MODE_PRIVATE).use { stream ->
                    stream.write(Json.encodeToString(data).toByteArray(Charsets.UTF_8))
                }

                // The input keys match those of the other entry points; only the worker class
                // differs.
                val request = OneTimeWorkRequest.Builder(TriggerEventWorker::class.java)
                    .setInputData(
                        workDataOf(
                            "SERVER_CONNECTION_SETTINGS" to Json.encodeToString(connectionSettings),
                            "DATA_FILE_NAME" to fileName.toString(),
                            "VISIT_ID" to visitId,
                            "REQUEST_ID" to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        }

    /**
     * Follows the same flow for scan events, handing the payload to ScanEventWorker.
     */
    override val scanUploadWorker: UploadWorker.ScanUploadWorker
        get() = object : UploadWorker.ScanUploadWorker {
            override fun upload(
                visitId: Long,
                data: ScanEventWorkerData,
                requestId: String
            ) {
                // Returns before any side effect when credentials are missing.
                val connectionSettings = getConnectionSettings() ?: return

                val fileName = UUID.randomUUID()
                context.openFileOutput(fileName.toString(), Context.MODE_PRIVATE).use { stream ->
                    stream.write(Json.encodeToString(data).toByteArray(Charsets.UTF_8))
                }

                // ScanEventWorker receives the same four input keys and the same backoff as the
                // other workers.
                val request = OneTimeWorkRequest.Builder(ScanEventWorker::class.java)
                    .setInputData(
                        workDataOf(
                            "SERVER_CONNECTION_SETTINGS" to Json.encodeToString(connectionSettings),
                            "DATA_FILE_NAME" to fileName.toString(),
                            "VISIT_ID" to visitId,
                            "REQUEST_ID" to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        }

    /**
     * Follows the same flow for sync events, whose data and worker classes come from the accuracy
     * package.
     */
    override val syncUploadWorker: UploadWorker.SyncUploadWorker
        get() = object : UploadWorker.SyncUploadWorker {
            override fun upload(
                visitId: Long,
                data: SyncEventWorkerData,
                requestId: String
            ) {
                // Returns before any side effect when credentials are missing.
                val connectionSettings = getConnectionSettings() ?: return

                val fileName = UUID.randomUUID()
                context.openFileOutput(fileName.toString(), Context.MODE_PRIVATE).use { stream ->
                    stream.write(Json.encodeToString(data).toByteArray(Charsets.UTF_8))
                }

                // SyncEventWorker receives the same four input keys and the same backoff as the
                // other workers.
                val request = OneTimeWorkRequest.Builder(SyncEventWorker::class.java)
                    .setInputData(
                        workDataOf(
                            "SERVER_CONNECTION_SETTINGS" to Json.encodeToString(connectionSettings),
                            "DATA_FILE_NAME" to fileName.toString(),
                            "VISIT_ID" to visitId,
                            "REQUEST_ID" to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        }

    /**
     * Follows the same flow for step events, handing the payload to StepEventWorker.
     */
    override val stepUploadWorker: UploadWorker.StepUploadWorker
        get() = object : UploadWorker.StepUploadWorker {
            override fun upload(
                visitId: Long,
                data: StepEventWorkerData,
                requestId: String
            ) {
                // Returns before any side effect when credentials are missing.
                val connectionSettings = getConnectionSettings() ?: return

                val fileName = UUID.randomUUID()
                context.openFileOutput(fileName.toString(), Context.MODE_PRIVATE).use { stream ->
                    stream.write(Json.encodeToString(data).toByteArray(Charsets.UTF_8))
                }

                // StepEventWorker receives the same four input keys and the same backoff as the
                // other workers.
                val request = OneTimeWorkRequest.Builder(StepEventWorker::class.java)
                    .setInputData(
                        workDataOf(
                            "SERVER_CONNECTION_SETTINGS" to Json.encodeToString(connectionSettings),
                            "DATA_FILE_NAME" to fileName.toString(),
                            "VISIT_ID" to visitId,
                            "REQUEST_ID" to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        }

    /**
     * Follows the same flow for recorded geo positions, handing the payload to
     * RecordedGeoPositionsWorker.
     */
    override val geoPositionsWorker: UploadWorker.GeoPositionsWorker
        get() = object : UploadWorker.GeoPositionsWorker {
            override fun upload(
                visitId: Long,
                data: RecordedGeoPositionsWorkerData,
                requestId: String
            ) {
                // Returns before any side effect when credentials are missing.
                val connectionSettings = getConnectionSettings() ?: return

                val fileName = UUID.randomUUID()
                context.openFileOutput(fileName.toString(), Context.MODE_PRIVATE).use { stream ->
                    stream.write(Json.encodeToString(data).toByteArray(Charsets.UTF_8))
                }

                // RecordedGeoPositionsWorker receives the same four input keys and the same
                // backoff as the other workers.
                val request = OneTimeWorkRequest.Builder(RecordedGeoPositionsWorker::class.java)
                    .setInputData(
                        workDataOf(
                            "SERVER_CONNECTION_SETTINGS" to Json.encodeToString(connectionSettings),
                            "DATA_FILE_NAME" to fileName.toString(),
                            "VISIT_ID" to visitId,
                            "REQUEST_ID" to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        }

    /**
     * Follows the same flow for zone summaries; this is the last of the seven entry points.
     */
    override val zoneSummaryWorker: UploadWorker.ZoneSummaryWorker
        get() = object : UploadWorker.ZoneSummaryWorker {
            override fun upload(
                visitId: Long,
                data: ZoneSummaryWorkerData,
                requestId: String
            ) {
                // Returns before any side effect when credentials are missing.
                val connectionSettings = getConnectionSettings() ?: return

                val fileName = UUID.randomUUID()
                context.openFileOutput(fileName.toString(), Context.MODE_PRIVATE).use { stream ->
                    stream.write(Json.encodeToString(data).toByteArray(Charsets.UTF_8))
                }

                // The worker class is named by its full package path because, unlike
                // ZoneSummaryWorkerData, it is not imported.
                val request = OneTimeWorkRequest.Builder(
                    se.daltaria.tt2.internal.controllers.analytics.work.zonesummary.ZoneSummaryWorker::class.java
                )
                    .setInputData(
                        workDataOf(
                            "SERVER_CONNECTION_SETTINGS" to Json.encodeToString(connectionSettings),
                            "DATA_FILE_NAME" to fileName.toString(),
                            "VISIT_ID" to visitId,
                            "REQUEST_ID" to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()
                // As with the other entry points, the payload file is created before this enqueue,
                // and this method does not remove it later.
                WorkManager.getInstance(context).enqueue(request)
            }
        }

}
