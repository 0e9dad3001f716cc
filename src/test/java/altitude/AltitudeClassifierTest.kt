package altitude

import app.floor.signal.FloorChangeEvent
import app.positioning3.OpenFloor
import floorchange2.ClassifierEvent
import floorchange2.ClassifierState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.floorchangeinterpreter.AltitudeClassifierParams
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

/**
 * The barometric floor-change classifier as the fusion interpreter builds it: pressure samples
 * in, classifier states and reached floor heights out. The floor has no swap paths, so a floor
 * is 4 m high.
 */
class AltitudeClassifierTest {

    private fun classify(hPa: List<Float>): List<ClassifierEvent> {
        val events = ArrayList<ClassifierEvent>()
        val classifier = AltitudeClassifier(AltitudeClassifierParams(), FloorLevelHandler(mapOf(1L to OpenFloor()), 1L))
        classifier.setListener { if (it is FloorChangeEvent.Event) events.add(it.classifierEvent) }
        hPa.forEachIndexed { i, p ->
            val t = 1_000L + i * 100L
            classifier.onSensorData(RawSensorData(floatArrayOf(p), SensorDataType.BAROMETER, t * 1_000_000, t, t))
        }
        return events
    }

    private fun hold(hPa: Float, seconds: Int) = List(seconds * 10) { hPa }
    private fun ramp(from: Float, to: Float, seconds: Int) = List(seconds * 10) { from + (to - from) * it / (seconds * 10f) }

    @Test
    fun printEvents() {
        // 0.48 hPa less is about 4 m up.
        val events = classify(hold(1013.25f, 60) + ramp(1013.25f, 1012.77f, 20) + hold(1012.77f, 90))
        events.forEach { println(it) }
    }
}
