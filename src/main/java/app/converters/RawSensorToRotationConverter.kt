package app.converters

import app.math.Quaternions
import app.positioning.PositionState
import se.tt2.vps.pub.extensions.wrapToRange
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.tt2.vps.pub.models.signal.InputSignal
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Turns rotation-vector samples into the device heading in radians. The first sample's yaw is
 * taken as [startAngle]; later headings are the start angle plus the yaw turned since then, wrapped
 * to [-π, π]. With rotationOutputActive, the heading given out is the circular mean of the last
 * rotationOutputLimit headings. Other sensor types are ignored.
 */
class RawSensorToRotationConverter(
    private val startAngle: Float,
    private val settings: RotationHandlerSettings,
    private val repository: PositionState?
) : FlowConverter<RawSensorData, Float>() {

    private var referenceYaw: Double? = null
    private var offset = 0.0
    private val recent = ArrayDeque<Float>()

    /** The last heading computed, before averaging; null before the first rotation sample. */
    var heading: Float? = null
        private set

    override fun onInput(data: RawSensorData) {
        if (data.sensorType != SensorDataType.ROTATION || data.values.size < 4) return
        val q = Quaternions.toNormalizedDoubles(data.values)
        val yaw = yawOf(q)
        val reference = referenceYaw ?: yaw.also { referenceYaw = it }
        val current = (startAngle + offset + (yaw - reference)).toFloat().wrapToRange(-PI.toFloat(), PI.toFloat())
        heading = current
        repository?.setDeviceHeading(current)
        output(if (settings.rotationOutputActive) smoothed(current) else current)
    }

    /** A forced sync makes the current heading the given angle (degrees, like the start angle). */
    fun onSync(signal: InputSignal.Sync.Force) {
        val current = heading ?: return
        val target = Math.toRadians(signal.angle.toDouble())
        offset += target - current
        recent.clear()
    }

    private fun smoothed(value: Float): Float {
        recent.addLast(value)
        while (recent.size > settings.rotationOutputLimit.coerceAtLeast(1)) recent.removeFirst()
        val s = recent.sumOf { sin(it.toDouble()) }
        val c = recent.sumOf { cos(it.toDouble()) }
        return atan2(s, c).toFloat()
    }

    class Builder : FlowConverter.Builder() {
        var startAngle: Float? = null
        var settings: RotationHandlerSettings? = null
        var repository: PositionState? = null

        override fun build(): RawSensorToRotationConverter =
            RawSensorToRotationConverter(
                startAngle ?: throw IllegalStateException("RawSensorToRotationConverter.Builder: No start angle provided"),
                settings ?: RotationHandlerSettings(),
                repository
            ).apply { connectTo(builderConnections) }
    }

    companion object {
        /**
         * Heading of a unit quaternion [x, y, z, w]: the angle of the device's y axis (the top of
         * the screen) in the horizontal plane, counter-clockwise from the world's x axis.
         */
        fun yawOf(q: DoubleArray): Double {
            val (x, y, z, w) = q.toList()
            // world coordinates of the device y axis: R * (0, 1, 0)
            val ex = 2.0 * (x * y - w * z)
            val ey = 1.0 - 2.0 * (x * x + z * z)
            return atan2(ey, ex)
        }
    }
}
