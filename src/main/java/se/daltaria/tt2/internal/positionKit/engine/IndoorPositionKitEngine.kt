/*
 * Runs the indoor positioning engine by reacting to PositionKitActionEvent messages from the
 * default EventBus, to which it subscribes as soon as it is built. A start event builds a fresh
 * VPSLocationManager, forwards the event to it and then optionally starts Wi-Fi scanning. A stop
 * event forwards itself, destroys the manager and tears down Wi-Fi. Most other events are simply
 * passed to whichever manager is current. The event handlers share the engine's lock, so a manager
 * is never replaced while another handler uses it. onDestroy unregisters from the bus before the
 * supertype cleans up.
 */
package se.daltaria.tt2.internal.positionKit.engine

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import se.daltaria.tt2.internal.controllers.wifi.WiFiController
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.positionKit.compass.TT2CompassControllerImpl
import se.daltaria.tt2.internal.positionKit.locationmanager.VPSLocationManager
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManagerImpl
import se.daltaria.tt2_domain.util.extensions.sensorManager

/**
 * @suppress
 */
internal class IndoorPositionKitEngine(applicationContext: Context, listener: PositionKitEngine.Listener? = null) : PositionKitEngine(applicationContext, "Indoor", listener) {

    init {
        TT2Log.d(tag + " onCreate, " + this@IndoorPositionKitEngine)
        // Registering here means events can arrive before any manager exists, which is why every
        // forward below uses a null-safe call.
        EventBus.getDefault().register(this@IndoorPositionKitEngine)
        TT2Log.d(tag + " onCreate done, " + this@IndoorPositionKitEngine)
    }

    /**
     * Calls the synchronized handler directly. The lock is reentrant, so this also works when the
     * caller already holds it.
     */
    override fun onStartEvent(event: PositionKitActionEvent.StartEvent) {
        onEvent(event)
    }

    override fun onStopEvent(event: PositionKitActionEvent.StopEvent) {
        return onEvent(event)
    }

    /**
     * SyncPosition is handled on the main thread here. The supertype handler also receives it and
     * has an empty branch, so it is forwarded only once. Both handlers hold the engine's lock, so
     * a sync never reaches a manager that a start or stop on the bus thread is replacing.
     */
    @Synchronized
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncPosition(event: PositionKitActionEvent.SyncPosition) {
        locationManager?.onEvent(event)
    }

    @Synchronized
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PositionKitActionEvent) {
        when(event) {
            is PositionKitActionEvent.StartEvent -> {
                TT2Log.d(tag + " onStartNavigation")

                // The manager is rebuilt before the start event is forwarded, so the event reaches
                // the new instance and not one left from an earlier start.
                initLocationManager()
                locationManager?.onEvent(event)
                initWifiController()

                this@IndoorPositionKitEngine.onBroadcastStartNavigation(event)
                listener?.onEvent(PositionKitEngine.Event.ON_START_NAVIGATION)
            }
            is PositionKitActionEvent.StopEvent.Stop -> {
                TT2Log.d(tag + " onStopNavigation")

                // The manager receives the stop event before it is destroyed and cleared, so it
                // can finish its own stop handling first.
                locationManager?.onEvent(event)
                locationManager?.onDestroy()
                locationManager = null

                cleanupWifiController()

                listener?.onEvent(PositionKitEngine.Event.ON_STOP_NAVIGATION)
            }
            is PositionKitActionEvent.SetProfile,
            is PositionKitActionEvent.InitFloorLevel,
            is PositionKitActionEvent.CompassEvent,
            is PositionKitActionEvent.OnFloorChange,
            is PositionKitActionEvent.GPSEvent,
            is PositionKitActionEvent.GyroCalibration,
            is PositionKitActionEvent.MagnetometerCalibration,
            is PositionKitActionEvent.SpeedCalibration -> {
                // These events are ignored while no manager exists, for example before a start or
                // after a stop.
                locationManager?.onEvent(event)
            }
            is PositionKitActionEvent.GnssMeasurementEvent -> {
                locationManager?.onEvent(event)
            }
            is PositionKitActionEvent.GnssNavigationMessage -> {
                locationManager?.onEvent(event)
            }
            is PositionKitActionEvent.Environment -> {
                locationManager?.onEvent(event)
            }
            is PositionKitActionEvent.SyncPosition -> {}

            PositionKitActionEvent.WifiScannerEvent.Start,
            is PositionKitActionEvent.WifiEvent.Scan,
            is PositionKitActionEvent.WifiEvent.Status -> {
                locationManager?.onEvent(event)
            }
            // Nothing happens here. Wi-Fi teardown only runs through the stop event and
            // initWifiController.
            PositionKitActionEvent.WifiScannerEvent.Stop -> {}
        }
    }

    override fun initLocationManager() {
        // Any previous manager is destroyed first, so two managers never drive sensors at the same
        // time.
        locationManager?.onDestroy()

        // A velocity model already held by the engine is preferred. The use case is asked only
        // when there is none, and if neither gives one, no new manager is built.
        val localVelocityModel = velocityModel ?: getVelocityModelUseCase.invoke()

        localVelocityModel?.let {
            val useNLModel = getPositionServiceSettings.invoke().serviceSettings.useNLModel
            val useMCModel = getPositionServiceSettings.invoke().serviceSettings.useMCModel
            val outputController = vpsOutputController
            // Each manager gets its own sensor manager labelled "LocationManager", separate from
            // the compass one. The NL and mode classifier models are passed only when their
            // settings flags are on, otherwise null.
            locationManager = VPSLocationManager(
                vpsSensorManager = TT2SensorManagerImpl(
                    sensorManager = applicationContext.sensorManager(),
                    sensorThreadHandler = vpsSensorThreadHandler,
                    owner = "LocationManager"
                ),
                velocityModel = localVelocityModel,
                nlModel = if (useNLModel) nlModel else null,
                modeClassifierModel = if (useMCModel) mcModel else null,
                recorderThreadHandler = recorderThreadHandler,

                vpsThreadHandler = vpsThreadHandler,
                vpsOutputThreadHandler = vpsOutputThreadHandler,
                vpsOutputController = outputController,
            )
        }
    }

    override fun initWifiController() {
        // Clearing first means repeated starts do not leave an earlier controller or receiver
        // running alongside the new one.
        cleanupWifiController()

        // When Wi-Fi recording is off, no controller is created, so the engine's wifiController
        // field keeps whatever cleanupWifiController left.
        if(getPositionServiceSettings.invoke().serviceSettings.hasWiFiRecordingActive) {
            val wifiManager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiController = WiFiController(wifiManager)

            // Register broadcast receiver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From TIRAMISU on, the flagged overload is used and RECEIVER_NOT_EXPORTED stops
                // other apps from sending to this receiver, while system broadcasts still arrive.
                applicationContext.registerReceiver(
                    wifiController.wifiScanReceiver, wifiController.getIntentFilter(),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                applicationContext.registerReceiver(
                    wifiController.wifiScanReceiver,
                    wifiController.getIntentFilter()
                )
            }
            wifiController.start()
            // The field is set only after the receiver is registered and scanning has started.
            this@IndoorPositionKitEngine.wifiController = wifiController
        }
    }

    override fun initStoreSpecificResources() {
        TT2Log.d("$tag, initStoreSpecificResources:")

        // A synchronous stop tears down the manager and Wi-Fi before the supertype reloads store
        // resources, so nothing keeps running on the old store's setup.
        onEvent(PositionKitActionEvent.StopEvent.Stop(System.currentTimeMillis()))

        super.initStoreSpecificResources()
    }

    override fun initCompassController() {
        cleanupCompassController()

        // Without a compass thread handler no controller is built, and the cleanup above leaves
        // none active.
        compassSensorThreadHandler?.let {
            compassController = TT2CompassControllerImpl(
                TT2SensorManagerImpl(
                    sensorManager = applicationContext.sensorManager(),
                    sensorThreadHandler = it,
                    owner = "Compass"
                ),
                getActiveStoreUseCase,
                updateCompassHeadingUseCase,
                updateAverageCompassHeadingUseCase
            )
        }
    }

    override fun onDestroy() {
        try {
            // The registration check and the catch keep a bus failure from skipping
            // super.onDestroy, which runs in every case.
            if (EventBus.getDefault().isRegistered(this@IndoorPositionKitEngine)) {
                TT2Log.d(tag + " onDestroy: Unregister EventBus, " + this@IndoorPositionKitEngine)
                EventBus.getDefault().unregister(this@IndoorPositionKitEngine)
            }
        } catch (e: Exception) {
            TT2Log.e(tag + " onDestroy: EventBus, " + this@IndoorPositionKitEngine, e)
        }

        super.onDestroy()
    }

}
