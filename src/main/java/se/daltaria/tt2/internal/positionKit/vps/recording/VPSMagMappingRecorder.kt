/*
 * Records mag mapping output signals in timed parts through MagMapDataRecorderV1 and saves each
 * finished part as JSON under the current visit session. startRecording starts the recorder and a
 * background loop that polls the analytics repository until a visit session id appears. The
 * recorder calls back into onPartialUpload and onEndUpload, which refresh that cached id and pass
 * the JSON to saveData on an IO coroutine. The id is written once and then kept, so parts produced
 * before it is known are logged and dropped. stopRecording and onDestroy cancel only the polling
 * loop, and saves already launched keep running.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording

import android.os.Build

import java.util.UUID

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import se.tt2.vps.pub.models.magmappingrecorder.MagMapDataRecorderV1
import se.tt2.vps.pub.models.magmappingrecorder.MagMappingDataV1
import se.tt2.vps.pub.models.replay.recorder.PartitionRecorder
import se.tt2.vps.pub.models.replay.upload.Uploader
import se.tt2.vps.pub.models.signal.OutputSignal
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.core.domain.usecase.magmapping.SaveMagMappingDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.positionKit.vps.VPSTimestamp
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2_domain.AppExecutors

internal class VPSMagMappingRecorder(
    private val recordingPartInterval: Long = DEFAULT_RECORDING_PART_INTERVAL,
    private val uploadType: UploadType = UploadType.DIRECT,
    private val currentVPSSession: Int,
    private val venueId: String,
    private val description: String?
) : Uploader<MagMappingDataV1> {

    /**
     * Fixed at JSON_STRING, so the upload callbacks always take their JSON branch and their else
     * branches are never reached.
     */
    private val packageOption = PartitionRecorder.PackageOption.JSON_STRING

    /**
     * Passing this as the Uploader routes the recorder's part callbacks to onPartialUpload and
     * onEndUpload; a null description is recorded as "None".
     */
    private val recorder = MagMapDataRecorderV1(
        this,
        recordingPartInterval,
        packageOption,
        description ?: "None",
        venueId,
        Build.MODEL
    )

    /**
     * Has no job of its own, so cancelling fetchJob never stops saves launched here.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Parent of every fetcher coroutine; once cancelled, later launches in fetchScope are
     * cancelled immediately.
     */
    private val fetchJob: CompletableJob = SupervisorJob()
    private val fetchScope = CoroutineScope(Dispatchers.IO + fetchJob)

    /**
     * Assigned only while null by cacheVisitSessionId, and read by the save coroutines.
     */
    private var visitSessionId: String? = null

    @Inject
    lateinit var serverConnection: TT2ConnectionSettings

    @Inject
    lateinit var saveMagMappingDataUseCase: SaveMagMappingDataUseCase

    @Inject
    lateinit var fileManager: FileManager

    @Inject
    lateinit var recordingRepository: RecordingRepository

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var storeRepository: StoreRepository

    @Inject
    lateinit var analyticsRepository: AnalyticsRepository

    @Inject
    lateinit var getActiveStoreUseCase: GetActiveStoreUseCase

    init {
        // Fills the lateinit fields; no injected field may be used before this runs.
        TT2Injector.coreComponent.inject(this)
        TT2Log.d("VPSMagMappingRecorder initialized, recordingInterval: $recordingPartInterval, uploadType: $uploadType")
    }

    fun startVisitSessionIdFetcher() {
        fetchScope.launch {
            try {
                while (isActive) {
                    // Check 5 seconds before the part interval ends, but never wait longer than VISIT_CHECK_INTERVAL
                    val delay = if (recordingPartInterval - 5000 < VISIT_CHECK_INTERVAL) {
                        // With the default 30000 ms interval, 25000 is not below 20000, so the
                        // delay is 20000. With 12000 ms it is 7000. With 3000 ms, abs turns -2000
                        // into 2000.
                        abs(recordingPartInterval - 5000)
                    } else {
                        VISIT_CHECK_INTERVAL
                    }
                    TT2Log.d("VPSMagMappingRecorder.startVisitSessionIdFetcher: Visit session check delay $delay")
                    delay(delay)

                    // Queries the repository only while no id is cached.
                    cacheVisitSessionId()

                    if (visitSessionId != null) {
                        TT2Log.d("VPSMagMappingRecorder.startVisitSessionIdFetcher: Visit session id set: $visitSessionId")
                        // Cancels this coroutine, not fetchJob, so the loop exits and the
                        // supervisor stays usable.
                        cancel("Job is done")
                    }
                }
            }
            finally {
                // Also runs after a successful lookup, because that path ends by cancelling, so
                // the warning is logged then too.
                if (!this.isActive) {
                    TT2Log.w("VPSMagMappingRecorder.startVisitSessionIdFetcher: Job was canceled")
                }
            }
        }
    }

    fun startRecording() {
        TT2Log.d("VPSMagMappingRecorder.startRecording, recordingInterval: $recordingPartInterval, uploadType: $uploadType")
        // The random UUID makes each recording name unique even for the same visit; start times
        // are given both as VPS nanos and as wall-clock millis.
        recorder.startRecording(
            "visit_id_${analyticsRepository.visitID}_${UUID.randomUUID()}",
            VPSTimestamp.nanos(),
            System.currentTimeMillis()
        )
        startVisitSessionIdFetcher()
    }

    fun stopRecording() {
        TT2Log.d("VPSMagMappingRecorder.stopRecording, recordingInterval: $recordingPartInterval, uploadType: $uploadType")
        recorder.stopRecording(VPSTimestamp.nanos(), System.currentTimeMillis())
        // Stops polling only; the final part still arrives through onEndUpload.
        fetchJob.cancel()
    }

    fun recordOutputSignal(outputSignal: OutputSignal)
    {
        recorder.onOutputSignal(outputSignal)
    }

    override fun onPartialUpload(dataPackage: PartitionRecorder.DataPackage<MagMappingDataV1>) {
        // Refreshing here lets a part use an id that appeared since the last poll.
        cacheVisitSessionId()
        TT2Log.d("VPSMagMappingRecorder.onPartialUpload, sessionId: $visitSessionId, uploadType: $uploadType")
        when (packageOption) {
            PartitionRecorder.PackageOption.JSON_STRING ->
            {
                val jsonData = dataPackage.dataAsJSONString

                // A package with no JSON string is skipped without logging.
                jsonData?.let {
                    saveData(jsonData, dataPackage.identifier)
                }
            }
            else ->{}
        }
    }

    private fun cacheVisitSessionId() {
        if (visitSessionId == null) {
            visitSessionId = analyticsRepository.currentVisitSessionId
        }
    }

    /**
     * Delivers the last part after stopRecording and follows the same path as partial parts.
     */
    override fun onEndUpload(dataPackage: PartitionRecorder.DataPackage<MagMappingDataV1>) {
        cacheVisitSessionId()
        TT2Log.d("VPSMagMappingRecorder.onEndUpload, sessionId: $visitSessionId, uploadType: $uploadType")
        when (packageOption) {
            PartitionRecorder.PackageOption.JSON_STRING ->
            {
                val jsonData = dataPackage.dataAsJSONString

                jsonData?.let {
                    saveData(jsonData, dataPackage.identifier)
                }
            }
            else -> {}
        }
    }

    fun onVPSError(event: PositionKitOutputEvent.OnVPSError) {
        // Uses the error only as a chance to refresh the cached id; the event's contents are not
        // read.
        cacheVisitSessionId()
    }

    private fun saveData(
        jsonData: String,
        identifier: String
    ) {
        scope.launch {
            try {
                // The local copy gives a stable, smart-castable value. Parts saved while it is
                // null are dropped, not queued.
                val visitSessionIdNotNull = visitSessionId
                if (visitSessionIdNotNull == null) {
                    TT2Log.d("VPSMagMappingRecorder Visit session Id not set, mag data can not be saved ... ")
                } else {
                    // Two names are derived from the identifier. For "p1" they are "p1.json" and
                    // "mag-<random uuid>-p1.json".
                    saveMagMappingDataUseCase(
                        visitSessionIdNotNull,
                        "$identifier.json",
                        currentVPSSession,
                        venueId,
                        jsonData,
                        "mag-${UUID.randomUUID()}-${identifier}.json",
                        uploadType
                    )
                }
            } catch (exception: Throwable) {
                // Failures are swallowed and logged only in debug mode, so release builds lose
                // them silently.
                if (TT2.isDebugMode()) {
                    TT2Log.d("VPSMagMappingRecorder upload error: ", exception)
                }
            }
        }
    }

    fun onDestroy() {
        // Cancels the polling loop without stopping the recorder.
        fetchJob.cancel()
    }

    companion object {
        /**
         * Upper bound in milliseconds on the wait between visit session checks.
         */
        private const val VISIT_CHECK_INTERVAL = 20000L //20 seconds
        const val DEFAULT_RECORDING_PART_INTERVAL = 30000L //30 secs
        private const val TAG = "VPSMagMappingRecorder"
    }
}
