/*
 * Provides quaternion helpers on float arrays laid out as x, y, z, w, with w at index 3. Each
 * helper returns a new four-element array in the same layout.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

internal object RotationUtils {

    /**
     * Computes the Hamilton product q·r. The order matters: swapping the arguments gives a
     * different rotation.
     */
    fun multiplyQuaternion(q: FloatArray, r: FloatArray): FloatArray {
        val qw = q[3]
        val qx = q[0]
        val qy = q[1]
        val qz = q[2]

        val rw = r[3]
        val rx = r[0]
        val ry = r[1]
        val rz = r[2]

        return floatArrayOf(
            rw * qx + rx * qw - ry * qz + rz * qy,
            rw * qy + rx * qz + ry * qw - rz * qx,
            rw * qz - rx * qy + ry * qx + rz * qw,
            rw * qw - rx * qx - ry * qy - rz * qz
        )
    }

    /**
     * Divides the conjugate by the squared norm, which for a unit quaternion equals the conjugate.
     * An all-zero input divides by zero.
     */
    fun quaternionInverse(q: FloatArray): FloatArray {
        val t = q[3]
        val x = q[0]
        val y = q[1]
        val z = q[2]
        val l = t.pow(2f) + x.pow(2f) + y.pow(2f) + z.pow(2f)
        return floatArrayOf(
            -x / l, -y / l, -z / l, t / l
        )
    }

    /** Yaw using the twist mechanism. */
    fun quaternionExtractYaw(q: FloatArray): FloatArray {
        val w = q[3]
        val x = q[0]
        val y = q[1]
        val z = q[2]
        // The angle is halved because quaternion parts use half angles. For example, q = (0, 0,
        // 0.7071, 0.7071) gives atan2(1, 0) = π/2, halved to π/4, which returns the same
        // quaternion.
        val yaw = atan2(2f * (w * z + x * y), 1f - 2f * (y * y + z * z)) / 2f
        return floatArrayOf(
            0f, 0f, sin(yaw), cos(yaw)
        )
    }

    /** Pitch using the swing mechanism, keeping the full range through the sign of the second atan2 argument. */
    fun quaternionExtractPitchFullRange(q: FloatArray): FloatArray {
        val w = q[3]
        val x = q[0]
        val y = q[1]
        val z = q[2]
        // The sign of this term sets the sign of the second atan2 argument, so the pitch covers
        // the full range. If the term is zero, the argument becomes 0.
        val signW = w * w - x * x - y * y + z * z
        val sign = sign(signW)
        val a = 2f * (x * y - w * z)
        val b = 1f - 2f * (x * x + z * z)
        // The half angle goes into the x part, which gives a rotation about x only.
        val pitch = atan2(2 * (z * y + x * w), sign * sqrt(a.pow(2f) + b.pow(2f))) / 2f

        return floatArrayOf(
            sin(pitch), 0f, 0f, cos(pitch)
        )
    }
}
