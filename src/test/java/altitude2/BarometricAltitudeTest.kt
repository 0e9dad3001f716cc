/*
 * Checks what ConvertBarometerToAltitude does as the only node of a Flow. Pressure readings come
 * out as ALTITUDE samples measured from the first pressure seen, the input objects keep their
 * values, and samples that are already altitude pass through while other sensor types are dropped.
 */
package altitude2

import app.converters.Sink
import org.junit.Assert.assertEquals
import org.junit.Test
import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/** Barometric altitude: pressure becomes height above the first pressure seen. */
class BarometricAltitudeTest {

    /**
     * Feeds the samples in order through a one-node flow into a Sink and returns everything that
     * reached the sink.
     */
    private fun run(vararg samples: RawSensorData): List<RawSensorData> {
        val sink = Sink<RawSensorData>()
        val flow = Flow.Builder<RawSensorData>().addNode(ConvertBarometerToAltitude()).build()
        flow.connectTo(sink)
        samples.forEach { flow.onInput(it) }
        return sink.items
    }

    /**
     * The single time value fills all three timestamp arguments.
     */
    private fun pressure(hPa: Float, t: Long) = RawSensorData(floatArrayOf(hPa), SensorDataType.BAROMETER, t, t, t)

    @Test
    fun theFirstPressureIsZeroAndAFloorUpIsAboutThreeMetres() {
        val out = run(pressure(1013.25f, 1), pressure(1012.89f, 2), pressure(1013.61f, 3))
        assertEquals(3, out.size)
        assertEquals(SensorDataType.ALTITUDE, out[0].sensorType)
        assertEquals(0f, out[0].values[0], 1e-3f)
        // 0.36 hPa less pressure is about 3 m higher; 0.36 hPa more is about 3 m lower.
        assertEquals(3.0f, out[1].values[0], 0.05f)
        assertEquals(-3.0f, out[2].values[0], 0.05f)
    }

    @Test
    fun theBarometerSampleItselfIsNotChanged() {
        // Checks that the input keeps its pressure and its BAROMETER type after conversion.
        val sample = pressure(1012.89f, 2)
        run(pressure(1013.25f, 1), sample)
        assertEquals(1012.89f, sample.values[0], 1e-4f)
        assertEquals(SensorDataType.BAROMETER, sample.sensorType)
    }

    @Test
    fun altitudeSamplesPassAndOtherSensorsAreDropped() {
        // The altitude sample is expected out unchanged, and the accelerometer sample gives no
        // output.
        val altitude = RawSensorData(floatArrayOf(12f), SensorDataType.ALTITUDE, 5, 5, 5)
        val accel = RawSensorData(floatArrayOf(0f, 0f, 9.8f), SensorDataType.ACCELEROMETER, 6, 6, 6)
        assertEquals(listOf(altitude), run(altitude, accel))
    }
}
