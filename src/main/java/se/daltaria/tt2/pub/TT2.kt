/*
 * Exposes the SDK's public entry point as a process-wide singleton that owns one TT2Internal
 * instance and forwards its controller and store accessors to it. Callers first run initialize,
 * which tears down any previous instance, builds a new one, logs in, sets up stores and waits for
 * the ML models and the ephemeris sync. Until then, the accessors throw NotInitializedException.
 * The suspend initialize and initStore both hold initMutex, so SDK setup and store setup never
 * overlap. Callback overloads run the suspend work on a background scope. onDestroy or a failed
 * initialize releases the instance, stops the foreground services and unregisters the power
 * receiver.
 */
package se.daltaria.tt2.pub

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import se.daltaria.tt2.internal.TT2Internal
import se.daltaria.tt2.internal.controllers.analytics.ConnectionlessAnalyticsControllerImpl
import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.exceptions.NotInitializedException
import se.daltaria.tt2.internal.core.common.exceptions.StoreNotInitializedException
import se.daltaria.tt2.internal.core.common.exceptions.UnSupportedDeviceException
import se.daltaria.tt2.internal.core.common.extensions.toFloor
import se.daltaria.tt2.internal.core.common.extensions.toTT2ConnectionSettings
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager
import se.daltaria.tt2.pub.controllers.autostart.AutoStartController
import se.daltaria.tt2.pub.controllers.device.DeviceController
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController
import se.daltaria.tt2.pub.controllers.lease.LeaseController
import se.daltaria.tt2.pub.controllers.navigation.Navigation
import se.daltaria.tt2.pub.controllers.position.Position
import se.daltaria.tt2.pub.controllers.positionkitengine.PositionKitEngineController
import se.daltaria.tt2.pub.controllers.status.StatusController
import se.daltaria.tt2.pub.controllers.triggerevent.TriggerEventController
import se.daltaria.tt2.pub.controllers.zones.ZonesController
import se.daltaria.tt2.pub.model.network.AuthSettings
import se.daltaria.tt2.pub.model.network.Connection
import se.daltaria.tt2.pub.model.network.ConnectionSettings
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2.pub.model.settings.DataUploadSettings
import se.daltaria.tt2.pub.model.settings.StoreInitSettings
import se.daltaria.tt2.pub.model.store.Floor
import se.daltaria.tt2.pub.model.store.IStore
import se.daltaria.tt2.pub.model.store.StoreImpl
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.pub.positionkit.PositionKitService
import se.daltaria.tt2.pub.positionkit.TT2UptimeService
import se.daltaria.tt2.pub.positionkit.settings.AngleCorrectionSettings
import se.daltaria.tt2.pub.positionkit.settings.ConfidencePositionSettings
import se.daltaria.tt2_domain.analytics.Analytics
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.MapManager
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.shelftool.ShelfTool
import se.daltaria.tt2_domain.usersettings.UserSettings
import se.daltaria.tt2_domain.util.extensions.sensorManager

object TT2 : ITT2 {

    /**
     * Runs on the IO dispatcher with a SupervisorJob, so a failed teardown or store job does not
     * cancel the scope, and later jobs can still be launched on it.
     */
    internal val tt2Scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tt2CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Teardown job started by the last initialize. It runs in tt2Scope, so it keeps going if that
     * caller was cancelled while joining it, and the next initialize cancels and joins it first.
     */
    private var initJob: Job? = null
    /**
     * Deferred of the last store initialization. It lives in tt2Scope, so it survives cancellation
     * of the initStore caller until the next initStore cancels it.
     */
    private var initStoreJob: Job? = null
    /**
     * A kotlinx Mutex is not reentrant, so code holding it must not call initialize or the suspend
     * initStore again, or it would suspend forever.
     */
    internal val initMutex = Mutex()

    /**
     * Null before initialize constructs it and again after onDestroyInternal. While it is null,
     * the internal accessor throws NotInitializedException.
     */
    private var mInternal: TT2Internal? = null

    private var powerStateReceiver: PowerStateReceiver? = null
    private var applicationContext: Context? = null

    /** Reflects if the singleton has already been initialized or not. */
    override fun isInitialized(): Boolean = mInternal != null && TT2Injector.isInitialized

    private val initialized: Boolean get() = mInternal != null

    /**
     * Unregistering a receiver the platform no longer holds throws, so the failure is only logged.
     * The field is cleared either way.
     */
    private fun cleanUpPowerReceiver(context: Context) {
        powerStateReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: Exception) {
                TT2Log.w("\$ setupPowerReceiver: unregister", e)
            }
        }
        powerStateReceiver = null
    }

    /**
     * Does nothing until initialize has stored applicationContext. Each new receiver is given a
     * callback that re-enters this method, which first drops the current receiver, so at most one
     * receiver is referenced at a time.
     */
    private fun setupPowerReceiver() {
        applicationContext?.let {
            cleanUpPowerReceiver(it)
            powerStateReceiver = PowerStateReceiver(it) {
                setupPowerReceiver()
            }
        }
    }

    /** Internal functions for TT2 singleton to communicate. */

    internal val internal: TT2Internal
        get() = mInternal ?: throw NotInitializedException

    /**
     * Throws NotInitializedException before initialize, like every accessor that goes through
     * internal.
     */
    val tt2DeviceId: String?
        get() = internal.getTT2DeviceIDUseCase()

    /**
     * Converts the venue manager's active store on each read and throws
     * StoreNotInitializedException when the conversion gives null.
     */
    override val activeStore: IStore
        get() {
            val store = StoreImpl.fromDomainStore(internal.venueManager.getActiveStore())
                ?: throw StoreNotInitializedException
            return store
        }

    override val activeFloorLevel: Floor
        get() = internal.floorManager.activeFloor.toFloor()

    /**
     * An accessor to the initialized positioning status
     */
    internal val internalStatus: InternalStatusController get() = internal.positionStatus

    override val status: StatusController get() = internalStatus

    override val navigation: Navigation get() = internal.navigation
    override val lease: LeaseController get() = internal.leaseController

    override val autoStart: AutoStartController get() = internal.autoStartController

    /** Returns the active position kit params */
    override val positionKitParams: PositionKitParams
        get() = internal.positionKitRepository.positionKitParams

    override val device: DeviceController get() = internal.deviceController

    override val gnssAttackInfo: GNSSAttackInfoController get() = internal.gnssAttackController
    internal val positionEngineController: PositionKitEngineController get() = internal.positionKitEngineController

    /**
     * Setting helper properties for the singleton.
     */
    internal var performanceSettings: TT2PerformanceSettings = TT2PerformanceSettings.VeryHigh()
        set(value) {
            field = value
        }

    internal var dataUploadSettings = DataUploadSettings()
        set(value) {
            field = value
        }

    private var debugMode: Boolean = false

    internal fun isDebugMode(): Boolean = debugMode

    internal fun setDebugMode(enabled: Boolean) {
        debugMode = enabled
    }

    internal var isWorkManagerEnabled: Boolean = true
        set(value) {
            field = value
        }

    internal var confidencePositionSettings = ConfidencePositionSettings()
        set(value) {
            field = value
        }

    internal var angleCorrectionSettings = AngleCorrectionSettings()
        set(value) {
            field = value
        }

    /**
     * Rebuilt from the repository cache on every read, silently dropping entries that StoreImpl
     * cannot convert. activeStores filters on the active flag before converting.
     */
    override val stores: List<IStore>
        get() = internal.storeRepository.storesCache
            .mapNotNull { StoreImpl.fromDomainStore(it) }

    override val activeStores: List<IStore>
        get() = internal.storeRepository.storesCache.filter { it.active }
            .mapNotNull { StoreImpl.fromDomainStore(it) }

    override val activeStoresLiveData: LiveData<List<IStore>>
        get() = internal.storeRepository.activeStoresLiveData

    override val storesLiveData: LiveData<List<IStore>>
        get() = internal.storeRepository.storesLiveData

    /**
     * Throws StoreNotInitializedException while the venue manager holds no shelf tool.
     */
    override val shelfTool: ShelfTool
        get() = internal.venueManager.shelfTool ?: throw StoreNotInitializedException

    /**
     * When the injected controller reports itself invalid, a new connectionless controller is
     * created on every read, so repeated reads do not return the same instance.
     */
    override val analytics: Analytics
        get() = if (internal.analyticsController.isValid) internal.analyticsController else ConnectionlessAnalyticsControllerImpl()

    override val userSettings: UserSettings
        get() {
            return internal.userSettingsController
        }

    override val triggerEvents: TriggerEventController
        get() {
            return internal.triggerEventController
        }

    override val zones: ZonesController
        get() {
            return internal.zonesController
        }

    @Deprecated(message = "get zones from the zones controller: TT2.zones.zones")
    override val activeZones: MutableList<TT2Zone>
        get() = internal.floorManager.activePublicZones.toMutableList()

    override val position: Position get() = internal.position

    /**
     * Connection settings.
     */
    internal var connectionSettings = ConnectionSettings(Connection("", ""))


    /**
     * Returns Success only when every step finishes and the ML models report ready. A false ML
     * result gives a Failure but leaves the new instance in place, while any thrown error tears
     * the instance down.
     */
    override suspend fun initialize(
        context: Context,
        clientId: Long,
        connectionSettings: TT2ConnectionSettings,
        authSettings: AuthSettings,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams,
        modelParams: TT2ModelParams,
        performanceSettings: TT2PerformanceSettings,
        dataUploadSettings: DataUploadSettings,
        debugMode: Boolean,
        enableWorkManager: Boolean,
    ): OperationResult<String> {

        // Done before taking the lock, so a teardown left running by an earlier cancelled call
        // cannot overlap the one launched below.
        initJob?.cancelAndJoin()

        return initMutex.withLock {
            // Teardown of the previous instance is joined, so the old state is gone before any
            // field below is written.
            initJob = tt2Scope.launch {
                destroyTT2Internal()
            }
            initJob?.join()

            try {
                TT2Log.d("initialize")

                // These values are written before TT2Internal exists, so anything the new instance
                // reads from the singleton during construction already sees this call's values.
                setDebugMode(debugMode)
                this.performanceSettings = performanceSettings
                this.isWorkManagerEnabled = enableWorkManager
                this.dataUploadSettings = dataUploadSettings

                // Things that need context
                applicationContext = context.applicationContext
                // Must come before every use of internal or internalStatus below, since those
                // throw while mInternal is null.
                mInternal = TT2Internal(context.applicationContext, connectionSettings)

                // The power receiver is registered only when the power state manager is enabled or
                // uploads require charging.
                if (positionKitParams.enablePowerStateManager || dataUploadSettings.requiresCharging) {
                    setupPowerReceiver()
                }

                // Set init flags
                internalStatus.setTT2Initialized(true)
                // The venue flag is reset here, and nothing in this method sets it back to true.
                internalStatus.setVenueInitialized(false)

                // Activate/fetch TT2Device
                internal.activateTT2DeviceUseCase()

                // Update pkit params
                updatePositionKitParams(positionKitParams)

                // Set intent
                internal.positionKitRepository.notificationIntent = serviceNotificationIntent

                // Set VM
                internal.velocityModRepository.setVelocityModelParams(modelParams)

                // Location fetch and login run in order. Then the ML model load and the ephemeris
                // sync start concurrently while the client, stores and user controller are set up.
                // An exception anywhere cancels the sibling async jobs and reaches the catch
                // below. The block's value is the ML result, and also only waits for the ephemeris
                // sync without changing that value.
                var isMLModelReady = coroutineScope {
                    suspendDebugTime(
                        "Get last known location "
                    ) {
                        fetchInitialLocation(context)
                    }
                    internal.login(authSettings)

                    val mlModel = async {
                        initializeMlModels()
                    }
                    val ephemerisSync = this.async {
                        syncEphemeridesIfNeeded(positionKitParams)
                    }

                    // Sets the active client
                    internal.setActiveClient(clientId)
                    internal.initStores()
                    internal.initUserController()

                    mlModel.await()
                        .also {
                            ephemerisSync.await()
                        }
                }

                TT2Log.d("initialize success")
                // Only a request after the heavy setup; the runtime may ignore it.
                Runtime.getRuntime().gc()
                // The engine and analytics upload start even when the ML models are not ready,
                // before the result is chosen.
                internal.positionKitEngineController.setup(context.applicationContext)
                internal.analyticsUploadController.start()
                if (isMLModelReady) {
                    OperationResult.Success("Success")
                } else {
                    OperationResult.Failure(
                        OperationResult.Error.Other(
                            "initialize error: Could not resolve ML models",
                            Exception("Could not resolve ML models")
                        )
                    )
                }
            } catch (ex: Throwable) {
                TT2Log.d("initialize error", ex)
                // Any failure, for example from login or store setup, releases the half-built
                // instance and stops services, so isInitialized reports false again.
                onDestroyInternal()
                Runtime.getRuntime().gc()
                OperationResult.Failure(
                    OperationResult.Error.Other(
                        "initialize error", ex
                    )
                )
            }
        }
    }

    /**
     * Returns at once. The outcome reaches callback through the package-level initializeAndReport,
     * launched on tt2CoroutineScope.
     */
    override fun initialize(
        context: Context,
        clientId: Long,
        connectionSettings: TT2ConnectionSettings,
        authSettings: AuthSettings,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams,
        modelParams: TT2ModelParams,
        performanceSettings: TT2PerformanceSettings,
        dataUploadSettings: DataUploadSettings,
        debugMode: Boolean,
        enableWorkManager: Boolean,
        callback: (ex: Throwable?) -> Unit
    ) {
        tt2CoroutineScope.launch {
            initializeAndReport(
                context,
                clientId,
                connectionSettings,
                authSettings,
                serviceNotificationIntent,
                positionKitParams,
                modelParams,
                performanceSettings,
                dataUploadSettings,
                debugMode,
                enableWorkManager,
                callback
            )
        }
    }

    @Deprecated(message = "Convert to using new initialize function")
    override fun initialize(
        context: Context,
        apiUrl: String,
        apiKey: String,
        clientId: Long,
        debugMode: Boolean,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams,
        modelParams: TT2ModelParams,
        performanceSettings: TT2PerformanceSettings,
        dataUploadSettings: DataUploadSettings,
        enableWorkManager: Boolean,
        callback: (ex: Throwable?) -> Unit
    ) {
        // Wraps the URL and key into the legacy ConnectionSettings and forwards to the next
        // overload, which builds the API-key auth from them.
        val connSettings = ConnectionSettings(Connection(apiUrl, apiKey))
        initialize(
            context,
            clientId,
            connSettings,
            debugMode,
            serviceNotificationIntent,
            positionKitParams,
            modelParams,
            performanceSettings,
            dataUploadSettings,
            enableWorkManager,
            callback
        )
    }

    @Deprecated(message = "Convert to using new initialize function")
    override fun initialize(
        context: Context,
        clientId: Long,
        connectionSettings: ConnectionSettings,
        debugMode: Boolean,
        serviceNotificationIntent: Intent,
        positionKitParams: PositionKitParams,
        modelParams: TT2ModelParams,
        performanceSettings: TT2PerformanceSettings,
        dataUploadSettings: DataUploadSettings,
        enableWorkManager: Boolean,
        callback: (ex: Throwable?) -> Unit
    ) {
        // If the legacy settings cannot be converted, callback is invoked synchronously on the
        // caller's thread with an exception, and no initialization starts.
        connectionSettings.toTT2ConnectionSettings()?.let { tt2ConnectionSettings ->
            val authSettings = AuthSettings.ApiKey(connectionSettings.tt2CentralServer.apiKey)
            tt2CoroutineScope.launch {
                initializeWithApiKeyAndReport(
                    context,
                    clientId,
                    tt2ConnectionSettings,
                    authSettings,
                    serviceNotificationIntent,
                    positionKitParams,
                    modelParams,
                    performanceSettings,
                    dataUploadSettings,
                    debugMode,
                    enableWorkManager,
                    callback
                )
            }

        } ?: callback(Exception("Could not init tt2 connection: "))
    }

    /**
     * Requires an initialized SDK, because internal throws otherwise. The pathfinder, confidence
     * and angle settings are copied out of the params into the floor repository and the singleton
     * fields, so replacing the params object later does not change those copies.
     */
    override fun updatePositionKitParams(positionKitParams: PositionKitParams) {
        TT2Log.d("pub.updatePositionKitParams: $positionKitParams")

        internal.positionKitRepository.positionKitParams = positionKitParams
        internal.floorRepository.pathfinderSettings = positionKitParams.pathfinderSettings

        this.confidencePositionSettings = positionKitParams.confidencePositionSettings
        this.angleCorrectionSettings = positionKitParams.angleCorrectionSettings

        TT2Log.d("PKP: CP: $confidencePositionSettings, AC: $angleCorrectionSettings")
    }

    override fun initStore(
        context: Context,
        storeId: Long,
        floorLevelId: Long?,
        storeInitSettings: StoreInitSettings,
        callback: (ex: IllegalStateException?) -> Unit
    ) {
        // Unlike initialize, the not-initialized case throws on the caller's thread instead of
        // reaching the callback.
        if (!TT2.isInitialized()) {
            throw NotInitializedException
        }

        tt2CoroutineScope.launch {
            initStoreAndReport(context, storeId, floorLevelId, storeInitSettings, callback)
        }
    }

    override suspend fun initStore(
        context: Context,
        storeId: Long,
        floorLevelId: Long?,
        storeInitSettings: StoreInitSettings,
    ): OperationResult<String> {
        TT2Log.d("initStore")
        if (!TT2.isInitialized())  throw NotInitializedException

        // Holding initMutex keeps store setup from overlapping initialize. Any earlier store job
        // is cancelled and joined first, so two store initializations never run at once.
        return initMutex.withLock {
            initStoreJob?.cancelAndJoin()
            val deferred = tt2Scope.async {
                initStoreDeferred(storeId, storeInitSettings, floorLevelId)
            }
            initStoreJob = deferred
            deferred.await()
        }

    }

    /**
     * Calls the package-level function by its full name because this member has the same name and
     * parameters, and an unqualified call would recurse into itself.
     */
    override fun initiateFloorLevel(
        floorLevelId: Long?,
        callback: (ex: IllegalStateException?) -> Unit
    ) {
        tt2CoroutineScope.launch {
            se.daltaria.tt2.pub.initiateFloorLevel(floorLevelId, callback)
        }
    }

    /**
     * Throws NotInitializedException if called before initialize.
     */
    internal suspend fun suspendInitiateFloorLevel(
        floorLevelId: Long?,
    ) {
        internal.setActiveFloor(floorLevelId)
        TT2Log.d("initiateFloorLevel success")
    }


    override fun setMapController(mapController: MapController?) {
        internal.setMapController(mapController)
    }

    override fun setMapManager(mapManager: MapManager) {
        internal.setMapManager(mapManager)
    }

    /**
     * Calls back synchronously: null when the sensor check passes, otherwise
     * UnSupportedDeviceException. checkForMagnetometer is passed straight to that check.
     */
    fun validateDevice(
        context: Context,
        checkForMagnetometer: Boolean = false,
        callback: (ex: UnSupportedDeviceException?) -> Unit
    ) {
        callback(
            if (TT2SensorManager.isCrucialSensorsAvailable(
                    context.sensorManager(),
                    checkForMagnetometer
                )
            ) {
                null
            } else {
                UnSupportedDeviceException
            }
        )
    }


    fun logSensorInfo(context: Context) {
        TT2SensorManager.logVPSSensorInfo(context.sensorManager())
    }


    /** Will release and clear the TT2 instance. */
    fun onDestroy() {
        // Blocks the calling thread until onDestroyCoroutine finishes.
        runBlocking {
            onDestroyCoroutine()
        }
    }

    /**
     * Clears the internal instance and stops running services.
     */
    internal fun onDestroyInternal() {
        TT2Log.d("onDestroyInternal")
        // The status flags are cleared while the instance and its status controller are still
        // reachable, before the instance is destroyed and dropped.
        mInternal?.positionStatus?.setTT2Initialized(false)
        mInternal?.positionStatus?.setVenueInitialized(false)
        mInternal?.onDestroy()
        mInternal = null

        // Make sure to stop the PKS if its running
        applicationContext?.let {
            if (PositionKitService.isRunning) PositionKitService.stop(it)
            if (TT2UptimeService.isRunning) TT2UptimeService.stop(it)
            cleanUpPowerReceiver(it)
        }

        applicationContext = null
    }

    var developerOverride: Boolean = false
}
