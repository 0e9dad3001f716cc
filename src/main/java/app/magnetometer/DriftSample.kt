/*
 * Holds one magnetometer drift estimate, made of an optional bias vector, angle correction and
 * loss, with value equality and a readable string form.
 */
package app.magnetometer

class DriftSample(
    val magnetometerBias: FloatArray?,
    val magnetometerAngleCorrection: Float?,
    val magnetometerLoss: Float?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriftSample) return false

        if (magnetometerBias != other.magnetometerBias) return false
        // Casting to Any? makes these compare with equals rather than IEEE ==, so NaN matches NaN
        // and 0.0 differs from -0.0, in step with hashCode.
        if (magnetometerAngleCorrection as Any? != other.magnetometerAngleCorrection) return false
        if (magnetometerLoss as Any? != other.magnetometerLoss) return false

        return true
    }

    override fun hashCode(): Int {
        var result = magnetometerBias?.contentHashCode() ?: 0
        result = 31 * result + (magnetometerAngleCorrection?.hashCode() ?: 0)
        result = 31 * result + (magnetometerLoss?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MagInfo(magnetometerBias=${magnetometerBias?.contentToString()}, magnetometerAngleCorrection=$magnetometerAngleCorrection, magnetometerLoss=$magnetometerLoss)"
    }
}
