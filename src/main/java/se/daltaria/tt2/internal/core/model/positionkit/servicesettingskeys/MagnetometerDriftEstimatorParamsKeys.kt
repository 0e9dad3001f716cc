/*
 * Names, as fixed strings, the keys for the magnetometer drift estimator settings, followed by a
 * set of preset names. The constants hold no logic; callers pass them as lookup keys. Each is a
 * const val, so its text is copied into the calling code at compile time and a change reaches
 * callers only after they are rebuilt. A changed string also stops matching any settings source
 * that still uses the old text.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/**
 * Magnetometer drift estimator parameter keys.
 */
object MagnetometerDriftEstimatorParamsKeys {

    /**
     * VERSION alone uses the prefix android_magnetometerDriftEstimator_ without Params. Code that
     * gathers these keys by the android_magnetometerDriftEstimatorParams_ prefix would not pick it
     * up.
     */
    const val VERSION = "android_magnetometerDriftEstimator_version"

    /**
     * From here on every key uses the android_magnetometerDriftEstimatorParams_ prefix followed by
     * a camel-case name, and that casing must be kept exactly, as in useOSCalib.
     */
    const val ALPHA = "android_magnetometerDriftEstimatorParams_alpha"
    const val BRUTE_THRESHOLD = "android_magnetometerDriftEstimatorParams_bruteThreshold"
    const val QUEUE_FILL_THRESHOLD = "android_magnetometerDriftEstimatorParams_queueFillThreshold"
    const val N_ITERS = "android_magnetometerDriftEstimatorParams_nIters"
    const val SIGMA_INC = "android_magnetometerDriftEstimatorParams_sigmaInc"
    const val SIGMA_MAG = "android_magnetometerDriftEstimatorParams_sigmaMag"
    const val SUB_SAMPLING = "android_magnetometerDriftEstimatorParams_subSampling"
    /**
     * DO_BACK_TRACKING, DO_SINGLE_BACK_TRACK, DRIFT_DIFF_TO_TRIGGER_BACK_TRACK and
     * NUM_SIMILAR_DRIFT_ESTIMATES_TO_TRIGGER_BACK_TRACK are spread through the list, yet all name
     * back-tracking. Search the whole object when changing that group.
     */
    const val DO_BACK_TRACKING = "android_magnetometerDriftEstimatorParams_doBackTracking"
    const val USE_MAGNETOMETER = "android_magnetometerDriftEstimatorParams_useMagnetometer"
    const val IGNORE_CALIBRATION_INTERVAL = "android_magnetometerDriftEstimatorParams_ignoreCalibrationInterval"
    const val MEAN_SMOOTHING_STD_SECONDS = "android_magnetometerDriftEstimatorParams_meanSmoothingStdSeconds"
    const val STD_SMOOTHING_STD_SECONDS = "android_magnetometerDriftEstimatorParams_stdSmoothingStdSeconds"
    const val MAX_QUEUE_LENGTH_SECONDS = "android_magnetometerDriftEstimatorParams_maxQueueLengthSeconds"
    const val USE_DRIFT_TANGENT_RESIDUAL = "android_magnetometerDriftEstimatorParams_useDriftTangentResidual"
    const val USE_DRIFT_CORRECTION = "android_magnetometerDriftEstimatorParams_useDriftCorrection"
    const val BIAS_ALPHA = "android_magnetometerDriftEstimatorParams_biasAlpha"
    const val ACC_UPPER_LIMIT = "android_magnetometerDriftEstimatorParams_accUpperLimit"
    const val ACC_LOWER_LIMIT = "android_magnetometerDriftEstimatorParams_accLowerLimit"
    const val MAX_RATE = "android_magnetometerDriftEstimatorParams_maxRate"
    const val NORM_LAMBDA = "android_magnetometerDriftEstimatorParams_normLambda"
    const val BOUNDS = "android_magnetometerDriftEstimatorParams_bounds"
    /**
     * The BOUNDS_BETA string is the BOUNDS string with _beta appended, so a prefix match on the
     * BOUNDS text also finds this key.
     */
    const val BOUNDS_BETA = "android_magnetometerDriftEstimatorParams_bounds_beta"
    const val COMPUTE_INTERVAL = "android_magnetometerDriftEstimatorParams_computeInterval"
    const val MAX_GAIN = "android_magnetometerDriftEstimatorParams_maxGain"
    const val DRIFT_DIFF_TO_TRIGGER_BACK_TRACK = "android_magnetometerDriftEstimatorParams_driftDiffToTriggerBackTrack"
    const val NUM_SIMILAR_DRIFT_ESTIMATES_TO_TRIGGER_BACK_TRACK = "android_magnetometerDriftEstimatorParams_numSimilarDriftEstimatesToTriggerBackTrack"
    const val DRIFT_ESTIMATE_SIMILARITY_THRESHOLD = "android_magnetometerDriftEstimatorParams_driftEstimateSimilarityThreshold"
    const val NORTH_OPTIMIZER_START_ANGLE_TOLERANCE = "android_magnetometerDriftEstimatorParams_northOptimizerStartAngleTolerance"
    const val USE_NORTH_OPTIMIZER_AT_UNCERTAIN_START = "android_magnetometerDriftEstimatorParams_useNorthOptimizerAtUncertainStart"
    const val USE_TANGENT_RESIDUAL = "android_magnetometerDriftEstimatorParams_useTangentResidual"
    const val USE_DISTANCE_THRESHOLD = "android_magnetometerDriftEstimatorParams_useDistanceThreshold"
    const val DISTANCE_THRESHOLD = "android_magnetometerDriftEstimatorParams_distanceThreshold"
    const val USE_OS_CALIB = "android_magnetometerDriftEstimatorParams_useOSCalib"
    const val SENSOR_BUFFER_SIZE = "android_magnetometerDriftEstimatorParams_sensorBufferSize"
    const val FS = "android_magnetometerDriftEstimatorParams_fs"
    const val DO_SINGLE_BACK_TRACK = "android_magnetometerDriftEstimatorParams_doSingleBackTrack"
    /**
     * The per-axis channel flags and the expected norm, dip and declination keys after them differ
     * only in their final word. A typo there yields a different key that nothing matches.
     */
    const val MAG_USE_X_CHANNEL = "android_magnetometerDriftEstimatorParams_magUseXChannel"
    const val MAG_USE_Y_CHANNEL = "android_magnetometerDriftEstimatorParams_magUseYChannel"
    const val MAG_USE_Z_CHANNEL = "android_magnetometerDriftEstimatorParams_magUseZChannel"
    const val MAG_EXPECTED_NORM = "android_magnetometerDriftEstimatorParams_magExpectedNorm"
    const val MAG_EXPECTED_DIP = "android_magnetometerDriftEstimatorParams_magExpectedDip"
    const val MAG_EXPECTED_DECLINATION = "android_magnetometerDriftEstimatorParams_magExpectedDeclination"

    // Preset names
    const val PARAMS_DEFAULT = "DEFAULT"
    /**
     * The preset names below lack the android_ prefix and are plain upper-case words. DEFAULT here
     * is the same text as ParticleFilterParamsKeys.PARAMS_DEFAULT, so the two cannot be told apart
     * by value alone.
     */
    const val PARAMS_FORCE_MAG_START = "FORCE_MAG_START"
    const val PARAMS_NO_MAG_START = "NO_MAG_START"
    const val PARAMS_UNCERTAIN_START_BILKA = "UNCERTAIN_START_BILKA"
    const val PARAMS_WRONG_START_ANGLE_DETECTION_TESCO_SAYS = "WRONG_START_ANGLE_DETECTION_TESCO_SAYS"
    const val PARAMS_ANDROID_OUTDOORS = "ANDROID_OUTDOORS"
    const val PARAMS_ANDROID_INDOORS = "ANDROID_INDOORS"
}
