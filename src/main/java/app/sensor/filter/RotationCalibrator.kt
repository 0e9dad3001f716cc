package app.sensor.filter

import app.math.Quaternions
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * This node skips the first 5 rotation samples and derives a reference quaternion from the next one. Every following
 * rotation sample is multiplied with the reference quaternion, providing a calibrated version. Rotation samples are
 * dropped until the reference quaternion exists.
 */
internal class RotationCalibrator : Node<RawSensorData>() {

    /** The reference quaternion used to correct later samples */
    private var referenceQuaternion: FloatArray? = null
    /**
     * Stays true until the reference quaternion is set; rotation samples are not forwarded until
     * then.
     */
    private var needsCalibration = true
    /**
     * Counts down on each rotation sample, so five samples are discarded and the sixth sets the
     * reference.
     */
    private var calibrationCountdown = 5

    override fun onInput(dataObj: RawSensorData) {
        val data = when (dataObj.sensorType) {
            SensorDataType.ROTATION -> {
                if (needsCalibration) {
                    if (calibrationCountdown == 0) {
                        val Q = dataObj.values
                        // Reorders the sample so the fourth value comes first for the angle
                        // formulas below.
                        val `Q'` = floatArrayOf(Q[3], Q[0], Q[1], Q[2])

                        // Angle of the first rotation to remove from the sample
                        val zYaw =
                            atan2(
                                2 * (`Q'`[0] * `Q'`[1] + `Q'`[2] * `Q'`[3]),
                                sign(`Q'`[0] * `Q'`[0] - `Q'`[1] * `Q'`[1] -
                                        `Q'`[2] * `Q'`[2] + `Q'`[3] * `Q'`[3]) *
                                        sqrt((2 * (`Q'`[1] * `Q'`[2] - `Q'`[0] * `Q'`[3])).pow(2) +
                                                (1 - 2 * (`Q'`[1] * `Q'`[1] + `Q'`[3] * `Q'`[3])).pow(2))
                            ) / 2f

                        // Half-angle form: sin and cos of zYaw build the rotation that is removed
                        // from the sample.
                        val zYawQ = floatArrayOf(sin(zYaw), 0f, 0f, cos(zYaw))

                        val QStar = Quaternions.multiply(Q, Quaternions.inverse(zYawQ))
                        // Reordered the same way as the sample before taking the roll angle.
                        val Qstar = floatArrayOf(QStar[3], QStar[0], QStar[1], QStar[2])

                        val xRoll: Float
                        xRoll = atan2(
                            2 * (Qstar[1] * Qstar[2] + Qstar[0] * Qstar[3]),
                            1 - 2 * (Qstar[3] * Qstar[3] + Qstar[2] * Qstar[2])
                        ) / 2f

                        // The inverse of the roll quaternion is stored, so later samples have this
                        // roll removed.
                        referenceQuaternion =
                            floatArrayOf(0f, 0f, sin(xRoll), cos(xRoll)).let {
                                Quaternions.inverse(it)
                            }

                        needsCalibration = false
                        // The calibration sample itself is not forwarded.
                        return
                    }
                    calibrationCountdown--
                    return
                }

                // Samples are dropped while no reference exists.
                val calibrationQuaternion = referenceQuaternion ?: return

                val calibratedValues = Quaternions.multiply(calibrationQuaternion, dataObj.values)

                dataObj.copy(
                    values = calibratedValues
                )
            }

            else -> {
                //NOOP
                dataObj
            }
        }

        // Non-rotation samples pass through unchanged; calibrated rotation samples carry the
        // corrected values.
        output(data)
    }

}
