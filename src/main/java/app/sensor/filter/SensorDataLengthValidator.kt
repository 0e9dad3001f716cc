/*
 * Checks each sample's value count against its sensor type, forwards matches, and logs and drops
 * the rest. Types not listed always pass.
 */
package app.sensor.filter

import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/**
 * This node is used to make sure the data is valid before forwarding it
 */
internal class SensorDataLengthValidator : Node<RawSensorData>() {

    override fun onInput(data: RawSensorData) {

        val isValidData = when (data.sensorType) {
            SensorDataType.ACCELEROMETER,
            SensorDataType.GYROSCOPE_UNCALIBRATED ->
                data.values.size == 3

            // Magnetometer samples may carry either three values or six.
            SensorDataType.GEOMAGNETIC_UNCALIBRATED,
            SensorDataType.GEOMAGNETIC ->
                data.values.size == 3 || data.values.size == 6

            SensorDataType.ROTATION -> {
                // This is the same check as in RotationDataFilter: four values and a fourth not
                // equal to 1.
                data.values.size == 4 && (data.values[3] != 1f)
            }

            // Barometer and altitude samples carry exactly one value.
            SensorDataType.BAROMETER,
            SensorDataType.ALTITUDE ->
                data.values.size == 1


            else -> true
        }

        if (isValidData) {
            output(data)
        } else {
            VPSLog.l(TAG, "Incorrect length of data: ${data.sensorType}, length=${data.values.size}")
        }
    }

    private companion object {
        private const val TAG = "NodeRemoveEmptyData"
    }
}
