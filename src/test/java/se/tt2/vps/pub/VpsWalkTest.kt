/*
 * Feeds VPS with simulated 100 Hz sensor streams and collects the longitude–latitude positions it
 * hands out, then checks them against the phases of the walk. A small velocity model decides the
 * speed: it reports 1.2 m/s whenever a window of input varies and 0 otherwise. Standing produces
 * constant readings, which gives a speed of 0, while the accelerometer bounce during the walk
 * gives movement. Two further tests drive GnssFusionProcessor directly, using a state that holds a
 * speed of 1.2 and a heading of 0.25. They check that the heading is the value used as the
 * rotation angle.
 */
package se.tt2.vps.pub

import app.converters.Sink
import app.gnss.PositionFusionEngine
import app.positioning.PositionState2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.floor.VPSFloorLevel
import se.tt2.vps.pub.models.ixnobex.PositionEngineSettings
import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.sensor.VelocityModelOutput
import se.tt2.vps.pub.models.sensorinterpreter.FeatureToTensorValueParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.tt2.vps.pub.models.tensor.VelocityModel
import se.tt2.vps.pub.models.tensor.VelocityModelParams
import se.tt2.vps.pub.models.wifi.AccessPoint
import se.tt2.vps.pub.parameters.VPSParams
import sytelix.GnssFusionProcessor
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/** A straight walk through VPS built as VPSHandler builds it (GNSS fusion engine, rotation handler off). */
class VpsWalkTest {

    /** Small model: 1.2 m/s along the navigation x axis while a feature varies over the window (steps), else 0. */
    private class StepSpeedModel : VelocityModel {
        /**
         * The handler is set through setHandler; until then, any output is dropped by the safe
         * call below.
         */
        private var handler: VelocityModel.Handler? = null
        override val name = "test"
        /**
         * The model judges the speed once for each window of 10 frames, which is 0.1 s at 100 Hz.
         */
        override val params = VelocityModelParams(frameSize = 10)
        override fun onInput(data: Tensor) {
            // Largest variance of one feature over the window.
            val variance = data.data[0].indices.maxOf { f ->
                val column = data.data.map { it[f].toDouble() }
                column.sumOf { (it - column.average()).let { d -> d * d } } / column.size
            }
            // Any variance above 1e-3 counts as walking. Only two speeds can come out: 1.2 or 0.
            val speed = if (variance > 1e-3) 1.2f else 0f
            // The speed is put on the first axis and 0 on the second, so the track can only move
            // along one straight line.
            handler?.onVelocityModelOutPut(listOf(VelocityModelOutput(data.nanoTimestamp, data.systemTimestamp, listOf(speed, 0f))))
        }
        override fun onFlush() {}
        override fun reset() {}
        override fun setHandler(handler: VelocityModel.Handler) { this.handler = handler }
        override fun onExit() {}
        override fun onDestroy() {}
    }

    /**
     * The floor accepts every coordinate and has no map, zones, access points or north offset. Its
     * scale is 10 pixels per meter over 50 × 50 m.
     */
    private val floor = object : VPSFloorLevel {
        override val pixelsPerMeter = 10.0
        override val northOffset: Float? = null
        override fun get2DArrayMap(fixedPixelsPerMeters: Float): Array<FloatArray>? = null
        override fun isValidCoordinate(x: Double, y: Double) = true
        override fun isValidCoordinate(x: Float, y: Float) = true
        override fun dispose() {}
        override fun initiate() {}
        override val swapLocations = emptyList<SwapLocation>()
        override val zones = null
        override val id = 1L
        override val heightInMeters = 50.0
        override val widthInMeters = 50.0
        override val ceilingHeightInMeters: Double? = 3.0
        override val geomagneticInclination: Float? = null
        override val geomagneticDeclination: Float? = null
        override val geomagneticMagnitude: Float? = null
        override val accessPoints = emptyList<AccessPoint>()
    }

    /**
     * This is a flat-earth distance that uses 111,320 m per degree of latitude and scales
     * longitude by cos(latitude). At 59°, 0.0001° of longitude is about 11.132 × 0.515 ≈ 5.73 m.
     */
    private fun metres(a: Location, b: Location): Double {
        val dx = (b.longitude - a.longitude) * cos(a.latitude * PI / 180) * 111_320.0
        val dy = (b.latitude - a.latitude) * 111_320.0
        return hypot(dx, dy)
    }

    @Test
    fun standingStillThenStraightWalkMovesTheTrackOnlyWhileWalking() {
        val out = mutableListOf<OutputSignal.LngLatLocation>()
        val vps = VPS(
            velocityModel = StepSpeedModel(),
            floorLevelHandler = FloorLevelHandler(mapOf(1L to floor)),
            outputHandler = object : VPSOutputHandler {
                override fun onOutputSignal(outputSignal: OutputSignal) {
                    if (outputSignal is OutputSignal.LngLatLocation) out += outputSignal
                }
            },
            system = VPSParams.System.ANDROID,
            settings = FeatureToTensorValueParams(),
            positionEngineSettings = PositionEngineSettings.GNSSFusion(),
            rotationHandlerSettings = RotationHandlerSettings(enabled = false),
            safeModeActivated = false
        )
        val start = Location(18.0, 59.0)
        // The GNSS fusion engine gives positions from a start only when it carries a usable position.
        vps.init(InputSignal.Start.QuickStart(0L, 0L, start))
        // The time t is in milliseconds; the first timestamp gets it in nanoseconds (t ×
        // 1,000,000), and the other two get it as is.
        fun feed(t: Long, type: SensorDataType, vararg v: Float) =
            vps.onInputSignal(InputSignal.SensorData(RawSensorData(v, type, t * 1_000_000, t, t)))
        // 100 Hz for 2 s standing, then 4 s walking at 2 steps/s (vertical bounce on the accelerometer).
        var standingCount = -1
        // 600 samples at 10 ms steps span t = 1000 to 6990 ms. The first 200 samples (2 s) are
        // standing, and the remaining 400 (4 s) are walking.
        for (i in 0 until 600) {
            val t = 1000L + i * 10
            val walking = i >= 200
            // This records how many positions were handed out before the first walking sample.
            // That count splits the output into its two phases.
            if (i == 200) standingCount = out.size
            // The bounce is a 2 Hz sine (i / 100 s × 2 cycles) with an amplitude of 3, added to
            // gravity. It is 0 while standing.
            val bounce = if (walking) (3 * sin(2 * PI * 2 * i / 100.0)).toFloat() else 0f
            feed(t, SensorDataType.ACCELEROMETER, 0f, 0f, 9.81f + bounce)
            // The six gyroscope values are all zero, so no turning is reported.
            feed(t, SensorDataType.GYROSCOPE_UNCALIBRATED, 0f, 0f, 0f, 0f, 0f, 0f)
            feed(t, SensorDataType.GEOMAGNETIC_UNCALIBRATED, 0f, 20f, -40f)
            // A constant rotation vector keeps the device's orientation fixed for the whole run.
            feed(t, SensorDataType.ROTATION, 0f, 0f, 0.1f, 0.995f)
            // The barometer is fed on every fourth sample only, which is 25 Hz.
            if (i % 4 == 0) feed(t, SensorDataType.BAROMETER, 1013.25f)
        }
        // The flush at 7000 ms comes after the last sample, at 6990 ms.
        vps.onInputSignal(InputSignal.Flush(7000L, 7000L))
        // Both phases must have handed out positions: at least one while standing, and more once
        // walking starts.
        assertTrue("positions handed out: ${out.size}", out.size > standingCount && standingCount > 0)
        // Standing still: the track stays at the start.
        out.take(standingCount).forEach { assertEquals(0.0, metres(start, it.mlLocation), 0.05) }
        // Walking ~4 s at 1.2 m/s: the track moves away from the start, steadily, in one straight line.
        val walked = out.drop(standingCount).map { metres(start, it.mlLocation) }
        // Each distance from the start may not drop below the one before it, allowing 1e-6 for
        // rounding.
        walked.zipWithNext().forEach { (a, b) -> assertTrue("$a -> $b", b >= a - 1e-6) }
        // About 4 s at 1.2 m/s is 4.8 m, checked with a tolerance of 1 m.
        assertEquals(4.8, walked.last(), 1.0)
    }

    /** The heading correction (radians) that the state holds beside the walking speed (m/s). */
    private fun walkingState() = PositionState2().apply { setSpeed(1.2f); setHeading(0.25f); setConverged(true) }

    @Test
    fun rotationDeviationIsTheHeadingCorrectionNotTheWalkingSpeed() {
        val sink = Sink<OutputSignal>()
        // The processor gets an empty callback and the walking state. No sink is connected yet, so
        // outputs from creating it are not collected.
        val processor = GnssFusionProcessor({}, walkingState(), GnssFusionParams())
        processor.connectTo(listOf(sink))
        processor.start(BaseEvent.Start.QuickStartEvent(0L, 0L, Location(18.0, 59.0)))
        processor.onInput(BaseEvent.StepEvent(1_000_000L, 1L, 1.2f, 0f, 500L))
        // The angle sent out must be the state's heading, 0.25, and not its speed, 1.2.
        assertEquals(listOf(0.25f), sink.items.filterIsInstance<OutputSignal.RotationDeviationAngle>().map { it.angle })
    }

    @Test
    fun sensorFusionTurnsAStepByTheHeadingCorrectionNotTheWalkingSpeed() {
        val start = Location(18.0, 59.0)
        // SENSOR_FUSION selects the engine version whose filter is read below.
        val processor = GnssFusionProcessor({}, walkingState(), GnssFusionParams(version = GnssFusionParams.Version.SENSOR_FUSION))
        processor.start(BaseEvent.Start.QuickStartEvent(0L, 0L, start))
        // A sync at the start seeds the fusion filter there; one step along the x axis follows.
        processor.onInput(BaseEvent.Sync.ManualSyncEvent(0L, 0L, start, false))
        processor.onInput(BaseEvent.StepEvent(1_000_000L, 1L, 1.2f, 0f, 500L))
        // The fusion filter's position, in metres east and north of the start.
        val (east, north) = (processor.engine as PositionFusionEngine).filter.position
        // atan2(north, east) = 0.25 means the step moved the filter 0.25 rad away from the east
        // axis. Only the direction is checked here, not the distance.
        assertEquals(0.25, kotlin.math.atan2(north, east), 1e-6)
    }
}
