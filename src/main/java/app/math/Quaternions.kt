package app.math

import kotlin.math.E
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.log
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import app.random.RandomSource
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.sensor.DeviceAxis

/**
 * Standalone quaternion utility functions.
 *
 * These routines operate on quaternions whose components are ordered [x, y, z, w].
 */
object Quaternions {

    /** Quaternion conjugate (inverse for unit quaternions). */
    fun conjugate(q: DoubleArray): DoubleArray = doubleArrayOf(-q[0], -q[1], -q[2], q[3])

    /** Quaternion inverse: conjugate divided by the squared norm. */
    fun inverse(q: FloatArray): FloatArray {
        val qX = q[0]; val qY = q[1]; val qZ = q[2]; val qW = q[3]
        val len2 = qW.pow(2.0f) + qX.pow(2.0f) + qY.pow(2.0f) + qZ.pow(2.0f)
        // A zero quaternion gives len2 = 0 and every component becomes NaN or infinite.
        return floatArrayOf(-qX / len2, -qY / len2, -qZ / len2, qW / len2)
    }

    /** Hamilton product: q ⊗ r */
    fun multiply(q: DoubleArray, r: DoubleArray): DoubleArray {
        val aw = q[3]; val ax = q[0]; val ay = q[1]; val az = q[2]
        val bw = r[3]; val bx = r[0]; val by = r[1]; val bz = r[2]
        return doubleArrayOf(
            ay * bz + (aw * bx + ax * bw - az * by),
            aw * by + (az * bx + ay * bw) - ax * bz,
            aw * bz + (ax * by + (az * bw - ay * bx)),
            aw * bw - ax * bx - ay * by - az * bz
        )
    }

    /** Float overload of the Hamilton product, computed in double precision. */
    fun multiply(q: FloatArray, r: FloatArray): FloatArray {
        val aw = q[3].toDouble(); val ax = q[0].toDouble(); val ay = q[1].toDouble(); val az = q[2].toDouble()
        val bw = r[3].toDouble(); val bx = r[0].toDouble(); val by = r[1].toDouble(); val bz = r[2].toDouble()
        return floatArrayOf(
            (ay * bz + (aw * bx + ax * bw - az * by)).toFloat(),
            (aw * by + (az * bx + ay * bw) - ax * bz).toFloat(),
            (aw * bz + (ax * by + (az * bw - ay * bx))).toFloat(),
            (aw * bw - ax * bx - ay * by - az * bz).toFloat()
        )
    }

    /** Re-normalize the given quaternion to unit length into a new array. */
    fun toNormalizedDoubles(q: FloatArray): DoubleArray {
        val a = DoubleArray(4) { q[it].toDouble() }
        val n = sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2] + a[3] * a[3])
        // A zero quaternion gives n = 0 and NaN components.
        for (i in 0..3) a[i] /= n
        return a
    }

    /** Rotate a 3-vector [vx,vy,vz] by quaternion [x,y,z,w]: q ⊗ (v,0) ⊗ q⁻¹. Returns float[3]. */
    fun rotate(q: FloatArray, v: FloatArray): FloatArray {
        val vq = FloatArray(4) { if (it < 3) v[it] else 0.0f }
        // inverse divides by the squared norm rather than assuming unit length, so a non-unit q
        // still rotates without scaling v.
        val rv = multiply(q, multiply(vq, inverse(q)))
        return FloatArray(3) { rv[it] }
    }

    /** Generate a Gaussian sample using Box-Muller transform. */
    fun gaussian(mean: Float, std: Float, rng: RandomSource?): Float {
        val u1 = rng?.nextDouble() ?: Random.nextDouble()
        val u2 = rng?.nextDouble() ?: Random.nextDouble()
        // One random bit picks the cosine or the sine branch of the transform
        val auxBit = if (rng != null) rng.nextInt() else Random.nextBits(1)
        // u1 of exactly 0 gives log = -infinity and an infinite radius; u1 must be in (0, 1] for a
        // finite sample.
        val radius = sqrt(log(u1, E) * -2.0)
        val theta = u2 * (2.0 * PI)
        // With auxBit 0 this is the cosine output of Box-Muller, otherwise the sine output; either
        // alone is standard normal, so only one value is used per call.
        val z = (if (auxBit == 0) cos(theta) else sin(theta)) * radius
        // Scales the standard normal sample, e.g. z = 1.5, std = 2, mean = 10 gives 13.
        return (z * std.toDouble() + mean.toDouble()).toFloat()
    }

    /**
     * Extract yaw (heading) in radians about a reference axis [refAxis], using quaternion [q]
     * in [x, y, z, w] order. The result is offset depending on the reference axis:
     *     X => no offset
     *     Y => -π/2
     *     Z => +π/2
     *
     * If [refAxis] is null, the axis is taken from [DeviceAxis.entries] at the index of the smallest of
     * |2(xz - yw)|, |2(xw + yz)| and |1 - 2(x² + y²)|.
     *
     * @param q quaternion [x,y,z,w]; must have 4 elements
     * @param refAxis reference axis (X/Y/Z), or null to select one automatically
     * @param debug whether to log the input and the selected axis
     */
    fun yaw(
        q: DoubleArray,
        refAxis: DeviceAxis?,
        debug: Boolean,
    ): Double {
        require(q.size == 4) { "Quaternion must have 4 elements" }
        val qx = q[0]; val qy = q[1]; val qz = q[2]; val qw = q[3]

        // Determine reference axis if not provided
        val axis = refAxis ?: run {
            val alignments = floatArrayOf(
                abs(2.0 * (qx * qz - qy * qw)).toFloat(),
                abs(2.0 * (qx * qw + qy * qz)).toFloat(),
                abs(1.0 - 2.0 * (qy * qy + qx * qx)).toFloat()
            )
            // Picks the axis whose alignment term is smallest; on a tie minBy keeps the first
            // index, so X wins over Y and Y over Z. Relies on DeviceAxis.entries listing X, Y, Z
            // in that order.
            DeviceAxis.entries[alignments.indices.minBy { alignments[it] }]
        }

        if(debug) VPSLog.l("yaw reference axis", "yaw reference axis: input: $refAxis selected: $axis")

        return when (axis) {
            // Standard Z-Y-X heading, in (-π, π].
            DeviceAxis.X -> atan2(2.0 * (qw * qz + qx * qy), 1.0 - 2.0 * (qz * qz + qy * qy))

            // The atan2 arguments are swapped relative to the X case, and subtracting π/2 shifts
            // the result; the result is not wrapped back into (-π, π].
            DeviceAxis.Y -> atan2(1.0 - 2.0 * (qz * qz + qx * qx), 2.0 * (qx * qy - qw * qz)) - PI/2

            // These terms are not doubled as in the other branches; both atan2 arguments share the
            // scale, so the angle is the same. Adding π/2 can push the result past π.
            DeviceAxis.Z -> atan2(qy * qz - qw * qx, qw * qy + qx * qz) + PI/2
        }
    }
}
