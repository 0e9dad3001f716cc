/*
 * Uploads stored replay data and tag files for recorded sessions in a repeating background loop. A
 * VisitEvent.Start calls start, which may start the upload service and then launches a single loop
 * on an IO scope. Each pass loads the sessions, deletes finished sessions that hold nothing, and
 * publishes the remaining IDs to the repository. The pass then either stops the loop when nothing
 * is left, or uploads when internet and charging rules allow, before waiting uploadInterval. Power
 * events update the state those rules read. isRunning is shared by start, stop and the loop
 * condition.
 */
package se.daltaria.tt2.internal.controllers.recording

import android.content.Context
import android.database.sqlite.SQLiteBlobTooBigException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.core.common.events.VisitEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.extensions.isInternetAvailable
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver.PowerState
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.S3Data
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.proxy.ProxyReplayDataUploader2
import se.daltaria.tt2.pub.TT2Recorder
import se.daltaria.tt2.pub.positionkit.TT2RecorderUploadService
import se.daltaria.tt2_domain.model.stat.RecordedPosition

/**
 * Runs block on chunks of at most 2500 IDs, one after another. Partial windows are kept, so 6000
 * IDs give chunks of 2500, 2500 and 1000; an empty list makes no call.
 */
public suspend fun List<Long>.deleteDbEntities(block: suspend (List<Long>)  -> Unit) {
    this.windowed(2500, 2500, true).forEach {
        block.invoke(it)
    }
}

public fun RecordedPositionEntity.toRecordedPosition() = RecordedPosition(x, y, this.timestamp)
public fun RecordedMLPositionEntity.toRecordedPosition() = RecordedPosition(x, y, this.timestamp)

/**
 * True only when all three position lists are empty; replay data and tag rows are checked
 * separately by the cleanup.
 */
public fun AnalyticSessionWithData.isEmpty() = recordedPositions.isEmpty() && recordedMLPositions.isEmpty() && recordedGeoPositions.isEmpty()

internal class RecordingUploadController(
    val context: Context,
    val analyticSessionDao: AnalyticSessionDao,
    val replayDataDao: ReplayDataDao,
    val replayTagsDao: ReplayTagsDao,
    val directS3ReplayDataUploader: DirectS3ReplayDataUploader,
    val recordingRepository: RecordingRepository,
    val getPositionKitParamsUseCase: GetPositionKitParamsUseCase,
    val fileManager: FileManager
) {
    // Read only by the PROXY upload path; when it is null, proxy uploads return RETRY.
    private var client: TT2AnalyticsClient? = null
    // Keeps start from launching a second loop. The loop checks it at the top of each pass, so
    // clearing it ends the loop after the current wait.
    var isRunning = false
    private var serviceJob: CompletableJob? = null
    private var uploadLoopJob: Job? = null
    private var serviceScope: CoroutineScope? = null
    // Starts as UNKNOWN, so when charging is required nothing is uploaded until a power event
    // reports CONNECTED.
    private var currentPowerState: PowerState = PowerState.UNKNOWN
    // Serializes startUptimeService runs, so each cancel-and-replace of serviceJob completes
    // before the next one begins.
    private val mutex = Mutex()
    private var generalScope: CoroutineScope? = CoroutineScope(Dispatchers.Default)
    // Parent of the upload loop. As a SupervisorJob it is not cancelled by a failing child;
    // onDispose cancels it.
    var job: CompletableJob = SupervisorJob()
    var scope = CoroutineScope(Dispatchers.IO + job)

    init {
        EventBus.getDefault().register(this)
    }

    fun start() {
        TT2Log.d("RecordingUploadController onStart, isRunning=$isRunning")
        val positionKitParams = getPositionKitParamsUseCase.invoke()

        // The uptime service is requested on every call, before the isRunning check, so repeated
        // visit starts still reach it even while the loop is running.
        if (positionKitParams.usePositionKitService) {
            startUptimeService()
        }

        if (isRunning) {
            return
        }
        isRunning = true
        startUploadSequence()
    }

    fun stop() {
        stopUploadService()
        TT2Log.d("RecordingUploadController onStop, isRunning=$isRunning")
        // The loop exits at its next condition check, which comes after the current delay.
        isRunning = false
    }

    private fun isUploadAllowed(): Boolean {
        val hasInternet = context.isInternetAvailable()
        if (!hasInternet) {
            TT2Log.d("RecordingUploadController.isUploadAllowed false, no internet connection")
            return false
        }

        // With charging required, only CONNECTED allows an upload; DISCONNECTED and UNKNOWN block
        // it.
        if (TT2Recorder.dataUploadSettings.requiresCharging) {
            when (currentPowerState) {
                PowerState.CONNECTED -> {
                    TT2Log.d("RecordingUploadController.isUploadAllowed true, requires charging: $currentPowerState")
                }
                PowerState.DISCONNECTED, PowerState.UNKNOWN -> {
                    TT2Log.d("RecordingUploadController.isUploadAllowed false, requires charging: $currentPowerState")
                    return false
                }
            }
        } else {
            TT2Log.d("RecordingUploadController.isUploadAllowed, true")
        }
        return true
    }

    private fun startUploadSequence() {
        // Cancels any earlier loop so that at most one loop job exists.
        uploadLoopJob?.cancel()
        uploadLoopJob = scope.launch {
            while (isRunning) {
                try {
                    TT2Log.d("RecordingUploadController uploadSequence checking for work...")
                    var visitData = analyticSessionDao.getAnalyticSessionWithData()

                    // Cleanup completed sessions with no data
                    val deletedSessions = visitData.cleanupCompletedSessionsWithNoData()

                    // Drops the sessions just deleted, so they are neither published nor uploaded.
                    visitData = visitData.filter { deletedSessions.contains(it.analyticSession.id).not() }
                    recordingRepository.storedSessions = visitData.map { it.analyticSession.id }

                    if (visitData.isEmpty()) {
                        TT2Log.d(
                            "RecordingUploadController.uploadSequence there is nothing to upload, " +
                                    "stopping upload sequence and awaiting next visit"
                        )
                        // Nothing is stored, so the loop ends and the service stops; the next
                        // VisitEvent.Start starts it again.
                        stop()
                    } else {
                        if (isUploadAllowed()) {
                            TT2Log.d("RecordingUploadController uploadSequence: Uploading replay data")
                            uploadReplayData(visitData)
                        } else {
                            TT2Log.d("RecordingUploadController uploadSequence: Will not upload any data, Cause: not allowed")
                        }
                        TT2Log.d("RecordingUploadController uploadSequence work done")
                    }
                } catch (e: Exception) {
                    // Errors are only logged; the loop waits and tries again on the next pass.
                    TT2Log.w("RecordingUploadController uploadSequence: error: ", e)
                }
                delay(TT2Recorder.dataUploadSettings.uploadInterval)
            }
        }
    }

    // Deletes sessions that are not currently recording, have no positions and have no replay data
    // or tag rows, then returns their IDs. For example, with session A current and empty, B empty
    // with no rows, and C holding one replay row, only B is deleted. The delete call runs even
    // when the list is empty.
    private suspend fun List<AnalyticSessionWithData>.cleanupCompletedSessionsWithNoData(): List<String> {
        val recordingSessionId = recordingRepository.recordingSessionId
        TT2Log.d("RecordingUploadController.cleanupCompletedSessionsWithNoData: [$recordingSessionId] ${map { it.analyticSession.id.take(6) }}")
        val deletedSessionIds = filter {
            it.analyticSession.id != recordingSessionId
        }.filter { it.isEmpty() }.filter {
            replayDataDao.count(it.analyticSession.id) == 0
        }.filter { replayTagsDao.count(it.analyticSession.id) == 0 }
            .map { it.analyticSession.id }
        TT2Log.d("RecordingUploadController.cleanupCompletedSessionsWithNoData: ${deletedSessionIds.map { it.take(6) }} ")
        analyticSessionDao.delete(deletedSessionIds)
        return deletedSessionIds
    }

    // For each session, uploads the row returned by getFirst over and over. A session stops when
    // no row is left or the attempt count passes replayFileUploadLimit. With a limit of 3 and five
    // rows that all succeed, three rows are uploaded and the fourth attempt ends the session; the
    // other two wait for a later pass.
    private suspend fun uploadReplayData(visitData: List<AnalyticSessionWithData>) {
        visitData.forEach {
            val sessionId = it.analyticSession.id
            TT2Log.d("RecordingUploadController uploadSequence: reading repay data for visit ${it.analyticSession.visitId}")
            var shouldRetry = true
            var uploadCount = 0
            while (shouldRetry) {
                uploadCount++
                try {
                    val nextData = replayDataDao.getFirst(sessionId)
                    if (nextData == null) {
                        shouldRetry = false
                    } else {
                        TT2Log.d("RecordingUploadController uploadSequence: Reading replay data: ${nextData.identifier}")
                        // RETRY keeps the row, so the next attempt re-sends the same row and uses
                        // up the limit; SUCCESS and DISCARD remove it.
                        if (uploadCount <= TT2Recorder.dataUploadSettings.replayFileUploadLimit) {
                            when (uploadReplayData(
                                identifier = nextData.identifier,
                                destinationPath = generateReplayDataPath(sessionId),
                                fileName = nextData.fileName,
                                uploadType = nextData.uploadType
                            )) {
                                UploadResult.SUCCESS -> {
                                    TT2Log.d("RecordingUploadController uploadSequence: replay data uploaded, deleting from db: $sessionId:${nextData.identifier}")
                                    replayDataDao.delete(nextData.id)
                                }
                                UploadResult.RETRY -> {
                                    TT2Log.d("RecordingUploadController uploadSequence: replay data faied to upload, keeping data for later retry $sessionId:${nextData.identifier}")
                                }
                                UploadResult.DISCARD -> {
                                    TT2Log.d("RecordingUploadController uploadSequence: replay data discarded, deleting from db: $sessionId:${nextData.identifier}")
                                    replayDataDao.delete(nextData.id)
                                }
                            }
                        } else {
                            shouldRetry = false
                        }
                    }
                } catch (e: SQLiteBlobTooBigException) {
                    TT2Log.w("RecordingUploadController uploadSequence: Reading replay data row to big, deleting it: ", e)
                    val nextId = replayDataDao.getFirstId(sessionId)
                    if (nextId != null) {
                        replayDataDao.delete(nextId)
                    }
                }
            }

            TT2Log.d("RecordingUploadController uploadSequence: reading repay tags for visit ${it.analyticSession.visitId}")
            // At most one tag row is uploaded per session on each pass.
            replayTagsDao.get(sessionId, 1).firstOrNull()?.let { nextTag ->
                TT2Log.d("RecordingUploadController uploadSequence: Reading replay tags: ${nextTag.identifier}")
                when (uploadReplayData(
                    identifier = nextTag.identifier,
                    destinationPath = generateReplayDataPath(sessionId),
                    fileName = nextTag.fileName,
                    uploadType = nextTag.uploadType
                )) {
                    UploadResult.SUCCESS -> {
                        TT2Log.d("RecordingUploadController uploadSequence: replay tags uploaded, deleting from db: $sessionId")
                        replayTagsDao.delete(nextTag.id)
                    }
                    UploadResult.RETRY -> {
                        TT2Log.d("RecordingUploadController uploadSequence: replay tags faied to upload, keeping tags for later retry $sessionId")
                    }
                    UploadResult.DISCARD -> {
                        TT2Log.d("RecordingUploadController uploadSequence: replay tags discarded, deleting from db: $sessionId")
                        replayTagsDao.delete(nextTag.id)
                    }
                }
            }
        }
    }

    // Builds the upload request and chooses an uploader from the stored type string. An unknown
    // name falls back to PROXY. WORK_MANAGER and DIRECT both use the direct uploader. PROXY needs
    // an analytics client and returns RETRY without one.
    private suspend fun uploadReplayData(
        identifier: String,
        destinationPath: String,
        fileName: String,
        uploadType: String
    ): UploadResult {
        try {
            val uploadData = S3Data(
                data = "",
                fileName = fileName,
                identifier = identifier,
                destinationBucket = "example-public-files",
                destinationPath = destinationPath
            )

            val uploadTypeEnum = try {
                UploadType.valueOf(uploadType)
            } catch (e: Exception) {
                // valueOf throws for names that are not in the enum, which sends unknown types to
                // the proxy path.
                UploadType.PROXY
            }

            return when (uploadTypeEnum) {
                UploadType.WORK_MANAGER, UploadType.DIRECT -> {
                    directS3ReplayDataUploader.upload(uploadData)
                }
                UploadType.PROXY -> {
                    val analyticsClient = client
                    if (analyticsClient != null) {
                        ProxyReplayDataUploader2(analyticsClient, fileManager).upload(uploadData)
                    } else {
                        null
                    }
                        ?: run {
                            TT2Log.d("RecordingUploadController There is no Data server api connection to proxy replay data through... ")
                            UploadResult.RETRY
                        }
                }
            }
        } catch (e: Exception) {
            TT2Log.d("RecordingUploadController upload error: ", e)
        }

        // Reached only when building the request or uploading throws, so failed uploads are always
        // kept for a retry.
        return UploadResult.RETRY
    }

    // Delivered on the main thread, while the IO upload loop reads the value.
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onPowerStateEvent(event: PositionKitOutputEvent.OnPowerState) {
        TT2Log.d("RecordingUploadController on power event: ${event.state}")
        currentPowerState = event.state
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onVisitEvent(event: VisitEvent.Start) {
        TT2Log.d("RecordingUploadController.onVisitEvent: ${event.visitSessionId}")
        // Every visit start calls start; the isRunning guard keeps the loop single, but the uptime
        // service is still requested each time.
        start()
    }

    fun onDispose() {
        // Unregistering first stops later visit events from restarting the loop during disposal.
        EventBus.getDefault().unregister(this)
        TT2Log.d("RecordingUploadController onDispose")
        stop()
        job.cancel()
    }

    private fun generateReplayDataPath(sessionId: String): String {
        // Every replay file and tag file of a session goes under this prefix followed by the
        // session ID.
        return "data-analyze/vps/tt2Recorder/${sessionId}"
    }

    /**
     * This will start the service via [TT2RecorderUploadService.start],
     * including a startup delay.
     */
    fun startUptimeService() {
        // Runs on the default dispatcher without blocking the caller; the mutex makes overlapping
        // calls replace serviceJob one at a time.
        generalScope?.launch {
            mutex.withLock {
                TT2Log.d("RecordingUploadController.startUploadService: ")
                // Cancelling the previous job drops any start still waiting in its delay, so only
                // the newest request can start the service.
                serviceJob?.cancel(CancellationException("RecordingUploadController aborted"))
                serviceJob = SupervisorJob()
                serviceJob?.let { job ->
                    serviceScope = CoroutineScope(Dispatchers.IO + job)
                }
                serviceScope?.launch {
                    try {
                        // If stopUploadService cancels serviceJob during this wait, the delay
                        // throws, the catch swallows it and the service is not started.
                        delay(1_500)
                        if (!TT2RecorderUploadService.isRunning) {
                            TT2Log.d("RecordingUploadController.startUploadService: Starting service")
                            TT2RecorderUploadService.start(context)
                        } else {
                            TT2Log.d("RecordingUploadController.startUploadService: Service already running")
                        }
                    } catch (ignored: Exception) {
                        // Failures while starting the service are ignored
                    } finally {
                        // isActive is false here when the job was cancelled, including during the
                        // startup delay.
                        if (!isActive) {
                            TT2Log.w("RecordingUploadController.startUploadService: Job was canceled")
                        }
                    }
                }
            }
        }
    }

    fun stopUploadService() {
        // Cancels any pending delayed start first, so a start already in flight does not bring the
        // service back after it is stopped.
        serviceJob?.cancel(CancellationException("RecordingUploadController aborted"))
        if (TT2RecorderUploadService.isRunning) {
            TT2Log.d("RecordingUploadController.stopUploadService: Stopping service")
            TT2RecorderUploadService.stop(context)
        } else {
            TT2Log.d("RecordingUploadController.stopUploadService: Service not running")
        }
    }

    companion object {
        private const val TAG = "RecordingUploadController"
    }
}
