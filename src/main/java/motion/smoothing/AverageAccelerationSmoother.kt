/*
 * Converts each sensor sample into a feature frame: onInput passes it to processSample, which
 * optionally smooths it with a moving average filter and negates its acceleration. It then rotates
 * gyroscope and acceleration by the attitude source's transform combined with the sample's
 * quaternion and picks values in featureSequence order. When averaging, onExit flushes the samples
 * still held in the filter through the same path.
 */
package motion.smoothing

import app.math.Quaternions
import app.positioning.PositionState
import filter.MovingAverageFilter
import app.sensor.data.FeatureFrame
import app.sensor.data.SensorSample
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.tensor.VelocityModelParams.FeaturesEntries
import kotlin.math.sqrt

/**
 * Turns each sample into a feature vector ordered by featureSequence; a frame is output only while
 * attitudeSource has a navigation frame transform.
 */
internal class AverageAccelerationSmoother (
    private var averaging: Boolean,
    private val invertAcceleration: Boolean,
    private val featureSequence: List<FeaturesEntries>,
    private val attitudeSource: PositionState?)
    : FlowConverter<SensorSample, FeatureFrame?>() {
    /**
     * Set the fields, then call build; it throws when featureSequence is null, and it connects the
     * new converter to the builder's connections.
     */
    class Builder : FlowConverter.Builder() {
        @JvmField var averaging = false
        @JvmField var invertAcceleration = false
        @JvmField var featureSequence: List<FeaturesEntries>? = null
        @JvmField var attitudeSource: PositionState? = null

        override fun build(): AverageAccelerationSmoother {
            val sequence = featureSequence ?: throw Exception("FeaturePacker.Builder: No feature sequence provided")
            return AverageAccelerationSmoother(
                averaging,
                invertAcceleration,
                sequence,
                attitudeSource).also {
                it.connectTo(builderConnections)
            }
        }
    }

    /**
     * Exists only if averaging was on at construction, and stays non-null after onExit turns
     * averaging off.
     */
    private val smoother = if (averaging) MovingAverageFilter() else null

    fun processSample(data: SensorSample) {
        // fall back to the raw sample while the smoother has no output
        val baseSample = (if (averaging) smoother?.addSample(data) else null) ?: data

        val a : FloatArray

        if (invertAcceleration) {
            // A fresh array keeps the sample's own acceleration untouched, e.g. [1, -2, 9.8]
            // becomes [-1, 2, -9.8]; the other branch shares the sample's array.
            a = FloatArray(baseSample.acceleration.size)
            for (i in a.indices)
                a[i] = -baseSample.acceleration[i]
        }
        else {
            a = baseSample.acceleration
        }

        // Without an attitude source or transform nothing is output, although the filter has
        // already taken the sample.
        attitudeSource?.navigationFrameTransform?.let { frameTransform ->
            // combine the attitude source's rotation with the sample's orientation
            val orientation = Quaternions.multiply(frameTransform, Quaternions.toNormalizedDoubles(baseSample.quaternion))
            // Normalizing after the conversion to Float keeps the quaternion unit length at float
            // precision.
            val q = FloatArray(4)
            for (i in 0 until 4)
                q[i] = orientation[i].toFloat()

            // normalize
            val norm = sqrt(q[0]*q[0] + q[1]*q[1] + q[2]*q[2] + q[3]*q[3])
            for (i in 0 until 4)
                q[i] /= norm

            // Both vectors are rotated by the same normalized quaternion that R is built from.
            val g = Quaternions.rotate(q, baseSample.gyroscope)

            val a2 = Quaternions.rotate(q, a)

            val R = matrixFromQuaternion(q)

            // The array has one slot per entry of featureSequence; GXD to GZD take the unrotated
            // gyroscope and AXD to AZD the acceleration after optional negation.
            val features = FloatArray(featureSequence.size) { i ->
                when (featureSequence[i]) {
                    FeaturesEntries.GX  -> g[0]
                    FeaturesEntries.GY  -> g[1]
                    FeaturesEntries.GZ  -> g[2]

                    FeaturesEntries.AX  -> a2[0]
                    FeaturesEntries.AY  -> a2[1]
                    FeaturesEntries.AZ  -> a2[2]

                    // Relative orientation matrix
                    FeaturesEntries.R00 -> R[0][0]
                    FeaturesEntries.R01 -> R[0][1]
                    FeaturesEntries.R02 -> R[0][2]
                    FeaturesEntries.R10 -> R[1][0]
                    FeaturesEntries.R11 -> R[1][1]
                    FeaturesEntries.R12 -> R[1][2]
                    FeaturesEntries.R20 -> R[2][0]
                    FeaturesEntries.R21 -> R[2][1]
                    FeaturesEntries.R22 -> R[2][2]

                    FeaturesEntries.GXD -> baseSample.gyroscope[0]
                    FeaturesEntries.GYD -> baseSample.gyroscope[1]
                    FeaturesEntries.GZD -> baseSample.gyroscope[2]

                    FeaturesEntries.AXD -> a[0]
                    FeaturesEntries.AYD -> a[1]
                    FeaturesEntries.AZD -> a[2]
                }
            }
            // Timestamps come from the incoming sample, not from the smoothed one.
            output(FeatureFrame(data.nanoTimestamp, data.systemTimestamp, features))
            return
        }
    }

    // Rotation matrix of a quaternion stored as (x, y, z, w)
    private fun matrixFromQuaternion(quaternion: FloatArray): Array<FloatArray> {
        // Example: identity (0, 0, 0, 1) gives the identity matrix; (0, 0, 0.7071, 0.7071), a
        // quarter turn about z, gives zz = zw = 1, so m00 = m11 = 0, m01 = -1, m10 = 1, m22 = 1.
        val m = Array(3) { FloatArray(3) { 0f } }
        val w = quaternion[3]
        val x = quaternion[0]
        val y = quaternion[1]
        val z = quaternion[2]
        val x2 = x * 2f
        val xx = x * x2
        val y2 = y * 2f
        val yy = y2 * y
        val z2 = 2f * z
        val zz = z2 * z
        val xy = y * x2
        val zw = z2 * w
        val xz = x2 * z
        val yw = y2 * w
        val yz = y2 * z
        val xw = x2 * w
        m[0][0] = 1f - yy - zz
        m[0][1] = xy - zw
        m[0][2] = xz + yw
        m[1][0] = xy + zw
        // Shared by both diagonal terms that subtract xx.
        val oneMinusXx = 1f - xx
        m[1][1] = oneMinusXx - zz
        m[1][2] = yz - xw
        m[2][0] = xz - yw
        m[2][1] = yz + xw
        m[2][2] = oneMinusXx - yy
        return m
    }

    override fun onExit() {
        if (averaging) {
            // Cleared first so the flushed samples are not fed back into the filter by
            // processSample, and so a second exit does no flushing.
            averaging = false
            if (smoother != null) {
                VPSLog.l("AverageAccelerationSmoother", "On Exit: has_exited = ${smoother.isExiting}")
                smoother.isExiting = true
                val outputs = ArrayList<SensorSample>()
                // Pulls (windowSize - 1) / 2 samples, e.g. 2 for a window of 5; the !! requires
                // the filter to return a sample for each null input.
                for (i in 0 until (smoother.windowSize - 1)/2) {
                    outputs.add(smoother.addSample(null)!!)
                }
                for (sample in outputs) {
                    processSample(sample)
                }
            }
        }
        // Called after flushing so the flushed frames are output before the parent's exit
        // handling.
        super.onExit()
    }


    override fun onInput(o: SensorSample) {
        processSample(o)
    }
}
