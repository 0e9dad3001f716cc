/*
 * Cuts each uncalibrated gyroscope sample down to its first three values and forwards other sensor
 * types untouched; for example, [x, y, z, bx, by, bz] becomes [x, y, z].
 */
package app.sensor.filter

import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/**
 * This node is used to trim uncalibrated gyroscope data to its first 3 values
 */
internal class GyroscopeValueTrimNode :
    Node<RawSensorData>() {

    override fun onInput(data: RawSensorData) {

        when (data.sensorType) {
            SensorDataType.GYROSCOPE_UNCALIBRATED -> {
                // Indexing needs at least three values; a shorter array throws here.
                val values = data.values
                output(
                    data.copy(
                        values = floatArrayOf(
                            values[0],
                            values[1],
                            values[2]
                        )
                    )
                )
            }

            else -> output(data)
        }
    }
}
