package filter

import app.positioning.PositionState
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/**
 * Keeps the position state up to date with the raw sensor the engines read from it directly: the
 * air pressure from barometer samples. Every sample is passed on unchanged.
 */
class PositionEngineRepositoryNode(private val repository: PositionState) : Node<RawSensorData>() {

    override fun onInput(data: RawSensorData) {
        when (data.sensorType) {
            SensorDataType.BAROMETER -> data.values.firstOrNull()?.let { repository.setPressure(it) }
            else -> Unit
        }
        output(data)
    }
}
