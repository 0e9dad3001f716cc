/*
 * Gives the fixed string keys for the particle filter settings, each under the
 * android_particleFilter_ prefix, followed by bare preset names. Nothing here computes anything;
 * callers hand these constants to whatever reads the settings. Because they are const val, their
 * text is inlined at compile time. A key matches only if its string is identical, case included,
 * so any renaming must preserve the strings rather than the Kotlin names.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

object ParticleFilterParamsKeys {
    const val N_REQUIRED_SCANS = "android_particleFilter_nRequiredScans"
    const val STD_QUANTILE = "android_particleFilter_stdQuantile"
    const val MAX_ALLOWED_STD = "android_particleFilter_maxAllowedStd"
    const val UNCERTAIN_THRESHOLD = "android_particleFilter_uncertainThreshold"
    /**
     * The particle count bounds, BIN_SIZE and the three KLD_ keys sit next to each other. Their
     * order in this object has no effect, since each constant is used only through its own string.
     */
    const val MIN_NUM_PARTICLES = "android_particleFilter_minNumParticles"
    const val MAX_NUM_PARTICLES = "android_particleFilter_maxNumParticles"
    const val BIN_SIZE = "android_particleFilter_binSize"
    const val KLD_EPSILON = "android_particleFilter_kldEpsilon"
    const val KLD_DELTA = "android_particleFilter_kldDelta"
    const val KLD_Z = "android_particleFilter_kldZ"
    const val USE_RAY_TRACE_SENSOR_MODEL = "android_particleFilter_useRayTraceSensorModel"
    const val SCAN_GRID_RESOLUTION = "android_particleFilter_scanGridResolution"
    const val STEP_LENGTH_STD = "android_particleFilter_stepLengthStd"
    const val STEP_DIRECTION_STD = "android_particleFilter_stepDirectionStd"
    const val MIXING_FACTOR = "android_particleFilter_mixingFactor"
    const val SPEED_FACTOR = "android_particleFilter_speedFactor"
    const val ML_STEP_HISTORY_SIZE = "android_particleFilter_mlStepHistorySize"
    /**
     * Several Kotlin names differ from their strings. For example, ML_SYNC_SPEED_FILTER maps to
     * useMLSyncSpeedFilter and STAIRS_SPEED_FACTOR maps to stairSpeedFactor, so trace a setting by
     * its string.
     */
    const val ML_SYNC_SPEED_FILTER = "android_particleFilter_useMLSyncSpeedFilter"
    const val RESCUE_ON_NL = "android_particleFilter_rescueOnNL"
    const val NL_THRESHOLD = "android_particleFilter_nlThreshold"
    const val SPRINKLE_PERCENTAGE = "android_particleFilter_sprinklePercentage"
    const val START_METHOD = "android_particleFilter_startMethod"
    const val START_POSITION_STD = "android_particleFilter_startPositionStd"
    const val START_DIRECTION_STD = "android_particleFilter_startDirectionStd"
    const val SYNC_METHOD = "android_particleFilter_syncMethod"
    const val SYNC_DIRECTION_STD = "android_particleFilter_syncDirectionStd"
    const val SYNC_POSITION_STD = "android_particleFilter_syncPositionStd"
    const val RESCUE_POSITION_STD = "android_particleFilter_rescuePositionStd"
    const val RESCUE_DIRECTION_STD = "android_particleFilter_rescueDirectionStd"
    /**
     * Three RSSI thresholds exist side by side: strong, weak and plain, each with its own string.
     * All are String, so passing the wrong one of the three still compiles.
     */
    const val STRONG_RSSI_SCAN_THRESHOLD = "android_particleFilter_strongRssiScanThreshold"
    const val WEAK_RSSI_SCAN_THRESHOLD = "android_particleFilter_weakRssiScanThreshold"
    const val RSSI_SCAN_THRESHOLD = "android_particleFilter_rssiScanThreshold"
    /**
     * The casing of the WiFi part varies across keys. These use wiFi, while
     * WIFI_SPRINKLE_DISTANCE_CRITERIA uses wifi, and each must be kept as written.
     */
    const val WIFI_PATH_LOSS_COEFFICIENT = "android_particleFilter_wiFiPathLossCoefficient"
    const val WIFI_MEASURED_POWER = "android_particleFilter_wiFiMeasuredPower"
    const val WIFI_DISTANCE_SYNC_CRITERIA = "android_particleFilter_wiFiDistanceSyncCriteria"
    const val IDLE_POSITION_TIME_THRESHOLD = "android_particleFilter_idlePositionTimeThreshold"
    const val IDLE_WIFI_SPRINKLE = "android_particleFilter_idleWiFiSprinkle"
    const val IDLE_WIFI_SECONDS_CRITERIA = "android_particleFilter_idleWiFiSecondsCriteria"
    const val ML_STEP_HISTORY_SIZE_FOR_OOB_COMEBACK = "android_particleFilter_mlStepHistorySizeForOOBComeback"
    const val MIN_DISTANCE_OOB = "android_particleFilter_minDistanceOOB"
    const val SPRINKLE_SYNC_THRESHOLD = "android_particleFilter_sprinkleSyncThreshold"
    const val SCAN_ERROR_RATIO_THRESHOLD = "android_particleFilter_scanErrorRatioThreshold"
    const val SCAN_ERROR_SPRINKLE_LOCATION_STD_COEFFICIENT = "android_particleFilter_scanErrorSprinkleLocationStdCoefficient"
    const val SWAP_SPRINKLE_RATIO = "android_particleFilter_swapSprinkleRatio"
    const val SWAP_SPRINKLE_INTERVAL = "android_particleFilter_swapSprinkleInterval"
    const val SWAP_SPRINKLE_END_COUNT = "android_particleFilter_swapSprinkleEndCount"
    /**
     * All three rescue ratio strings use Ang, although RESCUE_START_ANGLE_RATIO spells ANGLE in
     * its Kotlin name.
     */
    const val RESCUE_KDE_ANG_RATIO = "android_particleFilter_rescueKDEAngRatio"
    const val RESCUE_START_ANGLE_RATIO = "android_particleFilter_rescueStartAngRatio"
    const val RESCUE_COMPASS_ANG_RATIO = "android_particleFilter_rescueCompassAngRatio"
    const val BUNDLE_APS_IN_SCAN = "android_particleFilter_bundleAPsInScan"
    const val BIAS_LIMIT = "android_particleFilter_biasLimit"
    const val BIAS_STD = "android_particleFilter_biasStd"
    const val WIFI_STATUS_TIME_LIMIT = "android_particleFilter_wiFiStatusTimeLimit"
    const val NAIVE_OUTPUT_SYNC_MOVEMENT = "android_particleFilter_naiveOutputSyncMovement"
    const val EXIT_ZONE_RATION_FOR_OOB = "android_particleFilter_exitZoneRatioForOOB"
    const val WIFI_SPRINKLE_DIRECTION_STD = "android_particleFilter_wiFiSprinkleDirectionStd"
    /**
     * The four floor-swap keys come in a sprinkle pair and a plain pair, each pair holding a
     * position entry and a direction entry.
     */
    const val FLOOR_SWAP_SPRINKLE_POSITION_STD = "android_particleFilter_floorSwapSprinklePositionStd"
    const val FLOOR_SWAP_SPRINKLE_DIRECTION_STD = "android_particleFilter_floorSwapSprinkleDirectionStd"
    const val FLOOR_SWAP_POSITION_STD = "android_particleFilter_floorSwapPositionStd"
    const val FLOOR_SWAP_DIRECTION_STD = "android_particleFilter_floorSwapDirectionStd"
    /**
     * DEFAULT_PARAMS is a settings key and is distinct from the PARAMS_DEFAULT preset name below.
     * The two are easy to swap because both read as default params.
     */
    const val DEFAULT_PARAMS = "android_particleFilter_defaultParams"
    /**
     * The second-bias keys add a mean entry, which the BIAS_LIMIT and BIAS_STD pair above does not
     * have.
     */
    const val SECOND_BIAS_LIMIT = "android_particleFilter_secondBiasLimit"
    const val SECOND_BIAS_STD = "android_particleFilter_secondBiasStd"
    const val SECOND_BIAS_MEAN = "android_particleFilter_secondBiasMean"
    const val STAIRS_SPEED_FACTOR = "android_particleFilter_stairSpeedFactor"
    const val ALLOW_OUT_OF_BOUNDS = "android_particleFilter_allowOutOfBounds"
    const val ANGLE_OFFSET_GAIN_DEG_PER_MIN = "android_particleFilter_angleOffsetGainDegPerMin"
    const val WIFI_SPRINKLE_DISTANCE_CRITERIA = "android_particleFilter_wifiSprinkleDistanceCriteria"
    const val UX_POSITION_CONFIDENCE = "android_particleFilter_uxPositionConfidence"

    // ── Preset names ──
    const val PARAMS_DEFAULT = "DEFAULT"
    /**
     * Preset names carry no prefix and equal their constant's suffix. DEFAULT is therefore the
     * same text as the magnetometer object's PARAMS_DEFAULT.
     */
    const val PARAMS_V1 = "V1"
    const val PARAMS_V2 = "V2"
    const val PARAMS_V3 = "V3"
    const val PARAMS_MIXED_GAUSS = "MIXED_GAUSS"
    const val PARAMS_MIXED_GAUSS_V2 = "MIXED_GAUSS_V2"
    const val PARAMS_COMPASS = "COMPASS"
}
