package se.daltaria.tt2.internal.controllers.analytics

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.core.common.events.VisitEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.S3Data
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.proxy.ProxyReplayDataUploader2
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.positionkit.TT2UptimeService
import se.daltaria.tt2_domain.util.extensions.encodeURLBase

internal class AnalyticsUploadController(
    private val context: Context,
    private val fileManager: FileManager,
    private val directS3ReplayDataUploader: DirectS3ReplayDataUploader,
) {

    private val mutex = Mutex()

    private var client: TT2AnalyticsClient? = null
    private var scope: CoroutineScope? = null
    private var job: CompletableJob? = null

    private var serviceScope: CoroutineScope? = null
    private var serviceJob: CompletableJob? = null


    private suspend fun uploadS3Data(identifier: String, destinationPath: String, fileName: String, uploadType: String): UploadResult =
        try {
            val s3Data = S3Data("", fileName, identifier, "example-public-files", destinationPath)

            // Unknown upload types fall back to the proxy uploader
            val type = try {
                // valueOf throws IllegalArgumentException for any name that is not an UploadType
                // constant, including case mismatches, so such strings land in the PROXY branch.
                UploadType.valueOf(uploadType)
            } catch (e: Exception) {
                UploadType.PROXY
            }

            when (type) {
                UploadType.WORK_MANAGER, UploadType.DIRECT -> {
                    directS3ReplayDataUploader.upload(s3Data)
                }

                UploadType.PROXY -> {
                    // Copied into a local so the null check and the call use the same value, since
                    // the field can be reassigned between them.
                    val client = client
                    if (client != null) {
                        ProxyReplayDataUploader2(client, fileManager).upload(s3Data)
                    } else {
                        TT2Log.d("AnalyticsUploadController There is no Data server api connection to proxy replay data through... ")
                        // With no analytics client the proxy path cannot run; RETRY leaves the
                        // upload for a later attempt instead of treating it as failed.
                        UploadResult.RETRY
                    }
                }
            }
        } catch (e: Exception) {
            if (TT2.isDebugMode()) {
                TT2Log.d("AnalyticsUploadController upload error: ", e)
            }
            UploadResult.RETRY
        }

    /**
     * Last power state from the event bus, written on the main thread; null until the first event
     * arrives.
     */
    private var currentPowerState: PowerStateReceiver.PowerState? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerStateEvent(event: PositionKitOutputEvent.OnPowerState) {
        TT2Log.d("AnalyticsUploadController.onPowerStateEvent: ${event.state}")
        currentPowerState = event.state
    }

    // On visit start
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitEvent(event: VisitEvent.Start) {
        TT2Log.d("AnalyticsUploadController.onVisitEvent: ${event.visitSessionId}")
        start()
    }

    fun onDispose() {
        EventBus.getDefault().unregister(this)
        TT2Log.d("AnalyticsUploadController onDispose")
        stop()
        // The cancellation runs on scope, launched before job and scope are nulled below; if
        // stop() has already cancelled that scope, this block never runs and the service and
        // general scopes stay alive.
        scope?.launch {
            mutex.withLock {
                serviceJob?.cancel(CancellationException("AnalyticsUploadController destroyed"))
                serviceJob = null
                serviceScope = null

                generalScope?.cancel(CancellationException("AnalyticsUploadController destroyed"))
                generalScope = null
            }
        }

        job = null
        scope = null

    }

    private fun generateRelayDataPath(visitID: Long, centralServerUrl: String, dataServerUrl: String?, currentVPSSession: Int): String {
        // A missing data server URL becomes the literal segment "undefined", so the path always
        // has the same number of segments.
        val vegasUrlEncoded = dataServerUrl?.encodeURLBase() ?: "undefined"
        val clusterUrlEncoded = centralServerUrl.encodeURLBase()
        // Example: visitID 42 and session 3 end the path in "42_3" under data-analyze/vps/<encoded
        // cluster>/<encoded data server>.
        return "${DATA_ANALYZE_PATH}/vps/$clusterUrlEncoded/$vegasUrlEncoded/${visitID}_${currentVPSSession}"
    }

    private fun generateMagMappingDataPath(visitID: Long, venueId: String, centralServerUrl: String, currentVPSSession: Int): String {
        val clusterUrlEncoded = centralServerUrl.encodeURLBase()
        return "${DATA_ANALYZE_PATH}/vps/mag-mapping/$clusterUrlEncoded/$venueId/${visitID}_${currentVPSSession}"
    }

    private fun generateRougeReplayCrashDataPath(centralServerUrl: String, venueId: String): String {
        val clusterUrlEncoded = centralServerUrl.encodeURLBase()
        return "${DATA_ANALYZE_PATH}/vps/$ROUGE_CRASH_REPORT/$clusterUrlEncoded/$venueId/android"
    }

    private var generalScope: CoroutineScope? = null

    fun startUptimeService() {
        // Does nothing while generalScope is null; the mutex keeps this from interleaving with the
        // teardown in onDispose.
        generalScope?.launch {
            mutex.withLock {
                TT2Log.d("AnalyticsUploadController.startUptimeService: ")

                // Any previous service job is cancelled before a new SupervisorJob replaces it, so
                // at most one uptime scope is tracked.
                serviceJob?.cancel(CancellationException("AnalyticsUploadController aborted"))
                // A SupervisorJob means a failing child does not cancel the service scope itself.
                serviceJob = SupervisorJob()
                serviceJob?.let { conf ->
                    serviceScope = CoroutineScope(Dispatchers.IO + conf)
                }

                serviceScope?.launch {
                    TT2UptimeService.runUptimeService(context)
                }
            }
        }
    }

    fun stopUptimeService() {
        // Cancelling the job ends the coroutine that launched the service; the service is then
        // stopped separately only if it reports itself running.
        serviceJob?.cancel(CancellationException("AnalyticsUploadController aborted"))
        if(TT2UptimeService.isRunning()) {
            TT2Log.d("AnalyticsUploadController.stopUptimeService: Stopping service")
            TT2UptimeService.stop(context)
        } else {
            TT2Log.d( "AnalyticsUploadController.stopUptimeService: Service not running")
        }
    }

    companion object {
        const val DATA_ANALYZE_PATH = "data-analyze"

        const val ROUGE_CRASH_REPORT = "rouge-crash-reports"

    }
}
