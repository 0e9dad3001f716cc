/*
 * Builds a VPSHandler when the manager is constructed and forwards PositionKitActionEvents to it.
 * The settings come from getPositionServiceSettings, and the available models and sensors decide
 * the floor-change interpreter, drift-estimator parameters and which recordings are enabled. The
 * handler's output events are reposted on vpsOutputThreadHandler to the default EventBus. Start
 * and stop events also start or stop the service when the position kit params ask for it, and stop
 * passes null to updateCurrentTT2LocationUseCase. GPS and Wi-Fi scanner start and stop events are
 * ignored.
 */
package se.daltaria.tt2.internal.positionKit.locationmanager

import android.os.Handler

import org.greenrobot.eventbus.EventBus

import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterSettings
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.tensor.ModeClassifierModel
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.model.positionkit.PositionKitSettings
import se.daltaria.tt2.internal.mlmodel.nlmodel.TT2NLModel
import se.daltaria.tt2.internal.mlmodel.velocitymodel.TT2VelocityModel
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager
import se.daltaria.tt2.internal.positionKit.vps.VPSHandler
import se.daltaria.tt2.internal.positionKit.vps.VPSOutputController
import se.daltaria.tt2.internal.positionKit.vps.model.FloorLevelData

/**
 * All constructor arguments go unchanged to LocationManager. nlModel and modeClassifierModel may
 * be null, and a null recorderThreadHandler turns off both replay and magnetic-mapping recording.
 */
internal class VPSLocationManager(
    vpsSensorManager: TT2SensorManager,
    velocityModel: TT2VelocityModel,
    nlModel: TT2NLModel? = null,
    modeClassifierModel: ModeClassifierModel? = null,
    recorderThreadHandler: Handler?,
    vpsThreadHandler: Handler,
    vpsOutputThreadHandler: Handler,
    vpsOutputController: VPSOutputController
) : LocationManager(vpsSensorManager, velocityModel, nlModel, modeClassifierModel, recorderThreadHandler, vpsThreadHandler, vpsOutputThreadHandler, vpsOutputController) {

    override fun getTag(): String = "VPSLocationManager"

    /**
     * Runs after the LocationManager constructor, so the inherited repositories and use cases are
     * already there when the handler is built.
     */
    init {
        // Builds the handler at construction, so vpsHandler is normally set before any event
        // reaches onEvent.
        createVPSHandler(getPositionServiceSettings.invoke())
    }

    /**
     * Each call asks for a new VPS session id and shares it between the replay recorder and the
     * mag-mapping recorder. The new handler is then assigned to vpsHandler, which onEvent uses.
     */
    override fun createVPSHandler(positionKitSetting: PositionKitSettings) {
        val vpsSessionId = analyticsRepository.getNewVPSSessionId()

        // The start floor is the active floor's rtlsOptions id, and every entry of floorData is
        // wrapped as a FloorLevelData. Magnetic data is recorded only when mag-mapping or sensor
        // recording is active, a recorder handler exists and the device has a magnetometer.
        vpsHandler = VPSHandler(
            vpsSensorManager = sensorManager,
            startFloorLevelId = floorRepository.activeFloorData.rtlsOptions.id,
            floorLevels = floorRepository.floorData.map { entry -> FloorLevelData(entry.value) },
            velocityModel = velocityModel,
            nlModel = nlModel,
            modeClassifierModel = modeClassifierModel,
            replayRecorder = getVPSReplayDataRecorder(positionKitSetting.serviceSettings, vpsSessionId),
            magMappingRecorder = getVPSMagMappingDataRecorder(positionKitSetting.serviceSettings, vpsSessionId),
            positionEngineSettings = positionKitSetting.serviceSettings.positionEngineSettings,
            modelToEventParameters = positionKitSetting.serviceSettings.modelToEventParameters,
            floorChangeInterpreterSettings = FloorChangeInterpreterSettings(
                type = decideFloorChangeInterpreterType(),
                altitudeClassifierParams = positionKitSetting.serviceSettings.altitudeClassifierParams,
                wiFiAltitudeFusionParams = positionKitSetting.serviceSettings.wiFiAltitudeFusionParams,
                wiFiStairsFusionParams = positionKitSetting.serviceSettings.wiFiStairsFusionParams
            ),
            magnetometerDriftEstimatorParams = if (sensorManager.isMagnetometerAvailable()) {
                // When a magnetometer is present, the configured drift-estimator parameters are
                // used unchanged.
                positionKitSetting.serviceSettings.magnetometerDriftEstimatorParams
            } else {
                // without a magnetometer only the enabled flag is overridden, the rest keep their defaults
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
            updateIsVPSRunningUseCase = updateIsVPSRunningUseCase
        ).apply {
            // Output events are not posted from the VPS thread directly. Each is queued on
            // vpsOutputThreadHandler, so EventBus.post runs on that handler's thread, in posting
            // order.
            setOutputEventHandler { vpsEvent ->
                vpsOutputThreadHandler.post {
                    EventBus.getDefault().post(vpsEvent)
                }
            }
        }
    }

    /**
     * The order of the checks matters. A mode classifier wins even when a barometer exists. For
     * example, barometer plus classifier gives WIFI_STAIRS_FUSION, barometer alone gives FUSION,
     * and neither gives WIFI.
     */
    private fun decideFloorChangeInterpreterType(): FloorChangeInterpreterType {
        return when {
            modeClassifierModel != null -> {
                FloorChangeInterpreterType.WIFI_STAIRS_FUSION
            }
            sensorManager.isBarometerAvailable() -> {
                FloorChangeInterpreterType.FUSION
            }
            else -> {
                FloorChangeInterpreterType.WIFI
            }
        }
    }

    /**
     * Every forwarding call uses a null-safe call, so while vpsHandler is null an event only has
     * its service or location side effects.
     */
    override fun onEvent(event: PositionKitActionEvent) {
        when (event) {
            is PositionKitActionEvent.StartEvent -> {
                // The service is started before the handler is told to start navigation.
                if (getPositionKitParamsUseCase().usePositionKitService) {
                    startService()
                }
                vpsHandler?.onStartNavigation(event)
            }
            is PositionKitActionEvent.StopEvent.Stop -> {
                if (getPositionKitParamsUseCase().usePositionKitService) {
                    stopService()
                }

                // The current location is reset to null before the handler stops navigation.
                updateCurrentTT2LocationUseCase.invoke(null)

                vpsHandler?.onStopNavigation(event)
            }
            is PositionKitActionEvent.SyncPosition -> {
                // Sync, Wi-Fi, floor init and floor change events go to the handler as they
                // arrive, with no filtering here.
                vpsHandler?.onSyncPosition(event)
            }
            is PositionKitActionEvent.WifiEvent -> {
                vpsHandler?.onWifiEvent(event)
            }
            is PositionKitActionEvent.GPSEvent -> {
                // ignored
            }
            is PositionKitActionEvent.InitFloorLevel -> {
                vpsHandler?.onInitFloorLevel(event)
            }
            is PositionKitActionEvent.OnFloorChange -> {
                vpsHandler?.onFloorChange(event)
            }
            is PositionKitActionEvent.WifiScannerEvent.Start -> {
                // ignored
            }
            is PositionKitActionEvent.WifiScannerEvent.Stop -> {
                // ignored
            }
            is PositionKitActionEvent.CompassEvent -> {
                // Compass and calibration events are forwarded unchanged, whether or not the
                // magnetometer is available.
                vpsHandler?.onCompassEvent(event)
            }
            is PositionKitActionEvent.GyroCalibration -> {
                vpsHandler?.onGyroCalibrationEvent(event)
            }
            is PositionKitActionEvent.MagnetometerCalibration -> {
                vpsHandler?.onMagnetometerCalibrationEvent(event)
            }
            is PositionKitActionEvent.GnssMeasurementEvent -> {
                // GNSS measurements and navigation messages are passed on, while plain GPS events
                // above are dropped.
                vpsHandler?.onGnssMeasurementEvent(event)
            }
            is PositionKitActionEvent.GnssNavigationMessage -> {
                vpsHandler?.onGnssNavigationMessage(event)
            }
            is PositionKitActionEvent.SpeedCalibration -> {
                // Speed calibration, profile and environment events go straight to the handler,
                // which applies them itself.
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
}
