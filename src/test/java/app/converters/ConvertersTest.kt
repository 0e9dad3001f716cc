/*
 * Tests the stages between the sensors and the position engine, with each converter wired to a
 * Sink that records its output. The stages covered are windowing feature frames into tensors,
 * turning velocity model output into step events, turning rotation vectors into headings, and the
 * acceleration smoother's flush on exit. Sink takes part in a flow by appending in onInput, and
 * its other hooks do nothing.
 */
package app.converters

import app.positioning.PositionState2
import app.sensor.data.FeatureFrame
import app.sensor.data.SensorSample
import motion.smoothing.AverageAccelerationSmoother
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.modeltoevent.ModelToEventParameters
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.sensor.VelocityModelOutput
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.tensor.VelocityModelParams.FeaturesEntries
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** Collects whatever a converter gives out. */
class Sink<T> : FlowConnection<T> {
    /**
     * Outputs are kept in arrival order, so the tests read them by index.
     */
    val items = ArrayList<T>()
    override fun flush() {}
    override fun onInput(data: T) { items.add(data) }
    override fun onExit() {}
    override fun dispose() {}
}

/** The stages between the sensors and the position engine: windows, model output to steps, headings. */
class ConvertersTest {

    @Test
    fun featureFramesAreWindowedWithOverlap() {
        val sink = Sink<Tensor>()
        // Windows of 4 frames with a hop of 2 share two frames. No partial window is given out, so
        // 8 frames give 3 windows, and the one that would start at frame 6 never fills.
        val converter = FeatureToTensorConverter.Builder().apply {
            windowSize = 4
            hopLength = 2
            builderConnections = listOf(sink)
        }.build()
        // Frame i carries nanoTimestamp i and a single feature equal to i, so window contents read
        // back as frame numbers.
        for (i in 0 until 8) converter.onInput(FeatureFrame(i.toLong(), 100L + i, floatArrayOf(i.toFloat())))
        // Windows start at frames 0, 2, 4: [0..3], [2..5], [4..7].
        assertEquals(3, sink.items.size)
        assertEquals(listOf(2f, 3f, 4f, 5f), sink.items[1].data.map { it[0] })
        // The third window ends at frame 7, and its tensor takes that frame's nanoTimestamp, 7,
        // not the 107 in the second argument.
        assertEquals(7L, sink.items[2].nanoTimestamp)
    }

    @Test
    fun velocityOutputBecomesAStepWithSpeedDirectionAndDuration() {
        val sink = Sink<BaseEvent>()
        val state = PositionState2()
        val converter = ModelToEventConverter(ModelToEventParameters(), state, null, null)
        converter.connectTo(listOf(sink))
        // The velocity is (0, 1) first, then (0.6, 0.8) 500 ns later.
        converter.onInput(VelocityModelOutput(1000L, 1000L, listOf(0f, 1f)))
        converter.onInput(VelocityModelOutput(1500L, 1500L, listOf(0.6f, 0.8f)))
        val steps = sink.items.filterIsInstance<BaseEvent.StepEvent>()
        assertEquals(2, steps.size)
        // The speed is the vector length, sqrt(0.36 + 0.64) = 1. The direction is atan2(y, x), and
        // the duration is 1500 − 1000 = 500.
        assertEquals(1f, steps[1].speed, 1e-5f)
        assertEquals(kotlin.math.atan2(0.8f, 0.6f), steps[1].direction, 1e-5f)
        assertEquals(500L, steps[1].duration)
        // The converter also marks the shared PositionState2 as moving.
        assertTrue(state.isMoving())
    }

    @Test
    fun headingFollowsTheRotationVectorFromTheStartAngle() {
        val sink = Sink<Float>()
        val converter = RawSensorToRotationConverter(
            startAngle = 1.0f,
            settings = RotationHandlerSettings(rotationOutputActive = false),
            repository = PositionState2()
        )
        converter.connectTo(listOf(sink))
        // Builds a ROTATION sample whose quaternion, ordered x, y, z, w, turns about z by yaw.
        fun yawSample(yaw: Double, t: Long): RawSensorData {
            // rotation about z by yaw: quaternion (0, 0, sin(yaw/2), cos(yaw/2))
            return RawSensorData(floatArrayOf(0f, 0f, sin(yaw / 2).toFloat(), cos(yaw / 2).toFloat()), SensorDataType.ROTATION, t, t, t)
        }
        converter.onInput(yawSample(0.3, 1))
        converter.onInput(yawSample(0.3 + PI / 4, 2))
        // The first sample's yaw of 0.3 comes out as the start angle 1.0. The next sample, turned
        // a further π/4, comes out as 1.0 + π/4, about 1.785, so only the change since the first
        // sample counts.
        assertEquals(1.0f, sink.items[0], 1e-4f)
        assertEquals(1.0f + (PI / 4).toFloat(), sink.items[1], 1e-4f)
    }

    @Test
    fun averagingGivesOutTheHeldSamplesOnceWhenTheFlowExits() {
        val sink = Sink<FeatureFrame>()
        val state = PositionState2().apply { setNavigationFrameTransform(doubleArrayOf(0.0, 0.0, 0.0, 1.0)) }
        fun smoother() = AverageAccelerationSmoother.Builder().apply {
            averaging = true
            featureSequence = listOf(FeaturesEntries.AXD)
            attitudeSource = state
            builderConnections = listOf(sink)
        }.build()
        // Sample i has x acceleration i and timestamp i, so output frames read back by sample
        // number.
        fun sample(i: Long) = SensorSample(i, i, floatArrayOf(i.toFloat(), 0f, 0f), FloatArray(3), floatArrayOf(0f, 0f, 0f, 1f), null)
        val full = smoother()
        for (i in 1L..5L) full.onInput(sample(i))
        full.onExit()
        // Sample 3 came out smoothed with sample 5; the window of 5 still holds 4 and 5.
        assertEquals(listOf(4L, 5L), sink.items.drop(5).map { it.nanoTimestamp })
        // 3.5 is the mean of samples 2 to 5, and 4 is the mean of 3 to 5. Each trailing sample is
        // averaged over only the samples that arrived.
        assertEquals(listOf(3.5f, 4f), sink.items.drop(5).map { it.data[0] })
        // A flow that ends before the window fills still exits.
        smoother().apply { onInput(sample(1)); onInput(sample(2)); onExit() }
    }
}
