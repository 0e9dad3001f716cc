package app.sensor

import app.floor.signal.FloorChangeEvent
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.signal.BaseEvent

/**
 * A sensor event handler that can react to sensor data and events.
 * Every handler keeps a registered listener for handling FloorChangeEvent events.
 */
abstract class SensorEventHandler {
    open fun onSensorData(data: RawSensorData) { }

    open fun onEvent(event: BaseEvent) {}

    @JvmField
    var listener: ((FloorChangeEvent) -> Unit)? = null

    /**
     * Replaces any earlier listener, so only one receiver gets events.
     */
    fun setListener(listener: (FloorChangeEvent) -> Unit) {
        this.listener = listener
    }
}
