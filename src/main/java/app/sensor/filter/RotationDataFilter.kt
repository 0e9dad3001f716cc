/*
 * Forwards only rotation samples with exactly four values and a fourth value other than 1. Every
 * other sensor type is dropped without logging, and rejected rotation samples are logged with
 * their values.
 */
package app.sensor.filter

import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/**
 * This node only lets rotation data with the correct values through
 */
class RotationDataFilter : Node<RawSensorData>() {

    override fun onInput(data: RawSensorData) {

        when (data.sensorType) {
            SensorDataType.ROTATION -> {
                // [0, 0, 0, 1] fails because its fourth value is 1.
                val hasValidValues = data.values.size == 4 && data.values[3] != 1f

                if(hasValidValues){
                    output(data)
                } else {
                    // For values [1.0, 2.0] the fold gives "[1.0, 2.0, " and dropLast(2) trims it
                    // to "[1.0, 2.0" before the closing bracket.
                    VPSLog.l(TAG, "Incorrect length or bad data: ${data.sensorType}, length=${data.values.size}, Data=${data.values.fold(initial = "[") { acc, next -> "$acc$next, " }.dropLast(2)}]")
                }
            }

            else -> {
                //NOOP
            }
        }
    }

    override fun flush() {
        println("NodeRotationDataFilter OnFlush")
        super.flush()
    }

    private companion object {
        private const val TAG = "NodeRotationDataFilter"
    }
}
