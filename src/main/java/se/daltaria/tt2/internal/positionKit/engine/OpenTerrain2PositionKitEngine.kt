/*
 * Runs an outdoor positioning engine that receives PositionKitActionEvent messages from EventBus
 * and hands them to a GPStoVPSFusionLocationManager. Every handler queues its work on
 * appExecutors.sequentialWorkerThread(), so forwarded events, start and stop go through one worker
 * alongside the manager swaps. Start rebuilds the manager before passing it the start event, and
 * stop passes the event, destroys the manager and builds a fresh one for the next session. Compass
 * readings join the same worker path, and onDestroy leaves the bus before the base class tears
 * down.
 */
package se.daltaria.tt2.internal.positionKit.engine

import android.content.Context
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.debugTime
import se.daltaria.tt2.internal.positionKit.compass.TT2OutdoorCompassController
import se.daltaria.tt2.internal.positionKit.locationmanager.GPStoVPSFusionLocationManager
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManagerImpl
import se.daltaria.tt2_domain.util.extensions.sensorManager

/**
 * Passes "OpenTerrain2" as the engine name, along with the optional listener, to
 * PositionKitEngine.
 */
internal class OpenTerrain2PositionKitEngine(
    applicationContext: Context,
    listener: Listener? = null,
) :
    PositionKitEngine(applicationContext, "OpenTerrain2", listener) {
    init {
        TT2Log.d("$tag onCreate, $this")
        // Registration comes before initLocationManager, so bus events posted meanwhile may find
        // locationManager still null and be skipped.
        EventBus.getDefault().register(this)
        TT2Log.d("$tag onCreate done, $this")

        // Builds a manager up front so sync, Wi-Fi and calibration events have a target before any
        // start; if no velocity model can be had, none is built and those events are dropped until
        // a later start retries.
        initLocationManager()

    }

    /** If in outdoor engine, outdoor engine should handle this event. */
    override fun onStartEvent(event: PositionKitActionEvent.StartEvent) {
        // Sends a direct start call down the same path as the bus event, so both reach the manager
        // the same way.
        onStartNavigation(event)
    }

    /** If in outdoor engine, outdoor engine should handle this event. */
    override fun onStopEvent(event: PositionKitActionEvent.StopEvent) {
        onStopNavigation(event)
    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartNavigation(event: PositionKitActionEvent.StartEvent) {
        appExecutors.sequentialWorkerThread().execute {
            debugTime("OnStartNavigation") {
                TT2Log.d("$tag onStartNavigation")
                // Rebuilding here destroys any previous manager, so each navigation session starts
                // on a new manager built from the current velocity model before it sees the start
                // event.
                initLocationManager()

                locationManager?.onEvent(event)
                onBroadcastStartNavigation(event)
                listener?.onEvent(Event.ON_START_NAVIGATION)
            }

        }

    }


    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncPosition(event: PositionKitActionEvent.SyncPosition) {
        // Events are handed to the manager on the sequential worker that replaces it on start and
        // stop, so they reach the current manager and never one that is being destroyed.
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }

    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiEvent(event: PositionKitActionEvent.WifiEvent) {
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }

    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onInitFloorLevel(event: PositionKitActionEvent.InitFloorLevel) {
        // BACKGROUND mode keeps EventBus from delivering on the main thread, but the work is still
        // queued on the sequential worker so it keeps its place relative to start and stop.
        TT2Log.d("$tag, onInitFloorLevel:")
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }

    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onFloorChange(event: PositionKitActionEvent.OnFloorChange) {
        TT2Log.d("$tag, onFloorChange:")
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }
    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onGyroCalib(event: PositionKitActionEvent.GyroCalibration) {
        TT2Log.d("$tag, onGyroCalib:")
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }
    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMagCalib(event: PositionKitActionEvent.MagnetometerCalibration) {
        TT2Log.d("$tag, onMagCalib:")
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }
    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onSpeedCalibration(event: PositionKitActionEvent.SpeedCalibration) {
        TT2Log.d("$tag, onSpeedCalibration:")
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }
    }

    /* Event bus. */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onSetProfile(event: PositionKitActionEvent.SetProfile) {
        TT2Log.d("$tag, onSetProfile:")
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }
    }

    /* Event bus. */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEnvironment(event: PositionKitActionEvent.Environment) {
        TT2Log.d("$tag, onEnvironment: $event")
        appExecutors.sequentialWorkerThread().execute { locationManager?.onEvent(event) }
    }

    /* Event bus. */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopNavigation(event: PositionKitActionEvent.StopEvent) {
        appExecutors.sequentialWorkerThread().execute {
            debugTime("OnStopNavigation") {
                TT2Log.d("$tag onStopNavigation")
                // The stop event goes to the manager before onDestroy so it can act on it while
                // still alive; clearing the field afterwards keeps queued events from reaching the
                // destroyed instance.
                locationManager?.onEvent(event)
                locationManager?.onDestroy()
                locationManager = null
                listener?.onEvent(Event.ON_STOP_NAVIGATION)
                // Recreates an idle manager after the listener is told navigation stopped, so
                // later events have a target without waiting for the next start.
                initLocationManager()

            }

        }
    }

    override fun initLocationManager() {
        // Tears down the current manager before a replacement is built; a cached velocityModel is
        // preferred, the use case is asked only when it is null, and a null result from both means
        // no new manager is created.
        locationManager?.onDestroy()

        (velocityModel ?: getVelocityModelUseCase())?.let { velocityModel ->
            locationManager = GPStoVPSFusionLocationManager(
                TT2SensorManagerImpl(
                    applicationContext.sensorManager(), vpsSensorThreadHandler, "LocationManager"
                ), velocityModel, null, null, recorderThreadHandler = recorderThreadHandler, vpsThreadHandler = vpsThreadHandler, vpsOutputThreadHandler = vpsOutputThreadHandler, vpsOutputController = vpsOutputController
            )
        }

    }

    override fun initCompassController() {
        // Clears any previous controller so repeated calls do not leave an old one running.
        cleanupCompassController()
        // Without a compass sensor handler no controller is created and no compass events are
        // produced.
        compassSensorThreadHandler?.let { compassSensorThreadHandler ->
            compassController =
                TT2OutdoorCompassController(TT2SensorManagerImpl(applicationContext.sensorManager(), compassSensorThreadHandler, "Compass") ,  updateCompassHeadingUseCase , updateAverageCompassHeadingUseCase, statusRepository.currentGeomagneticDeclination) { /* onNextCompassReading */
                    // Compass readings are passed only to the current location manager, on the
                    // same worker as start and stop. While it is null, readings are dropped.
                    appExecutors.sequentialWorkerThread().execute {
                        locationManager?.onEvent(
                            PositionKitActionEvent.CompassEvent(it)
                        )
                    }
                }
        }

    }

    override fun initWifiController() {
        // No Wi-Fi controller for this engine.
    }


    override fun onDestroy() {
        try {
            // The isRegistered check lets onDestroy run more than once without a second
            // unregister.
            if (EventBus.getDefault().isRegistered(this)) {
                TT2Log.d("$tag onDestroy: Unregister EventBus, $this")
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            // A failure is only logged so that super.onDestroy below still runs.
            TT2Log.e("$tag onDestroy: EventBus, $this", e)
        }



        // Base class teardown runs last, after this engine has stopped taking bus events.
        super.onDestroy()
    }

}
