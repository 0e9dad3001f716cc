package app.sensor.filter

import app.positioning.PositionState
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/**
 * This node is used to correct the timestamp of geomagnetic data
 */
internal class GeomagneticTimestampNode(private val positionEngineRepository: PositionState) :
    Node<RawSensorData>() {

    override fun onInput(data: RawSensorData) {

        when (data.sensorType) {
            // Only uncalibrated geomagnetic samples are shifted; every other type passes through
            // untouched.
            SensorDataType.GEOMAGNETIC_UNCALIBRATED -> {
                /**
                 * Remove the timestamp offset from the geomagnetic sample.
                 */
                val sensorTimestamp = data.sensorTimestamp
                // With no known offset the subtraction uses zero, so the timestamp is kept as is.
                // For example, sensor time 5000 with offset 200 becomes 4800.
                val timestampOffset = positionEngineRepository.getTimestampOffset() ?: 0
                output(
                    data.copy(
                        sensorTimestamp = sensorTimestamp - timestampOffset
                    )
                )
            }
            else -> output(data)
        }

    }
}
