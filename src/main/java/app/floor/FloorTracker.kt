/*
 * Fuses Wi-Fi floor detection with altitude classification to decide when a floor level change is
 * reported to this handler's listener. Raw sensor data goes to the altitude classifier and other
 * events go to the Wi-Fi detector, and both call back into handleState, which owns the shared
 * pending-change state. A Wi-Fi level change is held until the classifier reports the floor height
 * reached or more level changes than the configured limit accumulate. The change is then forwarded
 * and the state is reset. Position events are passed through at once.
 */
package app.floor

import altitude.AltitudeClassifier
import app.floor.signal.FloorChangeEvent
import app.sensor.SensorEventHandler
import floorchange2.ClassifierState
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.signal.BaseEvent

class FloorTracker(
    floorLevelHandler: FloorLevelHandler,
    floorChangeInterpreterSettings: FloorChangeInterpreterSettings,
) : SensorEventHandler() {

    private val wifiDetector: WifiFloorDetector?
    private val altitudeClassifier: AltitudeClassifier?
    private val maxEvents = floorChangeInterpreterSettings.wiFiAltitudeFusionParams.wifiForceGoCriteria

    /**
     * Set by FLOOR_HEIGHT_REACHED and cleared only by a report, so a confirmation that arrives
     * before any level change makes the next change report at once.
     */
    private var floorReached = false
    private var eventCount = 0
    private var pendingLevel: FloorChangeEvent.FloorLevelChange? = null
    private var changePending = false

    init {
        wifiDetector = WifiFloorDetector(
            floorLevelHandler
        ).apply {
            setListener { handleState(it) }
        }
        altitudeClassifier = AltitudeClassifier(
            floorChangeInterpreterSettings.altitudeClassifierParams,
            floorLevelHandler,
        ).apply {
            setListener { handleState(it) }
        }
    }

    private fun handleState(event: FloorChangeEvent) {
        var positionEvent: FloorChangeEvent.PositionEvent? = null
        when (event) {
            is FloorChangeEvent.PositionEvent -> {
                positionEvent = event
            }

            is FloorChangeEvent.FloorLevelChange -> {
                changePending = true
                // Each newer change replaces the pending one and inherits any altitude already
                // attached to it.
                event.floorAltitude = pendingLevel?.floorAltitude
                pendingLevel = event
                eventCount++
            }

            is FloorChangeEvent.Event -> {
                VPSLog.logDebugAndNotify(
                    "AltitudeState: ",
                    event.classifierEvent.state.toString(),
                    id = "VPS.AltitudeState"
                )
                if (event.classifierEvent.state == ClassifierState.FLOOR_HEIGHT_REACHED) {
                    floorReached = true
                    // Attaches the reached altitude to the pending change, if there is one.
                    pendingLevel?.floorAltitude = event.classifierEvent.altitude
                }
            }

            else -> {}
        }
        positionEvent?.let { listener?.invoke(it) }

        // Report the pending level change once the altitude confirms it or enough level changes were seen
        if (changePending && (floorReached && changePending || eventCount > maxEvents)) {
            // For example, with a limit of 2 and no confirmation, the third level change is
            // reported; the swap heights are then reloaded and every pending field is cleared.
            pendingLevel?.let { listener?.invoke(it) }
            altitudeClassifier?.floorModel?.floorTracker?.loadSwapHeights()
            floorReached = false
            changePending = false
            pendingLevel = null
            eventCount = 0
        }
    }

    override fun onSensorData(data: RawSensorData) {
        altitudeClassifier?.flow?.onInput(data)
    }

    override fun onEvent(event: BaseEvent) {
        wifiDetector?.onEvent(event)
    }
}
