package floorchange

import app.converters.Sink
import app.floor.signal.FloorChangeEvent
import app.positioning3.OpenFloor
import org.junit.Assert.assertEquals
import org.junit.Test
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterSettings
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.tt2.vps.pub.parameters.VPSParams

/**
 * The barometer floor-change interpreter as the floor flow builds it: pressure samples of an
 * Android phone in, floor changes (in floors) out. The floor is 3 m high.
 */
class BarometricFloorChangeTest {

    /** Runs [hPa] (one value per 100 ms sample) through the handler; returns the floor changes. */
    private fun floorChanges(hPa: List<Float>): List<Int> {
        val sink = Sink<FloorChangeEvent>()
        val handler = FloorChangeHandler.Builder().apply {
            system = VPSParams.System.ANDROID
            floorLevelHandler = FloorLevelHandler(mapOf(1L to OpenFloor()), 1L)
            settings = FloorChangeInterpreterSettings(type = FloorChangeInterpreterType.BAROMETER)
            builderConnections = listOf(sink)
        }.build()
        hPa.forEachIndexed { i, p ->
            val t = 1_000L + i * 100L
            handler.onInput(RawSensorData(floatArrayOf(p), SensorDataType.BAROMETER, t * 1_000_000, t, t))
        }
        return sink.items.filterIsInstance<FloorChangeEvent.AltitudeFloorChange>().map { it.floorDifference }
    }

    // 0.12 hPa is about one metre near sea level.
    private fun hold(hPa: Float, seconds: Int) = List(seconds * 10) { hPa }
    private fun ramp(from: Float, to: Float, seconds: Int) = List(seconds * 10) { from + (to - from) * it / (seconds * 10f) }

    @Test
    fun climbingOneFloorIsReportedOnceAsOneFloorUp() {
        val walk = hold(1013.25f, 20) + ramp(1013.25f, 1012.89f, 10) + hold(1012.89f, 30)
        assertEquals(listOf(1), floorChanges(walk))
    }

    @Test
    fun goingDownTwoFloorsIsTwoFloorsDown() {
        val walk = hold(1013.25f, 20) + ramp(1013.25f, 1013.97f, 15) + hold(1013.97f, 30)
        assertEquals(listOf(-2), floorChanges(walk))
    }

    @Test
    fun slowWeatherDriftIsNoFloorChange() {
        // Two metres of apparent height over three minutes: each stable stretch is folded into
        // the reference before it reaches a floor's height.
        val walk = hold(1013.25f, 20) + ramp(1013.25f, 1013.01f, 180)
        assertEquals(emptyList<Int>(), floorChanges(walk))
    }
}
