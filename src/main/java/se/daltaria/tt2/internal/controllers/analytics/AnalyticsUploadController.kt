/*
 * Runs a repeating background round that sends locally stored analytics to the server and deletes
 * what was sent. Each round reads every analytic session with its rows, stops visits and updates
 * tags on the server for finished empty sessions, and deletes sessions that are fully settled. It
 * then starts server visits for sessions that lack one, stamps unsent rows with batch request ids,
 * uploads the grouped rows and deletes the ids the uploaders return. Last, it uploads replay,
 * mag-mapping and crash files one row at a time. The round loop runs in a scope made by start and
 * ended by stop, while the uptime service runs in its own scope guarded by a mutex, and rows whose
 * upload fails are kept for a later round.
 */
package se.daltaria.tt2.internal.controllers.analytics

import android.content.Context
import android.database.sqlite.SQLiteBlobTooBigException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsScanEventUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsSyncEventUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsTriggerEventUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsVisitScoreUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsZoneSummaryUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.RecordedGeoPositionsUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.RecordedMLPositionsUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.RecordedPositionsUploader
import se.daltaria.tt2.internal.core.common.events.VisitEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver.PowerState
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.S3Data
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.proxy.ProxyReplayDataUploader2
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.positionkit.TT2UptimeService
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.stat.RecordedPosition
import se.daltaria.tt2_domain.util.extensions.encodeURLBase

// Deletes in batches of 2500 ids, the last batch may be smaller.
suspend fun List<Long>.deleteDbEntities(block: suspend (List<Long>) -> Unit) {
    // For 6000 ids, block runs three times, with 2500, 2500 and 1000 ids in that order; an empty
    // list never calls block. The batches run one after another because block suspends inside
    // forEach.
    windowed(2500, 2500, true).forEach { block(it) }
}

/**
 * Keeps only x, y and timestamp of the stored row; no other column of the entity is carried into
 * RecordedPosition.
 */
fun RecordedPositionEntity.toRecordedPosition() = RecordedPosition(
    x = x,
    y = y,
    timestamp = timestamp
)

/**
 * Same mapping for ML rows, so both entity kinds give the same RecordedPosition shape.
 */
fun RecordedMLPositionEntity.toRecordedPosition() = RecordedPosition(
    x = x,
    y = y,
    timestamp = timestamp
)

/**
 * True only when all eight lists of the relation are empty. Replay data, replay tags, mag-mapping
 * and crash rows are not part of it, so callers also check those through their DAO counts.
 */
fun AnalyticSessionWithData.isEmpty() =
    recordedPositions.isEmpty() && recordedMLPositions.isEmpty() &&
            recordedGeoPositions.isEmpty() && analyticsSyncEvents.isEmpty() &&
            scanEvents.isEmpty() && zoneSummaries.isEmpty() &&
            visitScores.isEmpty() && triggerEvents.isEmpty()

/**
 * Holds the DAOs and uploaders used by the round; constructing it registers it with the default
 * EventBus, and onDispose must be called to unregister it.
 */
internal class AnalyticsUploadController(
  val analyticSessionDao: AnalyticSessionDao,
  val recordedPositionDao: RecordedPositionDao,
  val recordedMLPositionDao: RecordedMLPositionDao,
  val recordedGeoPositionDao: RecordedGeoPositionDao,
  val analyticsSyncEventDao: AnalyticsSyncEventDao,
  val scanEventDao: ScanEventDao,
  val zoneSummaryDao: ZoneSummaryDao,
  val visitScoreDao: VisitScoreDao,
  val triggerEventJsonDao: TriggerEventJsonDao,
  val replayDataDao: ReplayDataDao,
  val replayTagsDao: ReplayTagsDao,
  val replayCrashDao: ReplayCrashDao,
  val magMappingDataDao: MagMappingDataDao,
  val directS3ReplayDataUploader: DirectS3ReplayDataUploader,
  val getVisitSessionIdUseCase: GetVisitSessionIdUseCase,
  val getPositionKitParamsUseCase: GetPositionKitParamsUseCase,
  val apiService: ApiService,
  val fileManager: FileManager,
  val context: Context
) {

  // Scope for the uptime-service launch; startUptimeService replaces it together with serviceJob
  // under the mutex.
  private var serviceScope: CoroutineScope? = null

  // Long-lived scope used only to run the mutex-guarded uptime-service setup; onDispose cancels it
  // and sets it to null, after which startUptimeService does nothing.
  private var generalScope: CoroutineScope? = CoroutineScope(Dispatchers.Default)

  // Condition of the round loop; start sets it before launching and stop clears it, so the loop
  // ends after the round in progress.
  var isRunning: Boolean = false

  // Server client from setApiClient. When it is null, the server steps of a round are skipped and
  // proxy file uploads return RETRY.
  private var client: TT2AnalyticsClient? = null
  // Parent of the round coroutine, a SupervisorJob so a failing child does not cancel the scope;
  // start makes a new one after each stop.
  private var job: CompletableJob? = null
  private var scope: CoroutineScope? = null
  // Last state from onPowerStateEvent. It starts as UNKNOWN, which isUploadAllowed treats the same
  // as not charging.
  private var currentPowerState: PowerState =
    PowerState.UNKNOWN
  // Serialises startUptimeService and the dispose cleanup, so serviceJob and serviceScope are not
  // swapped by two coroutines at once.
  private val mutex = Mutex()
  private var serviceJob: CompletableJob? = null

  init {
    // From here on, onPowerStateEvent and onVisitEvent receive events until onDispose unregisters.
    EventBus.getDefault().register(this)
  }

  // Takes effect at the next round and the next proxy upload, since both read client when they
  // run.
  fun setApiClient(api: TT2AnalyticsClient?) {
    client = api
  }

  // Can be called on every visit start: the uptime service is restarted on each call, before the
  // isRunning check, while a second round loop is not launched when one is already running.
  fun start() {
    TT2Log.d("AnalyticsUploadController onStart, isRunning=${isRunning}")

    if (getPositionKitParamsUseCase.invoke().usePositionKitService) {
      startUptimeService()
    }

    if (isRunning) return

    // A new job and IO scope each time, because stop cancels the previous job and a cancelled job
    // cannot launch new work.
    job = SupervisorJob()
    scope = job?.let {
      CoroutineScope(Dispatchers.IO + it)
    }

    // Set before launching, because the loop tests it first and would exit at once if it were
    // still false.
    isRunning = true

    startUploadSequence()
  }

  // Stops the uptime service first, then ends the round loop.
  fun stop() {
    stopUptimeService()

    TT2Log.d("AnalyticsUploadController onStop, isRunning=${isRunning}")

    // Clearing the flag ends the loop after its current round; cancelling the job also breaks off
    // a round or its delay at the next suspension point. The scope field is kept, and start builds
    // a new one.
    isRunning = false
    job?.cancel(CancellationException("Upload canceled"))
  }

  // Matters only when the settings require charging; then uploads are allowed only while the last
  // power event said CONNECTED. Example: requiresCharging is true and no power event has arrived
  // yet, so the state is UNKNOWN and nothing is uploaded that round.
  private fun isUploadAllowed(): Boolean {
    return if (TT2.dataUploadSettings.requiresCharging) {
      when (currentPowerState) {
        PowerState.CONNECTED -> {
          TT2Log.d("AnalyticsUploadController.isUploadAllowed true, requires charging: $currentPowerState")
          true
        }
        PowerState.DISCONNECTED,
        PowerState.UNKNOWN -> {
          TT2Log.d("AnalyticsUploadController.isUploadAllowed false, requires charging: $currentPowerState")
          false
        }
      }
    } else {
      TT2Log.d("AnalyticsUploadController.isUploadAllowed, true")
      true
    }
  }

    private suspend fun updateTags(
        client: TT2AnalyticsClient,
        visitId: Long,
        analyticSession: AnalyticSessionEntity,
        tags: Map<String, String>,
    ) {
        // A new request id is made on every call, so each attempt under retry in
        // updateCompletedSessions sends a different one.
        client.updateVisitTags(
            visitId = visitId,
            requestId = UUID.randomUUID().toString(),
            tags = tags,
        )
    }

    // Marks completed, empty analytics sessions as stopped on the server and updates their tags there.
    private suspend fun updateCompletedSessions(
        client: TT2AnalyticsClient?,
        visitData: List<AnalyticSessionWithData>,
    ) {
        // The session still being recorded is never treated as completed.
        val currentVisitSessionId = getVisitSessionIdUseCase.invoke()
        // Keeps sessions whose own lists and replay, tag, mag-mapping and crash counts are all
        // zero, the same test cleanupCompletedSessionsWithNoData makes before it also requires
        // both server flags.
        visitData
            .filter { data ->
                data.analyticSession.id != currentVisitSessionId &&
                        data.isEmpty() &&
                        replayDataDao.count(data.analyticSession.id) == 0 &&
                        replayTagsDao.count(data.analyticSession.id) == 0 &&
                        magMappingDataDao.count(data.analyticSession.id) == 0 &&
                        replayCrashDao.count(data.analyticSession.id) == 0
            }
            .map(AnalyticSessionWithData::analyticSession)
            .also { sessions ->
                client ?: return@also
                // Only sessions recorded against this client's data server are handled; the others
                // wait for a round with a client whose baseUrl matches.
                sessions
                    .filter {
                        it.connection != null && it.connection?.dataServerUrl == client.baseUrl
                    }
                    .map { session ->
                        if (!session.hasStoppedVisitOnServer) {
                            // A session without a visit id is skipped and keeps its flag false, so
                            // cleanup keeps it until a visit has been started for it in a later
                            // round.
                            session.visitId?.also { visitId ->
                                try {
                                    // When start and stop times are equal no stop call is made,
                                    // yet the visit is still marked stopped below, so cleanup can
                                    // delete the session.
                                    val startTimeMatchesStopTime = session.startTime == session.stopTime
                                    if (!startTimeMatchesStopTime) {
                                        // If every attempt fails, the exception reaches the catch
                                        // below and the flag stays false.
                                        retry(times = 2) {
                                            client.stopVisit(
                                                visitId = visitId,
                                                requestId = UUID.randomUUID().toString(),
                                                timestamp = session.stopTime,
                                            )
                                        }
                                    } else {
                                        TT2Log.d("AnalyticsUploadController.updateCompletedSessions: "
                                                + "no need to update stop time on server for visitId=$visitId")
                                    }
                                    TT2Log.d("AnalyticsUploadController.updateCompletedSessions: "
                                            + "visit stopped success for visitId=$visitId")
                                    // The flag is set on the same object held in visitData, so
                                    // cleanupCompletedSessionsWithNoData, called next with that
                                    // list, sees it in the same round; saving it keeps the stop
                                    // from being sent again.
                                    session.hasStoppedVisitOnServer = true
                                    analyticSessionDao.update(session)
                                } catch (e: Exception) {
                                    // A failure is only logged; the flag stays false and the stop
                                    // is tried again next round.
                                    TT2Log.w("AnalyticsUploadController.updateCompletedSessions: "
                                            + "stop visit failed for visitId=$visitId", e)
                                }
                            }
                        }
                        // As with the stop step, a successful tag update is recorded and saved, so
                        // a failed update is tried again on the next call.
                        if (!session.hasUpdatedTagsOnServer) {
                            session.visitId?.also { visitId ->
                                session.tags?.also { tags ->
                                    try {
                                        retry(times = 2) { updateTags(client, visitId, session, tags) }
                                        // As with the stop flag, this object is shared with
                                        // visitData, so cleanup can remove the session in this
                                        // same round.
                                        session.hasUpdatedTagsOnServer = true
                                        analyticSessionDao.update(session)
                                    } catch (e: Exception) {
                                        TT2Log.w("AnalyticsUploadController.updateCompletedSessions: "
                                                + "tags update failed for visitId=$visitId", e)
                                    }
                                }
                                TT2Log.d("AnalyticsUploadController.updateCompletedSessions: tags updated")
                            }
                        }
                    }
            }
    }


    /**
     * This function removes all completed sessions with no data
     */
    private suspend fun cleanupCompletedSessionsWithNoData(
        client: TT2AnalyticsClient?,
        visitData: List<AnalyticSessionWithData>
    ): List<String> {
        // The current session is never removed
        val currentSessionId = getVisitSessionIdUseCase()

        // Session ids are cut to six characters to keep the log short.
        TT2Log.d(
            "AnalyticsUploadController.cleanupCompletedSessionsWithNoData: " +
                    "[$currentSessionId] ${visitData.map { it.analyticSession.id.take(6) }}"
        )

        // Collects the sessions to delete. The test repeats updateCompletedSessions' filter and
        // also needs both server flags, which that method sets on these same objects earlier in
        // the round. Example: an empty finished session whose stop and tag calls just succeeded is
        // deleted now; one whose tag call failed stays until a later round succeeds.
        val sessionsToRemove = visitData.fold(listOf<AnalyticSessionWithData>()) { acc, sessionData ->
            val sessionId = sessionData.analyticSession.id

            // Every condition must hold; && stops at the first false one, so later DAO counts are
            // not queried for that session.
            val shouldRemoveSession = currentSessionId != sessionId
                    && sessionData.isEmpty()
                    && replayDataDao.count(sessionId) == 0
                    && replayTagsDao.count(sessionId) == 0
                    && magMappingDataDao.count(sessionId) == 0
                    && replayCrashDao.count(sessionId) == 0
                    && sessionData.analyticSession.hasUpdatedTagsOnServer
                    && sessionData.analyticSession.hasStoppedVisitOnServer

            if (shouldRemoveSession) acc + sessionData
            else acc
        }.map { it.analyticSession }

        val removedSessionIds = sessionsToRemove.map { it.id }

        TT2Log.d("AnalyticsUploadController.cleanupCompletedSessionsWithNoData: ${removedSessionIds.map { it.take(6) }} ")

        // Deletes only the session rows; their data lists are already empty by the test above.
        analyticSessionDao.delete(removedSessionIds)
        // Returned so startUploadSequence can drop these sessions from the list it goes on to use.
        return removedSessionIds
    }

    /**
     * This function creates visits to the sessions that are missing a visit
     */
    private suspend fun createVisitsForSessionsWithNoVisitId(
        client: TT2AnalyticsClient,
        visitData: List<AnalyticSessionWithData>
    ) {
        // The caller already passes only sessions with a null visit id on this client's data
        // server; this filter repeats the null check.
        val visitsStarted = visitData.filter { it.analyticSession.visitId == null }
            .mapNotNull { data: AnalyticSessionWithData ->
                try {
                    val session = data.analyticSession
                    // Sends the session's stored requestId, so every attempt for the same session
                    // uses the same id; null tags and metadata are sent as empty maps.
                    val visitId = client.startVisit(
                        storeId = session.analyticsStoreId,
                        requestId = session.requestId,
                        startTimestamp = session.startTime,
                        stopTimestamp = session.stopTime,
                        tags = session.tags.orEmpty(),
                        metaData = session.metadata.orEmpty(),
                        deviceInformation = DeviceInformation(
                            session.deviceInformation.operatingSystem,
                            session.deviceInformation.osVersion,
                            session.deviceInformation.appVersion,
                            session.deviceInformation.deviceModel
                        )
                    )
                    // Set on the shared session object as well as saved, so the upload filter
                    // later in the same round already sees the new visit id and uploads this
                    // session's data.
                    session.visitId = visitId
                    analyticSessionDao.update(session)
                    session.id to visitId
                } catch (ex: Exception) {
                    // Failures are dropped without a log; the session keeps a null visit id and is
                    // tried again next round.
                    null
                }
            }.toMap()
        // Logs a map from session id to new visit id that holds only the visits that started.
        TT2Log.d("AnalyticsUploadController.createVisitsForSessionsWithNoVisitId $visitsStarted")
    }

    // The assignRequestIds functions give recorded positions, sync events, scan events and
    // trigger events without a request id a shared request id per batch.
    private suspend fun assignRequestIdsToRecordedPositions(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Only rows without a request id get one, so rows stamped in an earlier round keep theirs
        // and a repeated upload reuses the same id. Example: 650 new positions get three ids, for
        // 300, 300 and 50 rows. The ids are set on the objects in visitData, which
        // uploadDataWithRequestIds reads later in the same round.
        visitData.forEach { sessionData ->
            val recordedPositionList =
                sessionData.recordedPositions.filter { it.requestId == null }
            if (recordedPositionList.isNotEmpty()) {
                recordedPositionList.chunked(RECORDED_POSITIONS_GROUP_THRESHOLD).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                // One update call saves all the stamped rows of the session.
                recordedPositionDao.update(recordedPositionList)
            }
        }
    }

    private suspend fun assignRequestIdsToRecordedMLPositions(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Same stamping for ML positions, 300 rows per request id.
        visitData.forEach { sessionData ->
            val recordedMLPositionList =
                sessionData.recordedMLPositions.filter { it.requestId == null }
            if (recordedMLPositionList.isNotEmpty()) {
                recordedMLPositionList.chunked(RECORDED_POSITIONS_GROUP_THRESHOLD).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                recordedMLPositionDao.update(recordedMLPositionList)
            }
        }
    }

    private suspend fun assignRequestIdsToRecordedGeoPositions(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Same stamping for geo positions, 300 rows per request id.
        visitData.forEach { sessionData ->
            val recordedGeoPositionList =
                sessionData.recordedGeoPositions.filter { it.requestId == null }
            if (recordedGeoPositionList.isNotEmpty()) {
                recordedGeoPositionList.chunked(RECORDED_POSITIONS_GROUP_THRESHOLD).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                recordedGeoPositionDao.update(recordedGeoPositionList)
            }
        }
    }

    private suspend fun assignRequestIdsToAnalyticsSyncEvents(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Sync events get one request id per 50 rows; 120 events give batches of 50, 50 and 20.
        visitData.forEach { sessionData ->
            val analyticsSyncEventList =
                sessionData.analyticsSyncEvents.filter { it.requestId == null }
            if (analyticsSyncEventList.isNotEmpty()) {
                analyticsSyncEventList.chunked(EVENTS_GROUP_THRESHOLD).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                analyticsSyncEventDao.update(analyticsSyncEventList)
            }
        }
    }

    private suspend fun assignRequestIdsToAnalyticsScanEvents(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Scan events also use batches of 50 rows.
        visitData.forEach { sessionData ->
            val productScanEventList = sessionData.scanEvents.filter { it.requestId == null }
            if (productScanEventList.isNotEmpty()) {
                productScanEventList.chunked(EVENTS_GROUP_THRESHOLD).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                scanEventDao.update(productScanEventList)
            }
        }
    }

    private suspend fun assignRequestIdsToAnalyticsTriggerEvents(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Trigger events use smaller batches of 15; 40 events give 15, 15 and 10.
        visitData.forEach { sessionData ->
            val analyticsTriggerEventList =
                sessionData.triggerEvents.filter { it.requestId == null }
            if (analyticsTriggerEventList.isNotEmpty()) {
                analyticsTriggerEventList.chunked(TRIGGER_EVENTS_GROUP_THRESHOLD).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                triggerEventJsonDao.update(analyticsTriggerEventList)
            }
        }
    }


    // For each session, uploads the entities that carry a request id (grouped per request id)
    // and then deletes the entities returned by the uploaders from the database.
    private suspend fun uploadDataWithRequestIds(
        client: TT2AnalyticsClient,
        visitData: List<AnalyticSessionWithData>
    ) {

        // Each data type is uploaded and deleted before the next. If an uploader throws, the rest
        // of this session and the later sessions wait for the next round, while deletions already
        // made stay.
        for (sessionData in visitData) {

            // One uploader call per request id, matching the batches stamped by the
            // assignRequestIds functions. The caller passes only sessions with a visit id, which
            // the !! below relies on.
            val recordedPositionResults = sessionData.recordedPositions
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, positions) ->
                    RecordedPositionsUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        data = positions
                    ).execute()
                }

            // execute returns the ids of the rows to delete; flatten merges the lists of all
            // batches.
            val positionsToDelete = recordedPositionResults.flatten()

            if (positionsToDelete.isNotEmpty()) {

                // Deleted in batches of at most 2500 ids through deleteDbEntities.
                positionsToDelete.deleteDbEntities { deleteUploadedPositions(it, sessionData) }
            }

            // Same steps for ML positions.
            val recordedMLPositionResults = sessionData.recordedMLPositions
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, positions) ->
                    RecordedMLPositionsUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        data = positions
                    ).execute()
                }

            val mlPositionsToDelete = recordedMLPositionResults.flatten()

            if (mlPositionsToDelete.isNotEmpty()) {

                mlPositionsToDelete.deleteDbEntities { deleteUploadedMLPositions(it, sessionData) }
            }

            // Same steps for geo positions.
            val recordedGeoPositionResults = sessionData.recordedGeoPositions
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, positions) ->
                    RecordedGeoPositionsUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        data = positions
                    ).execute()
                }

            val geoPositionsToDelete = recordedGeoPositionResults.flatten()

            if (geoPositionsToDelete.isNotEmpty()) {

                // A new DeleteUploadedGeoPositions is built for the session and controller and
                // invoked with each id batch.
                geoPositionsToDelete.deleteDbEntities { DeleteUploadedGeoPositions(sessionData, this@AnalyticsUploadController)(it) }
            }

            // Sync events, grouped by request id as above.
            val syncEventResults = sessionData.analyticsSyncEvents
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, events) ->
                    AnalyticsSyncEventUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        data = events
                    ).execute()
                }

            val syncEventsToDelete = syncEventResults.flatten()

            if (syncEventsToDelete.isNotEmpty()) {

                syncEventsToDelete.deleteDbEntities { DeleteUploadedSyncEvents(sessionData, this@AnalyticsUploadController)(it) }
            }

            // Scan events, grouped by request id as above.
            val scanEventResults = sessionData.scanEvents
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, events) ->
                    AnalyticsScanEventUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        data = events
                    ).execute()
                }

            val scanEventsToDelete = scanEventResults.flatten()

            if (scanEventsToDelete.isNotEmpty()) {

                scanEventsToDelete.deleteDbEntities { DeleteUploadedScanEvents(sessionData, this@AnalyticsUploadController)(it) }
            }

            // Zone summaries are not grouped: each summary that has a request id is sent in its
            // own uploader call under that id.
            val zoneSummaryResults = sessionData.zoneSummaries
                .filter { it.requestId != null }
                .map { summary ->
                    AnalyticsZoneSummaryUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = summary.requestId!!,
                        data = summary
                    ).execute()
                }

            val zoneEntitiesToDelete = zoneSummaryResults.flatten()

            if (zoneEntitiesToDelete.isNotEmpty()) {

                zoneEntitiesToDelete.deleteDbEntities { deleteUploadedZoneSummaries(it, sessionData) }
            }

            // Visit scores carry no request id; all of the session's scores go in one uploader
            // call, and an empty list skips it.
            val sessionVisitScores = sessionData.visitScores.let { if (it.isNotEmpty()) it else null }

            if (sessionVisitScores != null) {

                val uploadedVisitScores = AnalyticsVisitScoreUploader(
                    client = client,
                    visitId = sessionData.analyticSession.visitId!!,
                    data = sessionVisitScores
                ).execute()

                if (uploadedVisitScores.isNotEmpty()) {
                    uploadedVisitScores.deleteDbEntities { deleteUploadedVisitScores(it, sessionData) }
                }
            }

            // Trigger events, grouped by request id as above.
            val triggerEventsToUpload = sessionData.triggerEvents
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, events) ->
                    AnalyticsTriggerEventUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        data = events
                    ).execute()
                }

            val uploadedTriggerEvents = triggerEventsToUpload.flatten()

            if (uploadedTriggerEvents.isNotEmpty()) {

                uploadedTriggerEvents.deleteDbEntities { deleteUploadedTriggerEvents(it, sessionData) }
            }
        }
    }


    // Per session, uploads replay data rows one at a time, then sends at most one replay tags row.
    // Other exceptions, such as the NullPointerException thrown below for a missing visit id or
    // central server URL, are not caught here and pass up to the round's catch, which skips the
    // rest of that round.
    private suspend fun uploadReplayData(visitData: List<AnalyticSessionWithData>) {

        for (visitSessionDataItem in visitData) {
            // Phase switch: true while replay data rows are sent, false once they run out or reach
            // the limit, after which the tags branch runs.
            var uploadingReplayData = true
            // Counts reads of replay data in this session, retries included.
            var i = 0

            uploadLoop@ while (true) {
                if (uploadingReplayData) {
                    // Incremented before the read, so with a limit of 3 the fourth read finds i
                    // equal to 4 and moves on to the tags even if rows remain.
                    i++
                    try {
                        val firstReplayData =
                            replayDataDao.getFirst(visitSessionDataItem.analyticSession.id)

                        // No replay data left, so the next pass takes the tags branch.
                        if (firstReplayData == null) {
                            uploadingReplayData = false
                            continue@uploadLoop
                        }

                        TT2Log.d("AnalyticsUploadController uploadSequence: Reading replay data: " +
                                "${firstReplayData.identifier} for visit ${visitSessionDataItem.analyticSession.id}")

                        // Upload limit reached for this session, move on to the replay tags
                        if (i > TT2.dataUploadSettings.replayFileUploadLimit) {
                            uploadingReplayData = false
                            continue@uploadLoop
                        }

                        val visitId = visitSessionDataItem.analyticSession.visitId ?: throw NullPointerException()

                        // The path holds the encoded central and data server URLs plus the visit
                        // id and VPS session; see generateReplayDataPath.
                        val destinationPath = generateReplayDataPath(
                            visitId,
                            visitSessionDataItem.analyticSession.connection?.centralServerUrl
                                ?: throw NullPointerException(),
                            visitSessionDataItem.analyticSession.connection!!.dataServerUrl,
                            firstReplayData.vpsSession
                        )

                        val uploadResult =
                            uploadS3Data(
                                firstReplayData.identifier,
                                destinationPath,
                                firstReplayData.fileName,
                                firstReplayData.uploadType
                            )

                        when (uploadResult) {
                            UploadResult.SUCCESS -> {
                                TT2Log.d(
                                    "AnalyticsUploadController uploadSequence: replay data uploaded, deleting from db: " +
                                            "$visitId:${firstReplayData.identifier}"
                                )
                                replayDataDao.delete(firstReplayData.id)
                            }
                            UploadResult.DISCARD -> {
                                TT2Log.d(
                                    "AnalyticsUploadController uploadSequence: replay data discarded, deleting from db: " +
                                            "$visitId:${firstReplayData.identifier}"
                                )
                                replayDataDao.delete(firstReplayData.id)
                            }
                            // The row is not deleted; the next pass reads the first row again, and
                            // every pass counts toward the limit.
                            UploadResult.RETRY -> {
                                TT2Log.d(
                                    "AnalyticsUploadController uploadSequence: replay data faied to upload, keeping data for later retry " +
                                            "$visitId:${firstReplayData.identifier}"
                                )
                            } // try again later.
                        }
                    } catch (e: SQLiteBlobTooBigException) {
                        // A row whose blob is too large to read is dropped: only its id is fetched
                        // again and that row deleted, and the loop goes on.
                        TT2Log.w(
                            "AnalyticsUploadController uploadSequence: Reading replay data row to big, deleting it: ",
                            e
                        )
                        val id = replayDataDao.getFirstId(visitSessionDataItem.analyticSession.id)
                        if (id != null) {
                            replayDataDao.delete(id)
                        }
                        continue@uploadLoop
                    }
                } else {
                    // Tags phase: reads just one row.
                    val firstReplayTags =
                        replayTagsDao.get(visitSessionDataItem.analyticSession.id, 1).firstOrNull()

                    // No tags left ends this session's loop.
                    firstReplayTags ?: break

                    TT2Log.d("AnalyticsUploadController uploadSequence: Reading replay tags: " +
                            "${firstReplayTags.identifier} for visit ${visitSessionDataItem.analyticSession.visitId}")

                    val visitId = visitSessionDataItem.analyticSession.visitId ?: throw NullPointerException()

                    val destinationPath = generateReplayDataPath(
                        visitId,
                        visitSessionDataItem.analyticSession.connection?.centralServerUrl
                            ?: throw NullPointerException(),
                        visitSessionDataItem.analyticSession.connection!!.dataServerUrl,
                        firstReplayTags.vpsSession
                    )

                    val uploadResult =
                        uploadS3Data(
                            firstReplayTags.identifier,
                            destinationPath,
                            firstReplayTags.fileName,
                            firstReplayTags.uploadType
                        )

                    when (uploadResult) {
                        UploadResult.SUCCESS -> {
                            TT2Log.d(
                                "AnalyticsUploadController uploadSequence: replay tags uploaded, deleting from db: " +
                                        visitId.toString()
                            )
                            replayTagsDao.delete(firstReplayTags.id)
                        }
                        UploadResult.DISCARD -> {
                            TT2Log.d(
                                "AnalyticsUploadController uploadSequence: replay tags discarded, deleting from db: " +
                                        visitId.toString()
                            )
                            replayTagsDao.delete(firstReplayTags.id)
                        }
                        UploadResult.RETRY -> {
                            TT2Log.d(
                                "AnalyticsUploadController uploadSequence: replay tags faied to upload, keeping tags for later retry " +
                                        visitId.toString()
                            )
                        } // try again later.
                    }
                    // The loop ends after one tags upload whatever the result, so at most one tags
                    // row per session is sent each round.
                    break
                }
            }
        }
    }


    // Works like uploadReplayData for mag-mapping rows, but any exception, including a missing
    // visit id or central server URL, is caught, logged and ends only the current session's loop.
    private suspend fun uploadMagMappingData(
        visitData: List<AnalyticSessionWithData>
    ) {
        for (data in visitData) {
            var keepUploading = true
            var counter = 0
            while (keepUploading) {
                try {
                    // Counted before the read; once it passes the upload limit the session stops,
                    // and RETRY results count too.
                    counter++
                    val entity = magMappingDataDao.getFirst(
                        analyticsSessionId = data.analyticSession.id
                    )

                    if (entity == null) {
                        keepUploading = false
                        break
                    }

                    TT2Log.d("AnalyticsUploadController uploadSequence: Reading mag data: ${entity.identifier} for visit ${data.analyticSession.id}")

                    // Stop once the per-visit upload limit has been exceeded
                    if (counter > TT2.dataUploadSettings.replayFileUploadLimit) {
                        keepUploading = false
                        break
                    }

                    val fileName = entity.identifier
                    val visitID = data.analyticSession.visitId!!
                    val venueID = entity.venueId
                    val centralServerUrl =
                        data.analyticSession.connection?.centralServerUrl!!

                    // Mag-mapping paths are keyed by the row's venue id instead of the data server
                    // URL.
                    val s3Path = generateMagMappingDataPath(
                        visitID = visitID,
                        venueId = venueID,
                        centralServerUrl = centralServerUrl,
                        currentVPSSession = entity.vpsSession,
                    )
                    when (uploadS3Data(
                        identifier = fileName,
                        destinationPath = s3Path,
                        fileName = entity.fileName,
                        uploadType = entity.uploadType
                    )) {
                        UploadResult.SUCCESS -> {
                            TT2Log.d("AnalyticsUploadController uploadSequence: mag mapping data uploaded, deleting from db: $visitID:${entity.identifier}")
                            magMappingDataDao.delete(entity.id)
                        }

                        // The row is kept and read again on the next pass of the loop.
                        UploadResult.RETRY -> {
                            TT2Log.d("AnalyticsUploadController uploadSequence: mag mapping data faied to upload, keeping data for later retry $visitID:${entity.identifier}")
                        }

                        UploadResult.DISCARD -> {
                            TT2Log.d("AnalyticsUploadController uploadSequence: mag mapping data discarded, deleting from db: $visitID:${entity.identifier}")
                            magMappingDataDao.delete(entity.id)
                        }
                    }
                } catch (ex: Exception) {
                    // Ends this session only; the next session in the list is still tried.
                    keepUploading = false
                    TT2Log.w(
                        message = "AnalyticsUploadController.uploadMagMappingData: Exception",
                        throwable = ex
                    )
                }
            }
        }
    }


    // Uploads stored crash data for each visit and then the crash data not attached to any analytic session.
    private suspend fun uploadReplayCrashData(visitData: List<AnalyticSessionWithData>) {
        // Same loop as for mag-mapping data but with the replay path: rows go one at a time up to
        // the upload limit per session, and any exception ends just that session.
        visitData.forEach { data ->
            var shouldContinue = true
            var count = 0
            while (shouldContinue) {
                count++
                try {
                    val entity = replayCrashDao.getFirst(data.analyticSession.id)
                    if (entity == null) {
                        shouldContinue = false
                    } else {
                        TT2Log.d("AnalyticsUploadController uploadSequence: Reading Crash data: ${entity.identifier} for visit ${data.analyticSession.id}")
                        // With a limit of 3, the row read on the fourth pass is not uploaded and
                        // the session ends.
                        if (count > TT2.dataUploadSettings.replayFileUploadLimit) {
                            shouldContinue = false
                        } else {
                            val visitId = data.analyticSession.visitId!!
                            var vpsSession = entity.vpsSession

                            // Crash files go under the same path as the replay data for the visit
                            // and VPS session.
                            val destinationPath = generateReplayDataPath(
                                visitID = visitId,
                                centralServerUrl = data.analyticSession.connection!!.centralServerUrl!!,
                                dataServerUrl = data.analyticSession.connection!!.dataServerUrl,
                                currentVPSSession = vpsSession
                            )

                            val uploadResult = uploadS3Data(
                                identifier = entity.identifier,
                                destinationPath = destinationPath,
                                fileName = entity.fileName,
                                uploadType = entity.uploadType
                            )

                            when (uploadResult) {
                                UploadResult.SUCCESS -> {
                                    TT2Log.d("AnalyticsUploadController uploadSequence: Crash data uploaded, deleting from db: $visitId:${entity.identifier}")
                                    replayCrashDao.delete(entity.id)
                                }

                                UploadResult.RETRY -> {
                                    TT2Log.d("AnalyticsUploadController uploadSequence: Crash data faied to upload, keeping data for later retry $visitId:${entity.identifier}")
                                }

                                UploadResult.DISCARD -> {
                                    TT2Log.d("AnalyticsUploadController uploadSequence: Crash data discarded, deleting from db: $visitId:${entity.identifier}")
                                    replayCrashDao.delete(entity.id)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    shouldContinue = false
                    TT2Log.w("AnalyticsUploadController.uploadReplayCrashData: Exception", e)
                }
            }
        }

        // At most ten crash rows are fetched and only those with no analytic session kept, so
        // fewer than ten may be sent; they are handled apart from the session list because they
        // have no visit.
        val crashDataList =
            replayCrashDao.get(10).filter { it.analyticSessionId == null }
        if (crashDataList.isNotEmpty()) {
            TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data found: ")
        }

        // Each row is tried once per round; uploadS3Data returns RETRY instead of throwing, so one
        // failure does not stop the rest.
        crashDataList.forEach { entity ->

            val destinationPath = generateRougeReplayCrashDataPath(
                entity.centralServer,
                entity.venueId
            )

            val uploadResult = uploadS3Data(
                identifier = entity.identifier,
                destinationPath = destinationPath,
                fileName = entity.fileName,
                uploadType = entity.uploadType
            )

            when (uploadResult) {
                UploadResult.SUCCESS -> {
                    TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data uploaded, deleting from db: ")
                    replayCrashDao.delete(entity.id)
                }

                UploadResult.RETRY -> {
                    TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data faied to upload, keeping data for later retry ")
                }

                UploadResult.DISCARD -> {
                    TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data discarded, deleting from db: ")
                    replayCrashDao.delete(entity.id)
                }
            }
        }
    }

    // repeats the upload work while running, waiting the upload interval between rounds
    private fun startUploadSequence() {
        // Does nothing when scope is null, which is the case before the first start and after
        // onDispose.
        scope?.launch {
            try {
                // One round: read sessions, settle and clean up finished ones, narrow to the
                // client's data server, then, if uploads are allowed, start visits, stamp request
                // ids, upload rows and finally files. The steps share the same session objects, so
                // changes made by one are seen by the next within the round.
                while (isRunning) {
                    try {
                        TT2Log.d("$TAG.uploadSequence checking for work... : ${this@AnalyticsUploadController}")
                        // Every session with its related rows, read fresh each round.
                        var sessions = analyticSessionDao.getAnalyticSessionWithData()
                        // Must run before the cleanup, which needs the server flags this call
                        // sets.
                        updateCompletedSessions(client, sessions)
                        val removedIds = cleanupCompletedSessionsWithNoData(client, sessions)
                        // Drops the deleted sessions so later steps do not touch them.
                        sessions = sessions.filter { !removedIds.contains(it.analyticSession.id) }
                        // only keep the sessions recorded against the current data server
                        client?.let { currentClient ->
                            sessions = sessions.filter {
                                // Without a client this filter is skipped, and the file uploads
                                // below still run for sessions that have a visit id.
                                it.analyticSession.connection != null &&
                                    it.analyticSession.connection.dataServerUrl == currentClient.baseUrl
                            }
                        }
                        if (sessions.isEmpty()) {
                            TT2Log.d("$TAG.uploadSequence there is nothing to upload, could stop upload sequence and await next visit")
                            // Stopping ends the loop; a later VisitEvent.Start calls start again.
                            if (TT2.dataUploadSettings.stopUploaderWhenEmpty) {
                                TT2Log.d("$TAG.uploadSequence stopping uploader")
                                // stop cancels the job from inside this coroutine, so the delay
                                // below throws and the outer catch ends the loop.
                                stop()
                            }
                        } else {
                            TT2Log.d("$TAG.uploadSequence there is data to be uploaded")
                            if (isUploadAllowed()) {
                                // A visit is started only for sessions on this client's data
                                // server that have no visit id yet.
                                client?.let { currentClient ->
                                    createVisitsForSessionsWithNoVisitId(currentClient, sessions.filter {
                                        it.analyticSession.connection != null &&
                                            it.analyticSession.connection.dataServerUrl == currentClient.baseUrl &&
                                            it.analyticSession.visitId == null
                                    })
                                }
                                // Runs even without a client, so rows are stamped and saved ahead
                                // of their upload.
                                assignRequestIdsToRecordedPositions(sessions)
                                assignRequestIdsToRecordedMLPositions(sessions)
                                assignRequestIdsToRecordedGeoPositions(sessions)
                                assignRequestIdsToAnalyticsSyncEvents(sessions)
                                assignRequestIdsToAnalyticsScanEvents(sessions)
                                assignRequestIdsToAnalyticsTriggerEvents(sessions)
                                // Visits started above are already set on these objects, so their
                                // data is uploaded in this same round.
                                client?.let { currentClient ->
                                    uploadDataWithRequestIds(currentClient, sessions.filter {
                                        it.analyticSession.connection != null &&
                                            it.analyticSession.connection.dataServerUrl == currentClient.baseUrl &&
                                            it.analyticSession.visitId != null
                                    })
                                }
                                // File uploads need a central server URL and a visit id, but need
                                // the client only for rows whose upload type is PROXY.
                                val replaySessions = sessions.filter {
                                    it.analyticSession.connection?.centralServerUrl != null &&
                                        it.analyticSession.visitId != null
                                }
                                uploadReplayData(replaySessions)
                                uploadMagMappingData(replaySessions)
                                uploadReplayCrashData(replaySessions)
                            } else {
                                TT2Log.d("$TAG uploadSequence: Will not upload any data, Cause: not allowed")
                            }
                        }
                        TT2Log.d("$TAG uploadSequence work done")
                    } catch (e: Exception) {
                        // Any failure in a round is logged, and the loop goes on to the delay and
                        // the next round.
                        TT2Log.w("$TAG uploadSequence: error: ", e)
                    }
                    // Pauses for uploadInterval from the settings between rounds; cancelling the
                    // job makes this call throw.
                    delay(TT2.dataUploadSettings.uploadInterval)
                }
            } catch (e: Exception) {
                // an exception while waiting ends the sequence
            } finally {
                // isActive is false here when the job was cancelled, as stop and onDispose do.
                if (!isActive) {
                    TT2Log.w("$TAG.uploadSequence: Job was canceled")
                }
            }
        }
    }







    // Uploads one stored file and reduces every outcome to SUCCESS, DISCARD or RETRY; callers
    // delete the row on SUCCESS and DISCARD and keep it on RETRY.
    private suspend fun uploadS3Data(identifier: String, destinationPath: String, fileName: String, uploadType: String): UploadResult =
        try {
            val s3Data = S3Data("", fileName, identifier, "example-public-files", destinationPath)

            // Unknown upload types fall back to the proxy uploader
            val type = try {
                // The stored string must match an enum constant name exactly; any other value maps
                // to PROXY below.
                UploadType.valueOf(uploadType)
            } catch (e: Exception) {
                UploadType.PROXY
            }

            when (type) {
                // Both types are sent with the direct S3 uploader.
                UploadType.WORK_MANAGER, UploadType.DIRECT -> {
                    directS3ReplayDataUploader.upload(s3Data)
                }

                UploadType.PROXY -> {
                    // Copied into a local val so the null check below holds even though the
                    // property is mutable.
                    val client = client
                    if (client != null) {
                        ProxyReplayDataUploader2(client, fileManager).upload(s3Data)
                    } else {
                        TT2Log.d("AnalyticsUploadController There is no Data server api connection to proxy replay data through... ")
                        UploadResult.RETRY
                    }
                }
            }
        } catch (e: Exception) {
            if (TT2.isDebugMode()) {
                TT2Log.d("AnalyticsUploadController upload error: ", e)
            }
            // Any exception becomes RETRY, so the row stays in the database; the error is logged
            // only in debug mode.
            UploadResult.RETRY
        }


    // Delivered on the main thread; isUploadAllowed reads the new state in the next round.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerStateEvent(event: PositionKitOutputEvent.OnPowerState) {
        TT2Log.d("AnalyticsUploadController.onPowerStateEvent: ${event.state}")
        currentPowerState = event.state
    }

    // On visit start
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitEvent(event: VisitEvent.Start) {
        // Each visit start calls start, which restarts the uptime service and launches the loop
        // only if it is not running.
        TT2Log.d("AnalyticsUploadController.onVisitEvent: ${event.visitSessionId}")
        start()
    }

    // Unregisters first so no further visit event can call start, then stops the service and the
    // loop.
    fun onDispose() {
        EventBus.getDefault().unregister(this)
        TT2Log.d("AnalyticsUploadController onDispose")
        stop()
        scope?.launch {
            mutex.withLock {
                serviceJob?.cancel(CancellationException("AnalyticsUploadController destroyed"))
                serviceJob = null
                serviceScope = null

                generalScope?.cancel(CancellationException("AnalyticsUploadController destroyed"))
                generalScope = null
            }
        }

        // Cleared so that a later start, which sees isRunning false after stop, builds a new job
        // and scope.
        job = null
        scope = null

    }

    // Example: visit 42 and VPS session 3 give data-analyze/vps/<encoded central URL>/<encoded
    // data URL>/42_3; a null data server URL puts the literal undefined in that segment. Both URLs
    // pass through encodeURLBase.
    private fun generateReplayDataPath(visitID: Long, centralServerUrl: String, dataServerUrl: String?, currentVPSSession: Int): String {
        val vegasUrlEncoded = dataServerUrl?.encodeURLBase() ?: "undefined"
        val clusterUrlEncoded = centralServerUrl.encodeURLBase()
        return "${DATA_ANALYZE_PATH}/vps/$clusterUrlEncoded/$vegasUrlEncoded/${visitID}_${currentVPSSession}"
    }

    // Like the replay path but under mag-mapping and keyed by venue id:
    // data-analyze/vps/mag-mapping/<encoded central URL>/<venue>/42_3 for visit 42 and VPS session
    // 3.
    private fun generateMagMappingDataPath(visitID: Long, venueId: String, centralServerUrl: String, currentVPSSession: Int): String {
        val clusterUrlEncoded = centralServerUrl.encodeURLBase()
        return "${DATA_ANALYZE_PATH}/vps/mag-mapping/$clusterUrlEncoded/$venueId/${visitID}_${currentVPSSession}"
    }

    // Crash rows with no session have no visit, so this path ends in the venue id and the fixed
    // segment android.
    private fun generateRougeReplayCrashDataPath(centralServerUrl: String, venueId: String): String {
        val clusterUrlEncoded = centralServerUrl.encodeURLBase()
        return "${DATA_ANALYZE_PATH}/vps/$ROUGE_CRASH_REPORT/$clusterUrlEncoded/$venueId/android"
    }


    // Runs on generalScope under the mutex: cancels any previous service job, creates a new job
    // and IO scope, and starts the uptime service there. After onDispose generalScope is null and
    // the call does nothing.
    fun startUptimeService() {
        generalScope?.launch {
            mutex.withLock {
                TT2Log.d("AnalyticsUploadController.startUptimeService: ")

                serviceJob?.cancel(CancellationException("AnalyticsUploadController aborted"))
                serviceJob = SupervisorJob()
                serviceJob?.let { conf ->
                    serviceScope = CoroutineScope(Dispatchers.IO + conf)
                }

                serviceScope?.launch {
                    TT2UptimeService.start(context)
                }
            }
        }
    }

    // Cancels the service job without taking the mutex, then stops the service only if
    // TT2UptimeService reports that it is running.
    fun stopUptimeService() {
        serviceJob?.cancel(CancellationException("AnalyticsUploadController aborted"))
        if(TT2UptimeService.isRunning) {
            TT2Log.d("AnalyticsUploadController.stopUptimeService: Stopping service")
            TT2UptimeService.stop(context)
        } else {
            TT2Log.d( "AnalyticsUploadController.stopUptimeService: Service not running")
        }
    }

  companion object {
    private const val TAG = "AnalyticsUploadController"

    /**
     * Rows per request id: 15 for trigger events, 50 for sync and scan events, and 300 for each
     * kind of recorded position.
     */
    private const val TRIGGER_EVENTS_GROUP_THRESHOLD = 15
    private const val EVENTS_GROUP_THRESHOLD = 50
    private const val RECORDED_POSITIONS_GROUP_THRESHOLD = 300

    /**
     * Root segment of every upload path built by the generate functions.
     */
    const val DATA_ANALYZE_PATH = "data-analyze"

    const val ROUGE_CRASH_REPORT = "rouge-crash-reports"
  }
}
