/*
 * Records VPS input signals into timed partitions through a ReplayV1Recorder, then saves each
 * finished partition, the closing tag set and any VPS error report through injected use cases on
 * the IO dispatcher. startRecording starts a recorder session and a background loop that polls the
 * analytics repository until both the visit session id and the replay tags are cached. The
 * recorder calls back into onPartialUpload and onEndUpload, which also try to cache that info
 * before saving, because partition data is dropped while no visit session id is known. Both values
 * are written only while null, so the first non-null ones stay for the recorder's lifetime.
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
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import se.tt2.vps.pub.models.replay.model.ReplayDataV1
import se.tt2.vps.pub.models.replay.recorder.PartitionRecorder
import se.tt2.vps.pub.models.replay.recorder.ReplayV1Recorder
import se.tt2.vps.pub.models.replay.upload.Uploader
import se.tt2.vps.pub.models.signal.InputSignal
import se.daltaria.tt2.internal.controllers.recording.RecordingUtils
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayCrashUseCase
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayTagsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.positionKit.vps.VPSTimestamp
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.util.extensions.encodeURLBase

/**
 * recordingPartInterval sets both the partition length given to the recorder and the poll delay;
 * currentVPSSession and venueId are passed unchanged to the save use cases.
 */
internal class VPSReplayDataRecorder(
    private val recordingPartInterval: Long = DEFAULT_RECORDING_PART_INTERVAL,
    private val uploadType: UploadType = UploadType.DIRECT,
    private val currentVPSSession: Int,
    private val venueId: String
) : Uploader<ReplayDataV1> {

    companion object {
        private const val TAG = "VPSRecorder"
        /**
         * Thirty seconds, in milliseconds.
         */
        const val DEFAULT_RECORDING_PART_INTERVAL = 30 * 1000L
        /**
         * Poll delay in milliseconds, used when partitions are long enough.
         */
        private const val VISIT_CHECK_INTERVAL = 20_000L
    }

    /**
     * These fields are filled by the inject call in init; they are lateinit, so reading one before
     * that call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var recordingRepository: RecordingRepository

    @Inject
    lateinit var saveRecordedReplayDataUseCase: SaveRecordedReplayDataUseCase

    @Inject
    lateinit var saveRecordedReplayTagsUseCase: SaveRecordedReplayTagsUseCase

    @Inject
    lateinit var saveRecordedReplayCrashUseCase: SaveRecordedReplayCrashUseCase

    @Inject
    lateinit var fileManager: FileManager

    @Inject
    lateinit var storeRepository: StoreRepository

    @Inject
    lateinit var getActiveStoreUseCase: GetActiveStoreUseCase

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var serverConnection: TT2ConnectionSettings

    @Inject
    lateinit var analyticsRepository: AnalyticsRepository

    /**
     * The upload callbacks handle only JSON_STRING; any other option would save nothing.
     */
    private val packageOption = PartitionRecorder.PackageOption.JSON_STRING

    /**
     * The recorder gets this class as its Uploader, so its partition callbacks arrive in
     * onPartialUpload and onEndUpload.
     */
    private val replayRecorder = ReplayV1Recorder(
        this,
        recordingPartInterval,
        packageOption
    )

    private val scope = CoroutineScope(Dispatchers.IO)

    private var replayTags: TT2ReplayTags? = null

    private var visitSessionId: String? = null

    /**
     * A separate supervisor job lets the poll loop be cancelled without touching the save
     * coroutines in scope.
     */
    private val fetchJob: CompletableJob = SupervisorJob()

    private val fetchScope = CoroutineScope(Dispatchers.IO + fetchJob)

    init {
        TT2Injector.coreComponent.inject(this)

        TT2Log.d("$TAG initialized, vpsSession=$currentVPSSession ,recordingInterval: $recordingPartInterval, uploadType: $uploadType")
    }

    private var statServerFilePath: String? = null

    /**
     * Set by startRecording and used in crash reports; it stays null if a VPS error arrives before
     * recording starts.
     */
    private var centralServerFilePath: String? = null

    /**
     * Polls until the visit info is cached, then ends its own coroutine; stopRecording and
     * onDestroy cancel it earlier through fetchJob.
     */
    fun startVisitSessionIdFetcher() {
        fetchScope.launch {

            try {
                while (isActive) {
                    // Short recording parts are checked 5 seconds before the next part instead of every 20 seconds
                    var checkDelay = VISIT_CHECK_INTERVAL
                    // Example: a 30000 ms interval gives 25000, which is not below 20000, so the
                    // delay stays 20000. A 10000 ms interval gives a 5000 ms delay, and a 3000 ms
                    // interval gives -2000, which abs turns into 2000.
                    if (recordingPartInterval - 5_000L < VISIT_CHECK_INTERVAL) {
                        checkDelay = abs(recordingPartInterval - 5_000L)
                    }

                    TT2Log.d("VPSRecorder.startVisitSessionIdFetcher: Visit session check delay $checkDelay")

                    delay(checkDelay)

                    cacheVisitInfo()

                    if (visitSessionId != null && replayTags != null) {
                        TT2Log.d("VPSRecorder.startVisitSessionIdFetcher: Visit session id set: $visitSessionId")
                        // This cancels only the launched coroutine, so while(isActive) turns false
                        // and the loop exits.
                        cancel("Job is done")
                    }
                }
            } finally {
                // The loop only ends through cancellation, so this warning is also logged after
                // the self-cancel on success.
                if (!isActive){
                    TT2Log.w("VPSRecorder.startVisitSessionIdFetcher: Job was canceled")
                }
            }
        }
    }

    fun startRecording() {
        val analyticsURL = storeRepository.getReplayAnalyticsUrl()
        // With no analytics URL stored, the path stays null.
        statServerFilePath = analyticsURL?.let {
            it.encodeURLBase()
        }

        centralServerFilePath = serverConnection.tt2CentralServer.baseUrl.encodeURLBase()

        val currentVisitID = analyticsRepository.visitID

        // The random UUID keeps session ids unique across several recordings in the same visit.
        val sessionID = "visit_id_${currentVisitID}_${UUID.randomUUID()}"


        // The recorder gets both a monotonic nanosecond timestamp and a wall-clock time in
        // milliseconds.
        replayRecorder.startRecording(sessionID, VPSTimestamp.nanos(), System.currentTimeMillis())

        // Once fetchJob has been cancelled, any new launch in fetchScope is cancelled at once, so
        // polling does not start again after stopRecording.
        startVisitSessionIdFetcher()
    }

    fun stopRecording() {
        replayRecorder.stopRecording(VPSTimestamp.nanos(), System.currentTimeMillis())
        fetchJob.cancel()
    }

    fun recordInputSignal(inputSignal: InputSignal) {
        replayRecorder.onInputSignal(inputSignal)
    }

    /**
     * Called by the recorder for each completed partition before the final one.
     */
    override fun onPartialUpload(dataPackage: PartitionRecorder.DataPackage<ReplayDataV1>) {

        cacheVisitInfo()

        TT2Log.d("$TAG.onPartialUpload, sessionId: $visitSessionId, uploadType: $uploadType")

        when (packageOption) {
            // A package without a JSON string is skipped and nothing is saved.
            PartitionRecorder.PackageOption.JSON_STRING -> dataPackage.dataAsJSONString?.let { saveData(it, dataPackage.identifier) }
            else -> {}
        }
    }

    /**
     * Each value is fetched only while it is still null, so cached values are never overwritten.
     */
    private fun cacheVisitInfo() {
        if (visitSessionId == null) {
            visitSessionId = analyticsRepository.currentVisitSessionId
        }

        if (replayTags == null) {
            replayTags = analyticsRepository.tt2Tags?.let { TT2ReplayTags(it) }
        }
    }

    /**
     * Saves the last partition, then the tags. Both run as separate launches on the IO dispatcher,
     * so the order in which they finish is not fixed.
     */
    override fun onEndUpload(dataPackage: PartitionRecorder.DataPackage<ReplayDataV1>) {
        cacheVisitInfo()
        TT2Log.d("$TAG.onEndUpload, sessionId: $visitSessionId, uploadType: $uploadType")

        when (packageOption) {
            PartitionRecorder.PackageOption.JSON_STRING -> dataPackage.dataAsJSONString?.let { saveData(it, dataPackage.identifier) }
            else -> {}
        }

        saveTags()
    }

    /**
     * The report is built at once, but saving is asynchronous and reads visitSessionId only when
     * the coroutine runs.
     */
    fun onVPSError(event: PositionKitOutputEvent.OnVPSError) {
        cacheVisitInfo()
        saveCrash(
            TT2CrashReport(
                systemTimestamp = event.timestamp,
                os = "Android",
                deviceModel = Build.MODEL,
                sdkVersion = "2.44.2",
                vpsVersion = "1.51.0",
                centralServerAddress = centralServerFilePath,
                stackTrace = event.stacktrace,
            )
        )
    }

    /**
     * visitSessionId is read inside the coroutine. If it is still null there, the partition is
     * discarded without a log. The random UUID in the file name keeps two saves with the same
     * identifier from sharing a name.
     */
    private fun saveData(data: String, identifier: String) {
        scope.launch {
            try {
                saveRecordedReplayDataUseCase.invoke(
                    visitSessionId = visitSessionId ?: return@launch,
                    identifier = "$identifier.json",
                    vpsSession = currentVPSSession,
                    data = data,
                    fileName = "replay-${UUID.randomUUID()}-$identifier.json",
                    uploadType = uploadType
                )
            } catch (t: Throwable) {
                // Outside debug mode, save failures are swallowed without a log.
                if (TT2.isDebugMode()) {
                    TT2Log.d("$TAG upload error: ", t)
                }
            }
        }
    }

    private fun saveTags() {
        scope.launch {
            try {
                // Copying the vars into locals allows smart casts and fixes the values for this
                // save.
                val tags = replayTags
                if (tags == null) {
                    TT2Log.d("VPSRecorder Visit Id not set, replay tags can not be saved ... ")
                    return@launch
                }

                val visitID = visitSessionId
                if (visitID == null) {
                    TT2Log.d("VPSRecorder Visit session Id not set, replay tags can not be saved ... ")
                    return@launch
                }

                // The tags are serialized with kotlinx.serialization, so TT2ReplayTags must be
                // serializable.
                val data = Json.encodeToString(tags)
                saveRecordedReplayTagsUseCase.invoke(
                    visitSessionId = visitID,
                    identifier = "tags.json",
                    vpsSession = currentVPSSession,
                    data = data,
                    fileName = "replay-tags-${UUID.randomUUID()}.json",
                    uploadType = uploadType
                )
            } catch (t: Throwable) {
                TT2Log.d("$TAG save error: ", t)
            }
        }
    }

    private fun saveCrash(crashReport: TT2CrashReport) {
        scope.launch {
            try {

                // Without a visit session id, the file name gets a prefix that RecordingUtils
                // derives from the crash timestamp, so crashes from unknown visits get distinct
                // names.
                val filepath = if (visitSessionId != null){
                    "crashReport.json"
                }else{
                    RecordingUtils.generateSessionId(crashReport.systemTimestamp) + "-crashReport.json"
                }

                val data = Json.encodeToString(crashReport)

                // Unlike data and tags, crash reports are saved even when visitSessionId is null.
                saveRecordedReplayCrashUseCase.invoke(visitSessionId, filepath, currentVPSSession, data, "crashreport-${UUID.randomUUID()}.json", uploadType, serverConnection.tt2CentralServer.baseUrl.encodeURLBase(), venueId)
            } catch (t: Throwable) {
                TT2Log.d("$TAG save error: ", t)
            }
        }
    }

    /**
     * This cancels only the poll loop: the recorder is not stopped, and saves already launched in
     * scope keep running.
     */
    fun onDestroy(){
        fetchJob.cancel()
    }
}
