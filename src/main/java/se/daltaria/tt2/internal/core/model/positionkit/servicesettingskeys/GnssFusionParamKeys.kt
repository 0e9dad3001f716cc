package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/**
 * Keys for parameters of the no-map estimate filter.
 */
object GnssFusionParamKeys {
    /**
     * Every key in this object starts with "android_syteLixParams_". The string casing, such
     * as "qtheta" against "qAcc", must be kept exactly for lookups to match.
     */
    const val DT = "android_syteLixParams_dt"
    const val STEP_DT = "android_syteLixParams_stepDt"
    const val SPEED_CALIBRATION_QUEUE_LENGTH = "android_syteLixParams_galdeBexQueueLength"
    const val Q_THETA = "android_syteLixParams_qtheta"
    const val Q_ACC = "android_syteLixParams_qAcc"
    const val QV = "android_syteLixParams_qv"
    const val QS = "android_syteLixParams_qs"
    const val SIGMA_U = "android_syteLixParams_sigmaU"
    const val R_VAR = "android_syteLixParams_rVar"
    const val R_VEL_VAR = "android_syteLixParams_rVelVar"
    const val CV_BLEND = "android_syteLixParams_cvBlend"
    const val BACK_TRACKER_QUEUE_SIZE = "android_syteLixParams_backTrackerQueueSize"
    const val USE_PROFILE_SPEED_FACTOR = "android_syteLixParams_useProfileSpeedFactor"
    const val MAX_QUEUE_SIZE = "android_syteLixParams_maxQueueSize"
    const val MAX_V = "android_syteLixParams_maxV"
    const val SPEED_CALIBRATION_WINDOW_MIN_DISTANCE = "android_syteLixParams_galdeBexWindowMinDistance"
}
