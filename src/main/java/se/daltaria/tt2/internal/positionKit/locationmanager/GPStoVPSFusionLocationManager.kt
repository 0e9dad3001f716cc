/*
 * Sends platform location and GNSS callbacks either straight out as position output or into the
 * indoor positioning pipeline, depending on whether VPS is running. Construction builds a VPS
 * handler seeded with one mock outdoor floor level. It then starts a GPS controller and an
 * ephemerides controller, which call back into this class as their listener. Each callback checks
 * isVpsStarted(): while it is false, location updates are converted to LngLat, stored through use
 * cases and posted as PositionKitOutputEvent; once it is true, locations, raw GNSS measurements,
 * navigation messages, magnetic field and ephemerides are forwarded as PositionKitActionEvent
 * through onEvent. onDestroy releases the handler and both controllers.
 */
package se.daltaria.tt2.internal.positionKit.locationmanager

import android.location.GnssMeasurementsEvent
import android.location.GnssNavigationMessage
import android.location.Location
import android.os.Build
import android.os.Handler

import org.greenrobot.eventbus.EventBus

import se.tt2.vps.pub.models.floor.VPSFloorLevel
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterSettings
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.tensor.ModeClassifierModel
import se.daltaria.tt2.internal.controllers.gnss.EphemeridesController
import se.daltaria.tt2.internal.controllers.gnss.GPSController
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.extensions.toInternal
import se.daltaria.tt2.internal.core.common.extensions.toLngLat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData
import se.daltaria.tt2.internal.core.model.positionkit.PositionKitSettings
import se.daltaria.tt2.internal.mlmodel.nlmodel.TT2NLModel
import se.daltaria.tt2.internal.mlmodel.velocitymodel.TT2VelocityModel
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager
import se.daltaria.tt2.internal.positionKit.vps.VPSHandler
import se.daltaria.tt2.internal.positionKit.vps.VPSOutputController
import se.daltaria.tt2.internal.positionKit.vps.model.MockFloorLevelDataForOutDoors
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.map.LocationBundle

/**
 * Location manager that listens to the gps position and keeps publishing gps positions
 * out in output event [PositionKitOutputEvent] while VPS is not started.
 *
 * Once VPS is started, gps data is instead passed on to the indoor positioning.
 */
internal class GPStoVPSFusionLocationManager(
    sensorManager: TT2SensorManager,
    velocityModel: TT2VelocityModel,
    nlModel: TT2NLModel? = null,
    modeClassifierModel: ModeClassifierModel? = null,
    recorderThreadHandler: Handler?,
    vpsThreadHandler: Handler,
    vpsOutputThreadHandler: Handler,
    vpsOutputController: VPSOutputController,
) : LocationManager(
    sensorManager = sensorManager,
    velocityModel = velocityModel,
    nlModel = nlModel,
    modeClassifierModel = modeClassifierModel,
    recorderThreadHandler = recorderThreadHandler,
    vpsThreadHandler = vpsThreadHandler,
    vpsOutputThreadHandler = vpsOutputThreadHandler,
    vpsOutputController = vpsOutputController,
), GPSController.Listener, EphemeridesController.Listener {

    override fun getTag(): String = "GPStoVPSFusionLocationManager"

    /**
     * Both controllers are nullable so onDestroy can dispose and clear them, and later calls go
     * through safe calls.
     */
    private var gpsController: GPSController? = null
    private var ephemeridesController: EphemeridesController? = null

    init {
        TT2Log.d("${getTag()} init: $this")

        // The VPS handler is built before either controller starts, so it is in place before any
        // GPS or ephemerides callback can reach this class.
        val positionKitSettings = getPositionServiceSettings()
        createVPSHandler(positionKitSettings)

        // The settings choose between the fused provider and raw location, and init() runs on the
        // new controller before the listener is set and requests begin.
        gpsController = GPSController(
            context = context,
            useFusedLocationProvider = positionKitSettings.serviceSettings.positionKitParams.useFusedLocationProvider,
            registerForGnssUpdates = true,
        ).also { gpsController ->
            gpsController.init()
        }

        gpsController?.setListener(this@GPStoVPSFusionLocationManager)
        // Location requests are given vpsThreadHandler, the same handler the VPS handler is
        // constructed with.
        gpsController?.startRequestingLocations(vpsThreadHandler)

        // The listener is attached before start() so that no ephemerides update is delivered
        // without a receiver.
        ephemeridesController = EphemeridesController(
            fetchEphemeridesUseCase = fetchEphemeridesUseCase
        ).also { it.setListener(this) }
        ephemeridesController?.start()
    }

    override fun createVPSHandler(positionKitSetting: PositionKitSettings) {
        // One new session id is shared by the replay recorder and the magnetic mapping recorder
        // created below.
        val sessionId = analyticsRepository.getNewVPSSessionId()

        // Each access to mockOutdoorsFloorLevels builds a fresh list from the current geomagnetic
        // values, so the start floor id and the floorLevels list come from two separate builds of
        // that single-element list.
        val vpsHandler = VPSHandler(
            vpsSensorManager = sensorManager,
            startFloorLevelId = mockOutdoorsFloorLevels.first().id,
            floorLevels = mockOutdoorsFloorLevels,
            velocityModel = velocityModel,
            nlModel = nlModel,
            replayRecorder = getVPSReplayDataRecorder(
                serviceSettings = positionKitSetting.serviceSettings,
                vpsSessionId = sessionId
            ),
            magMappingRecorder = getVPSMagMappingDataRecorder(
                serviceSettings = positionKitSetting.serviceSettings,
                vpsSessionId = sessionId
            ),
            positionEngineSettings = positionKitSetting.serviceSettings.positionEngineSettings,
            modelToEventParameters = positionKitSetting.serviceSettings.modelToEventParameters,
            floorChangeInterpreterSettings = FloorChangeInterpreterSettings(
                type = if (sensorManager.isBarometerAvailable()) {
                    // Fusion interpretation is chosen only when a barometer is present; otherwise
                    // floor changes are interpreted from WiFi alone.
                    FloorChangeInterpreterType.FUSION
                } else {
                    FloorChangeInterpreterType.WIFI
                },
                altitudeClassifierParams =
                    positionKitSetting.serviceSettings.altitudeClassifierParams,
                wiFiAltitudeFusionParams =
                    positionKitSetting.serviceSettings.wiFiAltitudeFusionParams,
                wiFiStairsFusionParams =
                    positionKitSetting.serviceSettings.wiFiStairsFusionParams
            ),
            magnetometerDriftEstimatorParams = if (sensorManager.isMagnetometerAvailable()) {
                // Drift estimation uses the configured parameters only when a magnetometer exists;
                // without one it is passed a disabled parameter set.
                positionKitSetting.serviceSettings.magnetometerDriftEstimatorParams
            } else {
                MagnetometerDriftEstimatorParams(enabled = false)
            },
            orientationParams = positionKitSetting.serviceSettings.orientationParams,
            performanceSettings = positionKitSetting.performanceSettings,
            recordReplayData = positionKitSetting.serviceSettings.hasSensorRecordingActive && recorderThreadHandler != null,
            recordMagData = ((positionKitSetting.serviceSettings.hasMagMappingDataRecordingActive || positionKitSetting.serviceSettings.hasSensorRecordingActive) && recorderThreadHandler != null && sensorManager.isMagnetometerAvailable()),
            recorderThreadHandler = recorderThreadHandler,
            vpsThreadHandler = vpsThreadHandler,
            outputController = vpsOutputController,
            getCurrentTT2ProfileUseCase = getCurrentTT2ProfileUseCase,
            getCurrentMagneticFieldUseCase = getCurrentMagneticFieldUseCase,
            getCurrentEphemeridesUseCase = getCurrentEphemeridesUseCase,
            getGNSSSettingsUseCase = getGNSSSettingsUseCase,
            getMagnetometerCalibrationUseCase = getMagnetometerCalibrationUseCase,
            updateIsVPSRunningUseCase = updateIsVPSRunningUseCase,
        )

        // Every indoor position update from the VPS handler is re-posted to the EventBus on the
        // output thread rather than on the thread that produced it.
        vpsHandler.setOutputEventHandler { vpsIndoorPositionUpdate ->
            vpsOutputThreadHandler.let { handler ->
                handler.post {
                    EventBus.getDefault().post(vpsIndoorPositionUpdate)
                }
            }
        }

        // The handler is stored in the inherited property, replacing any previous one.
        this.vpsHandler = vpsHandler
    }

    /*
        Build mock floor level and fill them in with a few values to be able to publish
        a gps position easily out to the outputEvent
     */
    val mockOutdoorsFloorLevels: List<VPSFloorLevel>
        get() = listOf(
            MockFloorLevelDataForOutDoors(
                geomagneticDeclination = statusRepository.currentGeomagneticDeclination,
                geomagneticInclination = statusRepository.currentGeomagneticInclination,
                geomagneticMagnitude = statusRepository.currentGeomagneticMagnitude,
            )
        )

    /** Post gps position out to output event [PositionKitOutputEvent] **/
    private fun postGNSSLocation(latLng: LngLat) {
        // The time is taken when the location is handled, not when the post runs, and the same
        // value stamps both bundles, so both carry identical coordinates and time.
        val currentTimeMillis = System.currentTimeMillis()
        vpsOutputThreadHandler.post {
            // osGNSSLocation is always null here; the same LngLat fills both the ml and gnss
            // fields.
            EventBus.getDefault().post(
                PositionKitOutputEvent.OnNewLngLatLocation(
                    mlLocation = LocationBundle.LngLatScale(
                        lngLat = latLng, timestamp = currentTimeMillis
                    ),
                    gnssLocation = LocationBundle.LngLatScale(
                        lngLat = latLng, timestamp = currentTimeMillis
                    ),
                    osGNSSLocation = null
                ),
            )
        }
    }

    /**
     * The base cleanup runs first, then the handler reference is dropped and both controllers are
     * disposed, so later callbacks find null controllers.
     */
    override fun onDestroy() {
        super.onDestroy()

        vpsHandler = null

        gpsController?.dispose()
        gpsController = null

        ephemeridesController?.dispose()
        ephemeridesController = null
    }

    /** Gps update callback from [GPSController] **/
    override fun onLocationUpdate(location: Location) {
        location?.let {

            // store the latest OSGNSS location
            updateCurrentOSGNSSLocationUseCase(it)

            // While VPS runs, the raw Location is handed to the pipeline and nothing is published
            // here; only in the else branch does this class post output itself.
            if (isVpsStarted()) {
                onEvent(PositionKitActionEvent.GPSEvent(location))
            } else {
                // The position is tagged as an Android-internal source and stored both as the OS
                // GNSS position and as the current TT2 GNSS position before it is published.
                val latLng = location.toLngLat(LngLat.Source.ANDROID_INTERNAL)
                updateCurrentOSGNSSLngLatUseCase(latLng)
                updateCurrentTT2GNSSLngLatPositionUseCase(latLng)
                postGNSSLocation(latLng)
            }

        }
    }

    /** Gps measurements callback from [GPSController] **/
    override fun onGnssMeasurementsEvent(event: GnssMeasurementsEvent) {
        // Measurements are forwarded only when VPS is running on API 30 or higher; otherwise they
        // are dropped. Each measurement is converted with the enclosing event passed along, and
        // the clock is converted with it.
        if (isVpsStarted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            onEvent(
                PositionKitActionEvent.GnssMeasurementEvent(
                    timestamp = System.currentTimeMillis(),
                    clock = event.clock.toInternal(),
                    measurements = event.measurements.map { it.toInternal(event) }
                )
            )
        }
    }

    /** Gps navigation message callback from [GPSController] **/
    override fun onGnssNavigationMessage(message: GnssNavigationMessage) {
        // Navigation messages are dropped while VPS is not started, and each one is stamped with
        // the current wall-clock time when forwarded.
        if (isVpsStarted()) {
            onEvent(
                PositionKitActionEvent.GnssNavigationMessage(
                    timestamp = System.currentTimeMillis(),
                    message = message.toInternal()
                )
            )
        }
    }

    /** Magnetic Field callback from [GPSController] **/
    override fun onMagneticFieldUpdate(magneticFieldData: MagneticFieldData) {
        // The use case is always called first, so the field is stored even when VPS is off. The
        // event is forwarded only when the use case returns true and VPS is running.
        if (updateMagneticFieldUseCase(magneticFieldData) && isVpsStarted()) {
            onEvent(
                PositionKitActionEvent.Environment.SetMagneticField(
                    timestamp = System.currentTimeMillis(),
                    magneticFieldData = magneticFieldData
                )
            )
        }
    }

    /** Ephemerides callback from [EphemeridesController] **/
    override fun onEphemeridesUpdate(ephemerideData: EphemerideData) {
        // Ephemerides that arrive before VPS starts are not buffered here; they only reach the
        // pipeline while VPS is running.
        if (isVpsStarted()) {
            onEvent(
                PositionKitActionEvent.Environment.SetEphemerides(
                    timestamp = System.currentTimeMillis(),
                    ephemerideData = ephemerideData
                )
            )
        }
    }
}
