/*
 * Passes on only the seven listed sensor types and drops all others without logging.
 */
package app.sensor.filter

import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/**
 * This node only lets data of the supported sensor types through.
 */
class SensorTypeFilterNode : Node<RawSensorData>() {

    override fun onInput(data: RawSensorData) {
        // The choice rests on sensorType alone, so a listed type passes here even with a wrong
        // value count.
        when (data.sensorType) {
            SensorDataType.ACCELEROMETER,
            SensorDataType.GYROSCOPE_UNCALIBRATED,
            SensorDataType.GEOMAGNETIC_UNCALIBRATED,
            SensorDataType.GEOMAGNETIC,
            SensorDataType.BAROMETER,
            SensorDataType.ALTITUDE,
            SensorDataType.ROTATION -> output(data)

            else ->{
                //NOOP
            }
        }
    }
}
