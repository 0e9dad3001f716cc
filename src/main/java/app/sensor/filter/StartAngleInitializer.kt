/*
 * Sets the navigation frame transform from a rotation sample while the position state reports no
 * start angle. Every sample, rotation or not, is forwarded unchanged. The transform turns about z
 * by startAngle minus π/2 minus the sample's yaw about the given reference axis.
 */
package app.sensor.filter

import app.math.Quaternions
import app.positioning.PositionState
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.DeviceAxis
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * This node sets the navigation frame transform once, from the first rotation sample
 * and the provided startAngle
 */
internal class StartAngleInitializer(
    private val positionEngineRepository: PositionState,
    private val startAngle: Double,
    private val startAngleReferenceAxis: DeviceAxis?
) : Node<RawSensorData>() {

    override fun onInput(data: RawSensorData) {
        // This checks getStartAngle rather than the transform, so the transform is recomputed on
        // every rotation sample while the start angle is null.
        if (positionEngineRepository.getStartAngle() == null && data.sensorType == SensorDataType.ROTATION) {
            val q0 = Quaternions.toNormalizedDoubles(data.values)
            // The angle is halved because a z-axis quaternion holds half the turn. For example,
            // with startAngle π and yaw 0 this gives (π − π/2)/2 = π/4, a 90° turn.
            val radians = (startAngle - PI.toFloat() / 2 - Quaternions.yaw(q0, startAngleReferenceAxis, true).toFloat()) / 2


            // The components are ordered [x, y, z, w], so only z and w are nonzero.
            positionEngineRepository.setNavigationFrameTransform(
                doubleArrayOf(
                    0.0,
                    0.0,
                    sin(radians),
                    cos(radians)
                )
            )

            println("setting positionEngineRepository.navigationFrameTransform with startAngleReferenceAxis $startAngleReferenceAxis")
        }

        output(data)
    }
}
