/*
 * Base class for the positioning managers. It holds the sensors, models, handler threads and
 * injected use cases that subclasses need to build a VPS handler, and it forwards each
 * PositionKitActionEvent to the current vpsHandler. It starts the PositionKitService after a 500
 * ms delay and stops it again. Starts run one at a time under a mutex, and any stop issued in the
 * meantime cancels a pending start through a counter. Subclasses supply getTag and
 * createVPSHandler. The class also builds the replay and mag-mapping recorders, picking one upload
 * type from settings and a global flag.
 */
package se.daltaria.tt2.internal.positionKit.locationmanager

import android.content.Context
import android.os.Handler
import java.util.concurrent.CancellationException
import javax.inject.Inject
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
import se.tt2.vps.pub.models.tensor.ModeClassifierModel
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.FetchEphemeridesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.GetCurrentEphemeridesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.magcalibration.GetMagnetometerCalibrationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentMagneticFieldUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLngLatUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLocationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2GNSSLngLatPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2LocationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsVPSRunningUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateMagneticFieldUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase
import se.daltaria.tt2.internal.core.model.positionkit.PositionKitSettings
import se.daltaria.tt2.internal.core.model.positionkit.ServiceSettings
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.mlmodel.nlmodel.TT2NLModel
import se.daltaria.tt2.internal.mlmodel.velocitymodel.TT2VelocityModel
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager
import se.daltaria.tt2.internal.positionKit.vps.VPSHandler
import se.daltaria.tt2.internal.positionKit.vps.VPSOutputController
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSMagMappingRecorder
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSReplayDataRecorder
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.positionkit.PositionKitService

/**
 * None of the constructor properties is read inside this class; they are kept here for subclasses.
 * nlModel and modeClassifierModel default to null, and recorderThreadHandler is nullable, so
 * subclasses must allow for them being absent.
 */
internal abstract class LocationManager(
    val sensorManager: TT2SensorManager,
    val velocityModel: TT2VelocityModel,
    val nlModel: TT2NLModel? = null,
    val modeClassifierModel: ModeClassifierModel? = null,
    val recorderThreadHandler: Handler?,
    val vpsThreadHandler: Handler,
    val vpsOutputThreadHandler: Handler,
    val vpsOutputController: VPSOutputController,
) {
    @Inject
    lateinit var getPositionServiceSettings: GetPositionServiceSettingsUseCase

    @Inject
    lateinit var fetchEphemeridesUseCase: FetchEphemeridesUseCase

    @Inject
    lateinit var getCurrentEphemeridesUseCase: GetCurrentEphemeridesUseCase

    @Inject
    lateinit var getCurrentMagneticFieldUseCase: GetCurrentMagneticFieldUseCase

    @Inject
    lateinit var updateMagneticFieldUseCase: UpdateMagneticFieldUseCase

    @Inject
    lateinit var getCurrentTT2ProfileUseCase: GetCurrentTT2ProfileUseCase

    @Inject
    lateinit var getActiveStoreUseCase: GetActiveStoreUseCase

    @Inject
    lateinit var updateCurrentTT2LocationUseCase: UpdateCurrentTT2LocationUseCase

    @Inject
    lateinit var updateCurrentOSGNSSLocationUseCase: UpdateCurrentOSGNSSLocationUseCase

    @Inject
    lateinit var updateCurrentOSGNSSLngLatUseCase: UpdateCurrentOSGNSSLngLatUseCase

    @Inject
    lateinit var updateCurrentTT2GNSSLngLatPositionUseCase: UpdateCurrentTT2GNSSLngLatPositionUseCase

    @Inject
    lateinit var statusRepository: StatusRepository

    @Inject
    lateinit var floorRepository: FloorRepository

    @Inject
    lateinit var getGNSSSettingsUseCase: GetGNSSSettingsUseCase

    @Inject
    lateinit var updateIsVPSRunningUseCase: UpdateIsVPSRunningUseCase

    @Inject
    lateinit var analyticsRepository: AnalyticsRepository

    @Inject
    lateinit var getPositionKitParamsUseCase: GetPositionKitParamsUseCase

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var getMagnetometerCalibrationUseCase: GetMagnetometerCalibrationUseCase

    /**
     * This is called from init, which runs before any subclass property is initialised. An
     * override must therefore not depend on subclass state, which would still hold default or null
     * values at that point.
     */
    abstract fun getTag(): String

    /**
     * This becomes null once onDestroy's teardown runs. After that, startService's scope?.launch
     * launches nothing.
     */
    protected var scope: CoroutineScope? = CoroutineScope(Dispatchers.Default)

    /**
     * A new scope is built on each startService call, with the current sequenceJob as its parent.
     * Cancelling that job cancels the pending delayed start.
     */
    protected var sequenceScope: CoroutineScope? = null
    protected var sequenceJob: CompletableJob? = null
    /**
     * This mutex makes the bodies of startService and onDestroy's teardown run one at a time.
     * stopService does not take it.
     */
    private val mutex = Mutex()

    /**
     * Changed by every stopService call, so a start requested before that stop can see it was
     * superseded.
     */
    @Volatile
    private var stopCount = 0

    /**
     * This is public and may stay null. While it is null, every forwarded event, onStartNavigation
     * and isVpsStarted are silently skipped by the safe calls.
     */
    var vpsHandler: VPSHandler? = null

    init {
        TT2Log.d(getTag() + " init")
        // Injection runs before the subclass constructor body, so the injected fields are ready by
        // the time subclasses initialise.
        TT2Injector.coreComponent.inject(this)
    }


    /**
     * Returns false when no handler exists.
     */
    fun isVpsStarted(): Boolean {
        return vpsHandler?.isStarted() ?: false
    }

    abstract fun createVPSHandler(positionKitSetting: PositionKitSettings)

    /**
     * The handler is destroyed and cleared at once. The job and scope teardown happens later in a
     * coroutine that waits for the mutex, so any start already holding it finishes first. If this
     * is called again after teardown, scope is null and only the vpsHandler lines run.
     */
    open fun onDestroy() {
        TT2Log.d(getTag() + " onDestroy")
        vpsHandler?.onDestroy()
        vpsHandler = null
        scope?.launch {
            mutex.withLock {
                sequenceJob?.cancel(CancellationException("${getTag()} destroyed"))
                sequenceJob = null
                sequenceScope = null
                // Cancelling the scope also cancels this very coroutine. Nothing after this line
                // suspends, though, so scope is still set to null.
                scope?.cancel(CancellationException("${getTag()} destroyed"))
                scope = null
            }
        }
    }

    /**
     * Start and Stop may also drive the service. Every other event except the Wi-Fi scanner start
     * and stop, which are ignored, goes straight to the matching vpsHandler callback.
     */
    open fun onEvent(event: PositionKitActionEvent) {
        when (event) {
            is PositionKitActionEvent.StartEvent -> {
                // The params are read again on each Start and Stop event rather than cached.
                val positionKitParams = getPositionKitParamsUseCase.invoke()
                if (positionKitParams.usePositionKitService) {
                    startService()
                }
                vpsHandler?.onStartNavigation(event)
            }

            is PositionKitActionEvent.StopEvent.Stop -> {
                val positionKitParams = getPositionKitParamsUseCase.invoke()
                if (positionKitParams.usePositionKitService) {
                    stopService()
                }
                // The current TT2 location is cleared on every Stop, whether or not the service is
                // used, and before the handler hears about the stop.
                updateCurrentTT2LocationUseCase.invoke(null)
                vpsHandler?.onStopNavigation(event)
            }

            is PositionKitActionEvent.SyncPosition -> {
                vpsHandler?.onSyncPosition(event)
            }

            is PositionKitActionEvent.WifiEvent -> {
                vpsHandler?.onWifiEvent(event)
            }

            is PositionKitActionEvent.InitFloorLevel -> {
                vpsHandler?.onInitFloorLevel(event)
            }

            is PositionKitActionEvent.OnFloorChange -> {
                vpsHandler?.onFloorChange(event)
            }

            is PositionKitActionEvent.GPSEvent -> {
                vpsHandler?.onGPSEvent(event)
            }

            is PositionKitActionEvent.WifiScannerEvent.Start,
            is PositionKitActionEvent.WifiScannerEvent.Stop -> {
                // no op
            }

            is PositionKitActionEvent.CompassEvent -> {
                vpsHandler?.onCompassEvent(event)
            }

            is PositionKitActionEvent.GyroCalibration -> {
                vpsHandler?.onGyroCalibrationEvent(event)
            }

            is PositionKitActionEvent.MagnetometerCalibration -> {
                vpsHandler?.onMagnetometerCalibrationEvent(event)
            }

            is PositionKitActionEvent.GnssMeasurementEvent -> {
                vpsHandler?.onGnssMeasurementEvent(event)
            }

            is PositionKitActionEvent.GnssNavigationMessage -> {
                vpsHandler?.onGnssNavigationMessage(event)
            }

            is PositionKitActionEvent.SpeedCalibration -> {
                vpsHandler?.onSpeedCalibration(event)
            }

            is PositionKitActionEvent.SetProfile -> {
                vpsHandler?.onSetProfile(event)
            }

            is PositionKitActionEvent.Environment -> {
                vpsHandler?.onEnvironment(event)
            }
        }
    }


    /**
     * Takes a snapshot of stopCount before anything is queued. For example, if the snapshot is 3
     * and stopService runs within the 500 ms, stopCount becomes 4. After the delay, 3 != 4, so the
     * service is not started. The counter covers stops that arrive before this call's job exists,
     * which the job cancel in stopService cannot reach.
     */
    fun startService() {
        val requestedStopCount = stopCount
        scope?.launch {
            mutex.withLock {
                TT2Log.d(getTag() + ".startService: ")
                // An earlier start that is still waiting is cancelled, so a burst of start calls
                // leaves only the latest one pending.
                sequenceJob?.cancel(CancellationException("${getTag()} aborted"))
                sequenceJob = SupervisorJob()
                sequenceJob?.let {
                    sequenceScope = CoroutineScope(Dispatchers.IO + it)
                }
                // delay is cancellable. A cancel from stopService, onDestroy or a newer start
                // throws a CancellationException there, which the catch below swallows.
                sequenceScope?.launch {
                    try {
                        // Short delay before the service is started
                        delay(500)
                        if (requestedStopCount != stopCount) {
                            TT2Log.d(getTag() + ".startService Stopped before start")
                        } else if (!PositionKitService.isRunning) {
                            TT2Log.d(getTag() + ".startService Starting service")
                            PositionKitService.start(context)
                        } else {
                            TT2Log.d(getTag() + ".startService Service already running")
                        }

                    } catch (e: Exception) {
                        // Failures and cancellation while starting the service are ignored
                    } finally {
                        // isActive belongs to this launched coroutine, so it is false only when
                        // the start was cancelled, whether during the delay or during the start
                        // itself.
                        if (!isActive) {
                            TT2Log.w(getTag() + ".startService: Job was canceled")
                        }
                    }
                }
            }

        }
    }

    /**
     * Runs synchronously and without the mutex: it cancels whatever sequence job exists now and
     * marks every earlier startService request as superseded, so none of them starts the service
     * after this stop.
     */
    fun stopService() {
        // Incrementing the counter invalidates every snapshot taken by earlier startService calls,
        // including any start still queued on the mutex.
        stopCount++
        sequenceJob?.cancel(CancellationException("${getTag()} aborted"))

        // This branch only decides whether to call stop, and it runs whether or not a start was
        // pending.
        if (PositionKitService.isRunning) {
            TT2Log.d(getTag() + ".stopService Stopping service")
            PositionKitService.stop(context)
        } else {
            TT2Log.d(getTag() + ".stopService Service not running")
        }
    }

    /**
     * The upload type is chosen in order: PROXY when useProxyReplayUploader is set, otherwise
     * WORK_MANAGER when TT2.isWorkManagerEnabled, otherwise DIRECT. For example, proxy false and
     * WorkManager true gives WORK_MANAGER.
     */
    fun getVPSReplayDataRecorder(
        serviceSettings: ServiceSettings,
        vpsSessionId: Int
    ): VPSReplayDataRecorder {
        // Any Throwable from the lookup, including a missing active store, gives the venue id
        // "None", so recording can go on without a store.
        val activeStoreId = try {
            getActiveStoreUseCase.invoke().id.toString()
        } catch (e: Throwable) {
            "None"
        }
        return if (serviceSettings.useProxyReplayUploader){
            VPSReplayDataRecorder(
                recordingPartInterval = serviceSettings.replayRecordingInterval,
                uploadType = UploadType.PROXY,
                currentVPSSession = vpsSessionId,
                venueId = activeStoreId
            )
        }else if (TT2.isWorkManagerEnabled) {
            VPSReplayDataRecorder(
                recordingPartInterval = serviceSettings.replayRecordingInterval,
                uploadType = UploadType.WORK_MANAGER,
                currentVPSSession = vpsSessionId,
                venueId = activeStoreId
            )
        } else {
            VPSReplayDataRecorder(
                recordingPartInterval = serviceSettings.replayRecordingInterval,
                uploadType = UploadType.DIRECT,
                currentVPSSession = vpsSessionId,
                venueId = activeStoreId
            )
        }
    }

    /**
     * Uses the same store lookup and the same PROXY, WORK_MANAGER, DIRECT precedence as the replay
     * recorder. This recorder takes no recording interval, and its description is always empty.
     */
    fun getVPSMagMappingDataRecorder(
        serviceSettings: ServiceSettings,
        vpsSessionId: Int
    ): VPSMagMappingRecorder {
        val activeStoreId = try {
            getActiveStoreUseCase.invoke().id.toString()
        } catch (e: Throwable) {
            "None"
        }
        return if (serviceSettings.useProxyReplayUploader){
            VPSMagMappingRecorder(
                uploadType = UploadType.PROXY,
                currentVPSSession = vpsSessionId,
                venueId = activeStoreId,
                description = ""
            )
        }else if (TT2.isWorkManagerEnabled) {
            VPSMagMappingRecorder(
                uploadType = UploadType.WORK_MANAGER,
                currentVPSSession = vpsSessionId,
                venueId = activeStoreId,
                description = ""
            )
        } else {
            VPSMagMappingRecorder(
                uploadType = UploadType.DIRECT,
                currentVPSSession = vpsSessionId,
                venueId = activeStoreId,
                description = ""
            )
        }
    }
}
