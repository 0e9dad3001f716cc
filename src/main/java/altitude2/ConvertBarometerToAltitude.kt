/*
 * Converts barometer pressure to altitude relative to the first barometer sample, passes altitude
 * samples through unchanged and drops every other sensor type.
 */
package altitude2

import kotlin.math.ln
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

class ConvertBarometerToAltitude : Node<RawSensorData>() {

    private var referenceSet: Boolean = false
    private var referencePressure: Float = 0f

    private val scaleHeight = 8431.776f

    override fun onInput(
        data: RawSensorData
    ) {
        when (data.sensorType) {
            SensorDataType.BAROMETER -> {
                if (!referenceSet) {
                    referencePressure = data.values[0]
                    referenceSet = true
                }

                // Hypsometric formula
                // A copy of the values, so the barometer sample itself is left unchanged.
                val values = data.values.copyOf()
                // For example, reference 1013 and sample 1012 give 8431.776 * ln(1013/1012) ≈
                // 8.33, so lower pressure means higher altitude. The first sample gives 0, and the
                // reference is never reset.
                values[0] = scaleHeight * ln(referencePressure / values[0])
                output(data.copy(values = values, sensorType = SensorDataType.ALTITUDE))
            }
            SensorDataType.ALTITUDE -> output(data) // pass on
            else -> {

            }
        }
    }

}
