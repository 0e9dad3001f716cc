/*
 * Builds named presets of MagnetometerDriftEstimatorParams for different platforms, environments
 * and start modes. Each getter constructs a fresh default instance and uses data-class copy to
 * override only the fields it lists, so every other field keeps its constructor default. A change
 * to a default in MagnetometerDriftEstimatorParams therefore reaches every preset that does not
 * override that field. The getters share no state and return a new object on each call.
 */
package se.tt2.vps.pub.models.sensorinterpreter

import kotlin.math.PI

object VPSMagnetometerDriftEstimatorParams {
    fun getDefault(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams()

    /**
     * This preset and the next two set the same uncertain-start overrides and differ only in
     * version and imatchAngleCutoffMiRAD: 0.0f here, null in the no-mag-start preset and PI/4
     * (about 0.785) in the third, so keep their shared values in step.
     */
    fun getMagnetometerParamsForceMagStart(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.FORCE_MAG_START,
            magnetometerJumpDetector = true,
            maxInitialUncertainPsiVar = 10.0f,
            turnRateThresholdDegrees = 100,
            num_uncertain_direction_init_updates = 300,
            initialHeadingOffset = 0.0f,
            imatchAngleCutoffMiRAD = 0.0f
        )

    /**
     * The explicit null replaces the field's default rather than leaving it unchanged.
     */
    fun getMagnetometerParamsNoMagStart(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.NO_MAG_START,
            magnetometerJumpDetector = true,
            maxInitialUncertainPsiVar = 10.0f,
            turnRateThresholdDegrees = 100,
            num_uncertain_direction_init_updates = 300,
            initialHeadingOffset = 0.0f,
            imatchAngleCutoffMiRAD = null
        )

    /**
     * PI.toFloat() / 4 evaluates to roughly 0.7854f.
     */
    fun getMagnetometerParamsTescoSAYS(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.TESCO_SAYS,
            magnetometerJumpDetector = true,
            maxInitialUncertainPsiVar = 10.0f,
            turnRateThresholdDegrees = 100,
            num_uncertain_direction_init_updates = 300,
            initialHeadingOffset = 0.0f,
            imatchAngleCutoffMiRAD = PI.toFloat() / 4
        )

    /**
     * The only preset here that sets magnetometerJumpDetector to false, and it changes nothing
     * else.
     */
    fun getMagnetometerParamsIOSIndoors(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.IOS_INDOORS,
            magnetometerJumpDetector = false
        )

    /**
     * Only the low-pass factor and the update penalty duration differ from the defaults.
     */
    fun getMagnetometerParamsIOSOutdoors(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.IOS_OUTDOORS,
            magnetometerJumpDetector = true,
            magDriftLowPass = 0.99995f,
            magDriftUpdatePenaltyDuration = 0.8f
        )

    /**
     * Overrides four tuning fields beyond the jump detector, more than any other platform preset
     * in this object.
     */
    fun getMagnetometerParamsAndroidIndoors(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.ANDROID_INDOORS,
            magnetometerJumpDetector = true,
            magDriftLowPass = 0.999f,
            magDriftResetCovariance = 49.16f,
            magDriftResetPenaltyDuration = 10.0f,
            magFieldMagStart = 0.005f
        )

    /**
     * Differs from the default only in version and the jump detector flag.
     */
    fun getMagnetometerParamsAndroidOutdoors(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.ANDROID_OUTDOORS,
            magnetometerJumpDetector = true
        )

    /**
     * Repeats the uncertain-start overrides of the first three presets without touching
     * imatchAngleCutoffMiRAD, adds tunePsiStart and reports the UNCERTAIN_START_ANGLE version.
     */
    fun getMagnetometerParamsBilka(): MagnetometerDriftEstimatorParams =
        MagnetometerDriftEstimatorParams().copy(
            version = MagnetometerDriftEstimatorParams.Version.UNCERTAIN_START_ANGLE,
            magnetometerJumpDetector = true,
            turnRateThresholdDegrees = 100,
            num_uncertain_direction_init_updates = 300,
            maxInitialUncertainPsiVar = 10.0f,
            initialHeadingOffset = 0.0f,
            tunePsiStart = true
        )
}
