/*
 * Takes raw sensor samples and passes on only altitude and barometer readings. Each altitude
 * sample sends a position event to the listener right away. Barometer samples send one every 50
 * samples. Both kinds are then fed into an internal flow. That flow has a SensorFilter stage whose
 * converter is given a supplier of this object. Its floor events come back through onInput to the
 * same listener. The dispose, flush and onExit calls just pass through to the flow.
 */
package floor

import app.floor.signal.FloorChangeEvent
import app.geo.convert.addConnection
import app.geo.convert.addConverterConnection
import app.sensor.SensorEventHandler
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.tt2.vps.pub.parameters.VPSParams

class SensorFlowConnection(
  private val system: VPSParams.System,
  private val floorLevelHandler: FloorLevelHandler,
) : SensorEventHandler(), FlowConnection<FloorChangeEvent> {
  /**
   * The ConnectionSupplier is given this instance, so the converter stage is wired back to this
   * object.
   */
  private val flow: Flow<RawSensorData>? = Flow.Builder<RawSensorData>().addConnection {
    SensorFilter.Params().apply {
      system = this@SensorFlowConnection.system
      floorLevelHandler = this@SensorFlowConnection.floorLevelHandler
    }.addConverterConnection(ConnectionSupplier(this@SensorFlowConnection)).build()
  }.build()
  /**
   * Counts barometer samples since the last barometer-triggered position event.
   */
  private var barometerSampleCount = 0

  override fun onSensorData(data: RawSensorData) {
    when (data.sensorType) {
      SensorDataType.ALTITUDE -> listener?.invoke(FloorChangeEvent.PositionEvent())
      SensorDataType.BAROMETER -> {
        // Because of the pre-increment, samples 50, 100, 150 and so on each trigger one event, and
        // the count resets to 0.
        if (++barometerSampleCount >= 50) {
          listener?.invoke(FloorChangeEvent.PositionEvent())
          barometerSampleCount = 0
        }
      }
      else -> return // We are only interested in barometric or reported altitude.
    }
    // Every altitude or barometer sample reaches the flow, not only the ones that trigger an
    // event.
    flow?.onInput(data)
  }

  override fun onInput(data: FloorChangeEvent) {
    listener?.invoke(data)
  }

  override fun dispose() {
    flow?.dispose()
  }

  override fun flush() {
    flow?.flush()
  }

  override fun onExit() {
    flow?.onExit()
  }
}
