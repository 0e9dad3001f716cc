/*
 * Routes analytics input to a set of per-feature recorder controllers that exist only while a
 * visit is running. Input arrives in two ways: as EventBus events, and as direct calls through the
 * AnalyticsController interface. Almost every handler posts its work onto one dedicated
 * HandlerThread, so creating, feeding, flushing and dropping controllers happen in posting order
 * on that one thread. The lifecycle runs in this order: initConnection supplies the client and
 * resets the repository, startVisit stores the visit and builds controllers from the settings
 * flags, stopVisit flushes and drops them and closes the visit on IO, and onDestroy shuts
 * everything down. Each method that returns a network result has a callback variant that runs the
 * suspend variant on the IO scope and replies on the main thread.
 */
package se.daltaria.tt2.internal.controllers.analytics

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.controllers.analytics.accuracy.AnalyticsAccuracyController
import se.daltaria.tt2.internal.controllers.analytics.accuracy.AnalyticsScoreController
import se.daltaria.tt2.internal.controllers.analytics.geopositions.AnalyticsGeoPositionsController
import se.daltaria.tt2.internal.controllers.analytics.geopositions.AnalyticsTT2toGPSTrailController
import se.daltaria.tt2.internal.controllers.analytics.heatmap.AnalyticsHeatmapController
import se.daltaria.tt2.internal.controllers.analytics.mlpositions.AnalyticsMLPositionsController
import se.daltaria.tt2.internal.controllers.analytics.scanevents.AnalyticsScanEventController
import se.daltaria.tt2.internal.controllers.analytics.trigger.AnalyticsTriggerController
import se.daltaria.tt2.internal.controllers.analytics.wayfinding.AnalyticsWayfindingController
import se.daltaria.tt2.internal.controllers.analytics.work.UploadWorker
import se.daltaria.tt2.internal.controllers.analytics.zone.AnalyticsZoneController
import se.daltaria.tt2.internal.core.common.events.analytics.AccuracySyncEvent
import se.daltaria.tt2.internal.core.common.events.analytics.AnalyticsScanEvent
import se.daltaria.tt2.internal.core.common.events.analytics.InternalTriggerEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.events.zone.ZoneEvent
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsTriggerEventDTO
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsScanEventDTO
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.domain.usecase.analytics.CreateAnalyticScanEventsForIdentifierUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetAnalyticsSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetUploadWorkerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveAnalyticsSyncEventUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedGeoTrailPositionsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedMLPositionsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedPositionsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveScanEventUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveVisitScoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveZoneSummaryUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StartVisitUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.StopVisitUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateVisitTagsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.ValidateVisitScoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorDataUseCase
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.analytics.VisitSettings
import se.daltaria.tt2_domain.datasource.remote.api.NetworkResult
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.stat.ScanEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.util.extensions.getBatteryLevel

/**
 * Implements AnalyticsController on top of injected use cases and the shared AnalyticsRepository,
 * which holds the visit ids, tags and lease and out-of-bounds flags. In the shown code, context is
 * read only for the battery level tagged in stopVisit.
 */
internal class AnalyticsControllerImpl(
    val context: Context,
    internal val analyticsRepository: AnalyticsRepository,
    private val startVisitUseCase: StartVisitUseCase,
    private val stopVisitUseCase: StopVisitUseCase,
    internal val createAnalyticScanEventsForIdentifierUseCase: CreateAnalyticScanEventsForIdentifierUseCase,
    private val updateVisitTagsUseCase: UpdateVisitTagsUseCase,
    private val validateVisitScoreUseCase: ValidateVisitScoreUseCase,
    private val getUploadWorkerUseCase: GetUploadWorkerUseCase,
    private val getAnalyticsSettingsUseCase: GetAnalyticsSettingsUseCase,
    private val saveRecordedPositionsUseCase: SaveRecordedPositionsUseCase,
    private val saveRecordedMLPositionsUseCase: SaveRecordedMLPositionsUseCase,
    private val saveRecordedGeoTrailPositionsUseCase: SaveRecordedGeoTrailPositionsUseCase,
    private val saveAnalyticsSyncEventUseCase: SaveAnalyticsSyncEventUseCase,
    private val saveScanEventUseCase: SaveScanEventUseCase,
    private val saveZoneSummaryUseCase: SaveZoneSummaryUseCase,
    private val saveVisitScoreUseCase: SaveVisitScoreUseCase,
    private val saveTriggerEventsUseCase: SaveTriggerEventsUseCase,
    private val getActiveFloorDataUseCase: GetActiveFloorDataUseCase
) : AnalyticsController {

    /**
     * Declared as an object, so there is one shared instance, and its stack trace is the one
     * captured when that instance is first created, not where it is thrown.
     */
    object VisitNotStarted : IllegalStateException("TT2.analytics.startVisit must be called before other analytics methods.")

    object MissingTriggerEventValues : IllegalStateException("TriggerEvent.Builder must have a timestamp and triggerType")

    companion object {
        private const val TAG = "AnalyticsControllerImpl"

        /**
         * The name under which the recorder thread appears in thread dumps and in the priority log
         * from init.
         */
        private const val ANALYTICS_THREAD_NAME = "TT2 Analytics Recorder thread"
    }

    /**
     * Written only on the analytics thread by setFloorLevelId, and read by floorLevelIdOrThrow
     * inside initControllers. disposeControllers leaves it in place, so the next visit reuses the
     * last floor.
     */
    private var floorLevelId: Long? = null

    private var apiClient: TT2AnalyticsClient? = null
    /**
     * Used only when the ML positions controller is built. If initConnection was never called, or
     * was given a null client, reading this logs and throws. initControllers catches that throw,
     * and every controller after the ML one is then left unset.
     */
    private val api: TT2AnalyticsClient
        get() = apiClient ?: throw Exception("Analytics api not initialized").also {
            TT2Log.d("AnalyticsControllerImpl Analytics api not initialized", it)
        }
    private var storeId: Long? = null
    /**
     * Each controller field below is null when its feature is off or no visit is running. Handlers
     * reach them through ?. calls, so events for a missing controller are dropped, and some of
     * them also log the visit-not-started warning.
     */
    private var scoreAnalytics: AnalyticsScoreController? = null
    private var wayFindingAnalytics: AnalyticsWayfindingController? = null
    private var heatmapAnalytics: AnalyticsHeatmapController? = null
    private var zoneAnalytics: AnalyticsZoneController? = null
    /**
     * Internal rather than private, unlike most controllers here, so other code in the module can
     * read or replace it.
     */
    internal var triggerAnalytics: AnalyticsTriggerController? = null
    private var accuracyAnalytics: AnalyticsAccuracyController? = null
    private var mlPositionsAnalytics: AnalyticsMLPositionsController? = null
    private var geoPositionsAnalytics: AnalyticsGeoPositionsController? = null
    private var geoTrailPositionsAnalytics: AnalyticsTT2toGPSTrailController? = null

    /**
     * Internal like triggerAnalytics, so other code in the module can read or replace it, and the
     * postScanEvent(input) work gets this instance.
     */
    internal var scanEventsAnalytics: AnalyticsScanEventController? = null
    private var worker: UploadWorker? = null

    /**
     * Every controller read and write that is posted here runs one at a time in FIFO order. That
     * ordering is what makes the flush in stopVisit run before disposal, and disposal run before
     * the next visit's controllers are created.
     */
    private var analyticsThreadHandler: Handler

    /**
     * Runs the callback variants and the network close-out in stopVisit off the caller's thread,
     * so nothing here blocks on network or disk.
     */
    private val scopeIO = CoroutineScope(Dispatchers.IO)
    private var analyticsHandlerThread: HandlerThread? = null

    /**
     * Registration happens after the handler is created, so an event delivered during
     * construction always reaches a subscriber whose analyticsThreadHandler is assigned.
     */
    init {
        analyticsThreadHandler = initAnalyticsThreadHandler()
        EventBus.getDefault().register(this)
        TT2Log.d("AnalyticsControllerImpl: Thread Prio: Analytics Analytics ${analyticsHandlerThread?.priority}")
    }

    /**
     * Comes straight from the repository. It is null before a visit and right after stopVisit
     * clears it, and also while a stored visit still has no server id.
     */
    override val currentVisitId: Long?
        get() = analyticsRepository.visitID

    /**
     * Each requireX helper returns its field, or logs and throws when the field is null. In
     * initControllers they are called right after the field is assigned, on the same thread, so a
     * throw there comes from floorLevelIdOrThrow, not from the helper.
     */
    private fun requireZoneAnalytics(): AnalyticsZoneController =
        zoneAnalytics ?: throw Exception("Zone controller not initialized").also {
            TT2Log.d("AnalyticsControllerImpl Zone controller not initialized", it)
        }

    private fun requireHeatmapAnalytics(): AnalyticsHeatmapController =
        heatmapAnalytics ?: throw Exception("Heatmap controller not initialized").also {
            TT2Log.d("AnalyticsControllerImpl Heatmap controller not initialized", it)
        }

    private fun requireMlPositionsAnalytics(): AnalyticsMLPositionsController =
        mlPositionsAnalytics ?: throw Exception("AnalyticsMLPositionsController not initialized").also {
            TT2Log.d("AnalyticsControllerImpl AnalyticsMLPositionsController not initialized", it)
        }

    private fun requireGeoPositionsAnalytics(): AnalyticsGeoPositionsController =
        geoPositionsAnalytics ?: throw Exception("AnalyticsGeoPositionsController not initialized").also {
            TT2Log.d("AnalyticsControllerImpl AnalyticsGeoPositionsController not initialized", it)
        }

    private fun requireGeoTrailPositionsAnalytics(): AnalyticsTT2toGPSTrailController =
        geoTrailPositionsAnalytics ?: throw Exception("AnalyticsTT2toGPSTrailController not initialized").also {
            TT2Log.d("AnalyticsControllerImpl AnalyticsTT2toGPSTrailController not initialized", it)
        }

    private fun requireTriggerAnalytics(): AnalyticsTriggerController =
        triggerAnalytics ?: throw Exception("Trigger controller not initialized").also {
            TT2Log.d("AnalyticsControllerImpl Trigger controller not initialized", it)
        }

    private fun requireScanEventsAnalytics(): AnalyticsScanEventController =
        scanEventsAnalytics ?: throw Exception("Scan Event controller not initialized").also {
            TT2Log.d("AnalyticsControllerImpl Scan Event controller not initialized", it)
        }

    private fun requireAccuracyAnalytics(): AnalyticsAccuracyController =
        accuracyAnalytics ?: throw Exception("Accuracy controller not initialized").also {
            TT2Log.d("AnalyticsControllerImpl Accuracy controller not initialized", it)
        }

    private fun requireScoreAnalytics(): AnalyticsScoreController =
        scoreAnalytics ?: throw Exception("Score Accuracy controller not initialized").also {
            TT2Log.d("AnalyticsControllerImpl Score Accuracy controller not initialized", it)
        }

    private fun requireWayFindingAnalytics(): AnalyticsWayfindingController =
        wayFindingAnalytics ?: throw Exception("AnalyticsWayFindingController not initialized").also {
            TT2Log.d("AnalyticsControllerImpl AnalyticsWayFindingController not initialized", it)
        }

    /**
     * Throws when no floor was set before the visit. Any controller that needs a floor therefore
     * aborts the rest of initControllers.
     */
    private val floorLevelIdOrThrow get() = floorLevelId ?: throw Exception("Floor level id not set")

    /**
     * Tests the session id, not the visit id. A visit stored locally but not yet created on the
     * server still counts as started.
     */
    private val visitInitialized get() = analyticsRepository.currentVisitSessionId != null

    /**
     * Does not stop a running visit. It only replaces the client and store id and resets the
     * repository. A null api leaves isValid false and makes the ML controller fail to build.
     */
    override fun initConnection(statServerStoreId: Long, api: TT2AnalyticsClient?) {
        TT2Log.d("AnalyticsControllerImpl.initConnection: $statServerStoreId, $api")
        apiClient = api
        storeId = statServerStoreId
        analyticsRepository.reset()
        worker = getUploadWorkerUseCase.invoke()
    }

    /**
     * In ASYNC mode EventBus calls this on its pool thread. The real work is re-posted onto the
     * analytics thread so that it stays ordered with controller setup and teardown. The Boolean is
     * Handler.post's result, which is false once the looper is quitting.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onNewTriggerEvent(event: InternalTriggerEvent): Boolean {
        return analyticsThreadHandler.post {
            TT2Log.d("AnalyticsControllerImpl: On TriggerEvent: ${event.triggerEvent.name}, $triggerAnalytics")
            triggerAnalytics?.postTriggerEvent(event.triggerEvent.toAnalyticsTriggerEventDTO())
        }
    }

    /**
     * BACKGROUND mode delivers on a single EventBus background thread. The post then moves the
     * work onto the analytics thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onZoneEvent(event: ZoneEvent): Boolean {
        return analyticsThreadHandler.post {
            zoneAnalytics?.onNewZoneEvent(event)
        }
    }

    /**
     * The out-of-bounds check runs before the controller calls. It does not depend on any
     * controller, so the repository flag is set even when position collection is off.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNewPositionEvent(event: PositionKitOutputEvent.OnNewPosition): Boolean {
        return analyticsThreadHandler.post {
            reportOutOfBounds(event.location.navBundle)
            heatmapAnalytics?.onNewPosition(event.location.navBundle)
            wayFindingAnalytics?.onNewPosition(event.location.navBundle)
        }
    }

    private fun reportOutOfBounds(navBundle: NavBundle) {
        // Example: a bundle with status OUT_OF_BOUNDS sets the repository flag, and stopVisit
        // later sends that flag as the tt2HasBeenOutOfBounds tag. Every other status is ignored.
        when (navBundle.status) {
            NavBundle.Status.OUT_OF_BOUNDS -> analyticsRepository.reportOutOfBounds()
            else -> {}
        }
    }

    /**
     * An ML position goes both to its own recorder and to wayfinding, so wayfinding sees both
     * kinds of position source.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onNewMLPositionEvent(event: PositionKitOutputEvent.OnNewMLPosition): Boolean {
        return analyticsThreadHandler.post {
            mlPositionsAnalytics?.onNewMLPosition(event.location.navBundle)
            wayFindingAnalytics?.onNewMLPosition(event.location.navBundle)
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onRescueModeEvent(event: PositionKitOutputEvent.OnRescueMode): Boolean {
        return analyticsThreadHandler.post {
            triggerAnalytics?.postTriggerEvent(event.toAnalyticsTriggerEventDTO())
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onNewAccuracySyncEvent(event: AccuracySyncEvent) {
        analyticsThreadHandler.post {
            accuracyAnalytics?.postSyncEvent(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onNewAnalyticsScanEvent(event: AnalyticsScanEvent) {
        analyticsThreadHandler.post {
            val analyticsScanEventDTOs =
                event.scanEvents.map(ScanEvent::toAnalyticsScanEventDTO)
            scanEventsAnalytics?.postScanEvents(analyticsScanEventDTOs)
            triggerAnalytics?.onScanEvents(analyticsScanEventDTOs)
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onNewConsistencyScoreEvent(event: PositionKitOutputEvent.OnConsistencyScore) {
        analyticsThreadHandler.post {
            scoreAnalytics?.reportVisitScore(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNewLngLatLocation(event: PositionKitOutputEvent.OnNewLngLatLocation) {
        analyticsThreadHandler.post {
            geoTrailPositionsAnalytics?.onNewLocation(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onVPSError(onVPSError: PositionKitOutputEvent.OnVPSError): Boolean {
        return analyticsThreadHandler.post {
            TT2Log.d("AnalyticsControllerImpl.onVPSError")
            mapOf("hasVPSError" to "true").let { tags ->
                updateVisitTags(
                    tags,
                    {}
                )
            }
        }
    }

    /**
     * Callback variant of startVisit. The suspend variant runs on IO, and the callback is always
     * invoked on the main thread, with null on success.
     */
    override fun startVisit(
        deviceInformation: DeviceInformation,
        tags: Map<String, String>?,
        metaData: Map<String, String>?,
        settings: VisitSettings?,
        callback: (TT2NetworkException?) -> Unit
    ) {
        scopeIO.launch {
            when (val result = startVisit(deviceInformation, tags, metaData, settings)) {
                is OperationResult.Success -> {
                    withContext(Dispatchers.Main) {
                        callback(null)
                    }
                }
                is OperationResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        // A failure whose cause is already a TT2NetworkException is passed on as
                        // it is. Any other error is wrapped in NetworkFailureException with its
                        // message, or an empty message when it has none.
                        callback(result.error.cause as? TT2NetworkException
                            ?: TT2NetworkException.NetworkFailureException(result.error.message ?: "", cause = result.error))
                    }
                }
            }
        }
    }

    override suspend fun startVisit(
        deviceInformation: DeviceInformation,
        tags: Map<String, String>?,
        metaData: Map<String, String>?,
        settings: VisitSettings?
    ): OperationResult<Long> {
        // Restarting while a visit is live stops it first. stopVisit queues the flush and disposal
        // before initControllers queues the new controllers, so the old data is written before the
        // fields are replaced. It also clears the repository ids before the new visit is stored.
        if (visitInitialized) stopVisit()
        // Returned unchanged if the flow emits nothing.
        var result: OperationResult<Long> = OperationResult.Success(0)
        // The use case stores the visit locally even when the server start fails (the visit id is
        // then null and created on the server later), so only a failure to store it fails here.
        startVisitUseCase.invoke(
            deviceInformation,
            tags,
            metaData,
            settings?.saveVisitDataOnFile ?: false
        ).collectLatest {
            // collectLatest handles each emission, so the last one decides the result. A success
            // also rebuilds the controllers for each emission.
            result = when (it) {
                is NetworkResult.Success -> {
                    val visit = it.result
                    // A missing session id becomes an empty string. The folder name and the
                    // caller's settings pass through to initControllers.
                    initControllers(visit?.sessionId.orEmpty(), visit?.visitSessionFolderName, settings)
                    // The returned Long is the server's visit id, or 0 when it has none yet.
                    OperationResult.Success(visit?.visitId ?: 0L)
                }
                is NetworkResult.Failure -> {
                    // Drops any controllers built by an earlier emission, so a failed start leaves
                    // nothing recording.
                    disposeControllers()
                    OperationResult.Failure(OperationResult.Error.Network(it.cause.message, it.cause))
                }
            }
        }
        TT2Log.d("AnalyticsControllerImpl StartVisit return $result")
        return result
    }


    /**
     * The stored settings are read on the caller's thread, but the controllers are built on the
     * analytics thread, after anything already queued there. Local settings replace the stored
     * ones as a whole; they are not merged field by field.
     */
    internal fun initControllers(
        visitSessionId: String,
        visitSessionFolderName: String?,
        localSettings: VisitSettings?
    ) {
        val settings = getAnalyticsSettingsUseCase.invoke()
        val visitSettings = localSettings?: settings
        analyticsThreadHandler.post {
            // The steps run in order and stop at the first throw. Example: with
            // collectPositionEvents on and no floor set, the heatmap controller is assigned but
            // gets no floor. Zone, trigger, scan, accuracy, ML, geo, trail, score and wayfinding
            // are then all left null for this visit.
            try {
                TT2Log.d("AnalyticsControllerImpl.initControllers: $visitSettings")

                if (visitSettings.collectPositionEvents) {
                    heatmapAnalytics =
                        AnalyticsHeatmapController(saveRecordedPositionsUseCase, visitSessionId)
                    requireHeatmapAnalytics().setFloorLevel(floorLevelIdOrThrow)
                }

                if (visitSettings.collectZoneEvents) {
                    zoneAnalytics =
                        AnalyticsZoneController(saveZoneSummaryUseCase, visitSessionId)
                    requireZoneAnalytics().setFloorLevel(floorLevelIdOrThrow)
                }

                if (visitSettings.collectTriggerEvents) {
                    triggerAnalytics =
                        AnalyticsTriggerController(saveTriggerEventsUseCase, visitSessionId)
                    requireTriggerAnalytics().setFloorLevel(floorLevelIdOrThrow)
                }

                if (visitSettings.collectScanEvents) {
                    scanEventsAnalytics =
                        AnalyticsScanEventController(saveScanEventUseCase, visitSessionId)
                }

                if (visitSettings.collectAccuracyEvents) {
                    accuracyAnalytics =
                        AnalyticsAccuracyController(saveAnalyticsSyncEventUseCase, visitSessionId)
                    requireAccuracyAnalytics().setFloorLevel(floorLevelIdOrThrow)
                }

                if (visitSettings.collectMLPositionEvents) {
                    mlPositionsAnalytics =
                        AnalyticsMLPositionsController(
                            api,
                            saveRecordedMLPositionsUseCase,
                            visitSessionId
                        )
                    requireMlPositionsAnalytics().setFloorLevel(floorLevelIdOrThrow)
                }

                if (visitSettings.collectGeoPositionEvents) {
                    geoPositionsAnalytics =
                        AnalyticsGeoPositionsController(
                            saveRecordedGeoTrailPositionsUseCase,
                            visitSessionId
                        )
                    requireGeoPositionsAnalytics().setFloorLevel(floorLevelIdOrThrow)
                }

                // Built whatever the flags say, but only when no earlier step threw. It never
                // receives a floor level.
                geoTrailPositionsAnalytics =
                    AnalyticsTT2toGPSTrailController(
                        saveRecordedGeoTrailPositionsUseCase,
                        visitSessionId,
                        visitSessionFolderName = visitSessionFolderName
                    )

                if (visitSettings.collectVisitScoreEvents) {
                    scoreAnalytics =
                        AnalyticsScoreController(
                            validateVisitScoreUseCase,
                            saveVisitScoreUseCase,
                            visitSessionId
                        )
                }

                // The range threshold is converted to Double. The floor data is fetched once,
                // here, and setFloorLevelId never passes a later floor to wayfinding.
                wayFindingAnalytics = AnalyticsWayfindingController(
                    visitSettings.wayfindingRangeThreshold.toDouble(),
                    visitSettings.wayfindingDistanceThreshold,
                    getActiveFloorDataUseCase.invoke()
                )

            } catch (exception: Exception) {
                TT2Log.w(
                    "AnalyticsControllerImpl.initControllers: Exception initializing analytics controllers, " +
                            "analytics wont be collected for this visit ",
                    exception
                )
            } catch (error: Error) {
                TT2Log.w(
                    "AnalyticsControllerImpl.initControllers: Error initializing analytics controllers, " +
                            "analytics wont be collected for this visit ",
                    error
                )
            }
        }
    }

    /**
     * Callback variant with the same error mapping and main-thread delivery as startVisit.
     */
    override fun updateVisitTags(
        tags: Map<String, String>,
        callback: (TT2NetworkException?) -> Unit
    ) {
        scopeIO.launch {
            when (val result = updateVisitTags(tags)) {
                is OperationResult.Success -> {
                    withContext(Dispatchers.Main) {
                        callback(null)
                    }
                }
                is OperationResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        callback(result.error.cause as? TT2NetworkException
                            ?: TT2NetworkException.NetworkFailureException(result.error.message ?: "", cause = result.error))
                    }
                }
            }
        }
    }

    override suspend fun updateVisitTags(tags: Map<String, String>):
            OperationResult<String> {
        // The placeholder is always overwritten, so the use case's result is what is returned.
        var result: OperationResult<String> = OperationResult.Success("Check")
        // There is no visitInitialized check here. A null session id goes to the use case
        // unchanged.
        val visitSessionId = analyticsRepository.currentVisitSessionId
        result = updateVisitTagsUseCase.invoke(visitSessionId, tags)
        return result
    }

    /**
     * Posted rather than done at once, so already queued events and the stopVisit flush still find
     * their controllers. Anything posted afterwards finds null fields and is dropped.
     */
    internal fun disposeControllers() {
        analyticsThreadHandler.post {
            TT2Log.d("AnalyticsControllerImpl.disposeControllers")
            heatmapAnalytics = null
            zoneAnalytics = null
            triggerAnalytics = null
            scanEventsAnalytics = null
            accuracyAnalytics = null
            mlPositionsAnalytics = null
            geoPositionsAnalytics = null
            scoreAnalytics = null
            geoTrailPositionsAnalytics = null
            wayFindingAnalytics = null
        }
    }

    override fun startCollectingHeatMapData() {
        analyticsThreadHandler.post {
            // Starting heatmap collection also starts ML position collection.
            heatmapAnalytics?.startCollectingHeatMapData()
            mlPositionsAnalytics?.startCollectingMLPositions()
        }
    }

    override fun stopCollectingHeatMapData() {
        analyticsThreadHandler.post {
            // Only the heatmap controller is stopped here. When it is null, the visit-not-started
            // warning is logged instead.
            heatmapAnalytics?.stopCollectingHeatMapData() ?: TT2Log.w(warningMessageVisitNotStarted)
        }
    }

    override fun startCollectingGeoPositions() {
        analyticsThreadHandler.post {
            // Geo and trail start and stop calls are silently ignored when the controller is null.
            geoPositionsAnalytics?.startCollectingGeoPositions()
        }
    }

    override fun stopCollectingGeoPositions() {
        analyticsThreadHandler.post {
            geoPositionsAnalytics?.stopCollectingGeoPositions()
        }
    }

    override fun startCollectingGPStoTT2TrailPositions() {
        analyticsThreadHandler.post {
            geoTrailPositionsAnalytics?.startCollectingGeoTrailPositions()
        }
    }

    override fun stopCollectingGPStoTT2TrailPositions() {
        analyticsThreadHandler.post {
            geoTrailPositionsAnalytics?.stopCollectingGeoTrailPositions()
        }
    }

    override fun postCheckpointLocation(lngLat: LngLat) {
        analyticsThreadHandler.post {
            // Trail checkpoints are kept only while the trail controller exists, which is whenever
            // initControllers ran to its end.
            geoTrailPositionsAnalytics?.onCheckpointLocation(lngLat)
        }
    }

    override fun postTriggerEvent(data: TriggerEvent) {
        analyticsThreadHandler.post {
            triggerAnalytics?.postTriggerEvent(data.toAnalyticsTriggerEventDTO())
                ?: TT2Log.w(warningMessageVisitNotStarted)
        }
    }

    override fun postTriggerEvents(data: List<TriggerEvent>) {
        analyticsThreadHandler.post {
            // Each event is converted and posted on its own, in list order. An empty list does
            // nothing, and the warning is logged only when the controller is missing.
            triggerAnalytics?.let { controller ->
                data.forEach {
                    controller.postTriggerEvent(it.toAnalyticsTriggerEventDTO())
                }
            } ?: TT2Log.w(warningMessageVisitNotStarted)
        }
    }

    override fun postScanEvents(scanEvents: List<ScanEvent>) {
        analyticsThreadHandler.post {
            // The conversion runs even when both controllers are null. Each missing controller
            // logs its own warning, so one call can log zero, one or two warnings.
            val analyticsScanEventDTOs =
                scanEvents.map(ScanEvent::toAnalyticsScanEventDTO)
            if (scanEventsAnalytics != null) {
                scanEventsAnalytics?.postScanEvents(analyticsScanEventDTOs)
            } else
                TT2Log.w(warningMessageVisitNotStarted)
            if (triggerAnalytics != null) {
                triggerAnalytics?.onScanEvents(analyticsScanEventDTOs)
            } else
                TT2Log.w(warningMessageVisitNotStarted)
        }
    }

    override fun postScanEvent(scanEvent: ScanEvent) {
        analyticsThreadHandler.post {
            val analyticsScanEventDTO =
                scanEvent.toAnalyticsScanEventDTO()
            // A single event goes to the trigger recorder wrapped in a one-element list.
            scanEventsAnalytics?.postScanEvent(analyticsScanEventDTO)
                ?: TT2Log.w(warningMessageVisitNotStarted)
            triggerAnalytics?.onScanEvents(listOf(analyticsScanEventDTO))
                ?: TT2Log.w(warningMessageVisitNotStarted)
        }
    }

    /**
     * The lookup runs on the IO scope, not the analytics thread, so these controller reads can
     * race with initialisation or disposal.
     */
    override fun postScanEvent(input: String) {
        // Posting first means the lookup starts only after the work already queued on the
        // analytics thread has run. The lookup itself then runs on IO.
        analyticsThreadHandler.post {
            scopeIO.launch {
                PostScanEventWork(this@AnalyticsControllerImpl, input).run()
            }
        }
    }

    override fun startTrackingWayfinding(itemPosition: IItemPosition) {
        analyticsThreadHandler.post {
            // Starting to track an item can produce an event. That event is stored through the
            // trigger recorder, and nothing is stored if either controller is null.
            wayFindingAnalytics?.startTrackingWayFinding(itemPosition)?.let {
                triggerAnalytics?.postTriggerEvent(it.toAnalyticsTriggerEventDTO())
            }
        }
    }

    override fun stopTrackingWayfinding(itemPosition: IItemPosition) {
        analyticsThreadHandler.post {
            wayFindingAnalytics?.stopTrackingWayFinding(itemPosition)?.let {
                triggerAnalytics?.postTriggerEvent(it.toAnalyticsTriggerEventDTO())
            }
        }
    }

    override fun stopVisit() {
        TT2Log.d("AnalyticsControllerImpl.onStopVisit start")
        // Missing visit state is only logged. The flush, disposal and server close-out still run.
        if (!visitInitialized) {
            TT2Log.d("AnalyticsControllerImpl stopVisit: No visit initialised, TT2.analytics.startVisit must be called before other analytics methods.")
        }
        // Wayfinding stops first, so the trigger event it returns reaches the trigger recorder
        // before that recorder's own onStopVisit flush.
        analyticsThreadHandler.post {
            try {
                wayFindingAnalytics?.stopVisit()?.let {
                    triggerAnalytics?.postTriggerEvent(it.toAnalyticsTriggerEventDTO())
                }
                heatmapAnalytics?.onStopVisit()
                mlPositionsAnalytics?.onStopVisit()
                geoTrailPositionsAnalytics?.onStopVisit()
                zoneAnalytics?.onStopVisit()
                triggerAnalytics?.onStopVisit()
                scanEventsAnalytics?.onStopVisit()
                accuracyAnalytics?.onStopVisit()
                geoPositionsAnalytics?.onStopVisit()
                scoreAnalytics?.onStopVisit()
            } catch (exc: Exception) {
                TT2Log.w(
                    "AnalyticsControllerImpl.stopVisit: Exception stopping analytics controllers, " +
                            "discarding last data points",
                    exc
                )
            } catch (error: Error) {
                TT2Log.w(
                    "AnalyticsControllerImpl.stopVisit: Error stopping analytics controllers, " +
                            "discarding last data points",
                    error
                )
            }
        }
        // Queued behind the flush above, so the controllers are dropped only after onStopVisit has
        // run on each one that exists.
        disposeControllers()
        // The ids are captured now because they are cleared below, before the IO coroutine runs.
        val visitSessionId = analyticsRepository.currentVisitSessionId
        val visitId = analyticsRepository.visitID
        scopeIO.launch {
            // The tag values are read when the coroutine runs, and the tag update finishes before
            // stopVisitUseCase starts.
            updateVisitTagsUseCase.invoke(visitSessionId, mapOf(
                "tt2BatteryLevelAtEnd" to context.getBatteryLevel().toString(),
                "tt2LeaseExpired" to analyticsRepository.leaseExpired.toString(),
                "tt2LeasePolicy" to analyticsRepository.leasePolicy,
                "tt2HasBeenOutOfBounds" to analyticsRepository.hasBeenOutOfBounds.toString(),
                ), false)
            // An empty collect drives the stop flow to completion and ignores what it emits.
            stopVisitUseCase.invoke(visitId, visitSessionId).collect { }
        }
        // Cleared synchronously, so visitInitialized is false as soon as this returns, even though
        // the flush and the network close-out are still pending.
        analyticsRepository.visitID = null
        analyticsRepository.tags = null
        analyticsRepository.setVisitSessionId(null)
        TT2Log.d("AnalyticsControllerImpl.onStopVisit done")
    }


    /**
     * Stored on the analytics thread, so it is visible to a later initControllers; existing
     * controllers, the ML positions controller included, also get the new floor here.
     */
    override fun setFloorLevelId(id: Long) {
        // Scan, score, trail and wayfinding controllers get no floor here.
        analyticsThreadHandler.post {
            floorLevelId = id
            heatmapAnalytics?.setFloorLevel(id)
            zoneAnalytics?.setFloorLevel(id)
            triggerAnalytics?.setFloorLevel(id)
            accuracyAnalytics?.setFloorLevel(id)
            geoPositionsAnalytics?.setFloorLevel(id)
            mlPositionsAnalytics?.setFloorLevel(id)
        }
    }

    /**
     * A visit still running is stopped, so its controllers get onStopVisit before they are dropped;
     * either way they are dropped on the analytics thread, behind the work already queued there,
     * and quitSafely lets those messages run before the looper ends.
     */
    override fun onDestroy() {
        try {
            // Unregistering first stops new bus events from being queued during shutdown.
            EventBus.getDefault().unregister(this)
        } catch (exception: Exception) {
            TT2Log.w("AnalyticsControllerImpl.onDestroy: unregister EventBus error:", exception)
        }
        if (visitInitialized) stopVisit() else disposeControllers()
        analyticsRepository.onDestroy()
        // After this call, Handler.post returns false and the work is not queued. The IO
        // coroutines from stopVisit are not cancelled here.
        analyticsHandlerThread?.quitSafely()
    }

    /**
     * start() must come before reading thread.looper. getLooper returns null for a thread that is
     * not alive, and otherwise waits until the looper is ready.
     */
    private fun initAnalyticsThreadHandler(): Handler {
        val thread = HandlerThread(
            ANALYTICS_THREAD_NAME,
            Thread.MIN_PRIORITY
        ).apply {
            start()
        }

        val handler = Handler(thread.looper)
        analyticsHandlerThread = thread
        return handler
    }

    /**
     * Built on each read, so it reports visitInitialized at the moment of logging. Example: a
     * trigger event posted before startVisit logs VisitInitialized=false. During a visit with
     * trigger collection off, it logs true, which shows that the feature is off rather than the
     * visit missing.
     */
    val warningMessageVisitNotStarted: String
        get() = "AnalyticsControllerImpl: Failed to post event - Visit might not have " +
                "started yet: VisitInitialized=${visitInitialized}"

    /**
     * True once initConnection received a non-null client. It says nothing about whether a visit
     * is running.
     */
    override val isValid: Boolean
        get() = apiClient != null

}
