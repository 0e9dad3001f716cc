/*
 * Defines the setting keys for attack detector parameters and builds TrendParams and
 * CodeCarrierParams objects from a store's position service settings. Each getter takes a
 * ready-made default object and the settings, and reads one key for each field it fills. The field
 * keeps the default's value wherever that lookup yields null. All seven getters work the same way:
 * they make the default the receiver with run, call the constructor with named arguments, and fill
 * each argument from its own key. The object holds no mutable state, so the getters can be called
 * in any order and as often as needed, and each call reads the settings again.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

import se.tt2.vps.pub.models.nomap.CodeCarrierParams
import se.tt2.vps.pub.models.nomap.TrendParams
import se.daltaria.tt2_domain.model.central.location.Store

/**
 * A singleton with only compile-time string constants and functions whose results depend on their
 * two arguments alone. Nothing here changes between calls, so repeated calls with the same
 * settings and defaults build equal parameter sets.
 */
object AttackDetectorParamKeys {

    /**
     * Attack detector key parameters
     **/
    const val NARROW_BAND_HZ_THRESHOLD = "android_attackDetectorParam_narrowBandHzThreshold"
    /**
     * A key's string value is the name of the stored entry. Renaming the Kotlin constant only
     * changes references in code, while editing the string changes which entry a lookup asks for.
     * Every key in this object starts with the android_attackDetectorParam_ prefix.
     */
    const val NOISE_FLOOR_RATION_THRESHOLD_FOR_PRN_DETECTION = "android_attackDetectorParam_noiseFloorRatioThresholdForPRNDetection"
    /**
     * This key text spells the ratio part as cN0, while the next key spells it cn0. Copy the exact
     * text when storing a value for either, rather than normalising the case.
     */
    const val CN_0_RATION_THRESHOLD_FOR_PRN_DETECTION = "android_attackDetectorParam_cN0RatioThresholdForPRNDetection"
    /**
     * Like every key in this block, this constant is plain text. This object reads no value for it
     * and does no conversion, so type and range live wherever the entry is consumed.
     */
    const val CN_0_THRESHOLD_MEACONING_VS_PRN = "android_attackDetectorParam_cn0ThresholdMeaconingVsPRN"
    const val WIDE_BAND_RATIO_THRESHOLD = "android_attackDetectorParam_wideBandRatioThreshold"
    const val SATELLITES_LOST_RATION_FOR_DEFAULT_JAMMING = "android_attackDetectorParam_satellitesLostRatioForDefaultJamming"
    const val SAT_COUNTING_THRESHOLD = "android_attackDetectorParam_satCountingThreshold"
    /**
     * Only the key is defined here. Whether the stored value is an integer or a decimal is decided
     * by the reader that uses it, not by this declaration.
     */
    const val EXPECTED_LEAP_SECONDS = "android_attackDetectorParam_expectedLeapSeconds"
    /**
     * The Millis in this key's text is part of the name only. Nothing in this object scales or
     * checks the number stored under it.
     */
    const val MAX_CLOCK_DIFF_MILLIS = "android_attackDetectorParam_maxClockDiffMillis"
    const val MEACONING_CLOCK_BIAS_THRESHOLD = "android_attackDetectorParam_meaconingClockBiasThreshold"
    const val MAX_CLOCK_TREND_DRIFT = "android_attackDetectorParam_maxClockTrendDrift"
    const val CLOCK_TREND_WINDOW_SIZE = "android_attackDetectorParam_clockTrendWindowSize"
    const val MEACONING_CLOCK_BIAS_IN_A_ROW = "android_attackDetectorParam_meaconingClockBiasInARow"
    const val LOSS_OF_LOCK_THRESHOLD = "android_attackDetectorParam_lossOfLockThreshold"
    const val POSITION_RESIDUAL_SPIKE_THRESHOLD = "android_attackDetectorParam_positionResidualSpikeThreshold"
    /**
     * START and STOP thresholds have separate keys, so each can be set on its own. This object
     * enforces no ordering between the two values.
     */
    const val START_ATTACK_THRESHOLD_NANOS = "android_attackDetectorParam_startAttackThresholdNanos"
    const val STOP_ATTACK_THRESHOLD_NANOS = "android_attackDetectorParam_stopAttackThresholdNanos"
    /**
     * Last key of the general block. The trend keys that follow are grouped by detector, and each
     * group has one key for every TrendParams argument a getter fills.
     */
    const val DATA_COLLECTION_TIMEOUT = "android_attackDetectorParam_dataCollectionTimeout"

    /**
     * Key parameters for different detectors
     **/
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_UPPER_THRESHOLD =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_upperThreshold"
    /**
     * Each trend group holds fourteen keys, one per TrendParams argument set by its getter. Adding
     * a field to a getter means adding a matching key to that group, and the declaration order
     * inside a group does not matter.
     */
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_LOWER_THRESHOLD =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_lowerThreshold"
    /**
     * getAutomaticGainControlLevelTrendParams reads this key with getIntValue, as it does for
     * minSeparation, dwell, preBaselineWin, recoveryWin and recoveryDwell. It reads the other
     * eight keys of this group with getFloatValue.
     */
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_TREND_WIN =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_trendWin"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_K_SIGMA =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_kSigma"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_H_SIGMA =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_hSigma"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_MIN_SEPARATION =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_minSeparation"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_DWELL =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_dwell"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_PRE_BASELINE_WIN =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_preBaselineWin"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_WIN =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_recoveryWin"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_DWELL =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_recoveryDwell"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_FRAC =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_recoveryFrac"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_DELTA_ABS =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_recoveryDeltaAbs"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_MIN_SPIKE =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_minSpike"
    const val AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_MAX_DROP =
        "android_attackDetectorParam_automaticGainControlLevelTrendParams_maxDrop"
    /**
     * getCN0DropTrendParams reads this group, which uses the cn0DropTrendParams segment in its key
     * text. A getter copied from it must swap every constant, or it will quietly read drop
     * entries.
     */
    const val CN_0_DROP_TREND_PARAMS_TREND_WIN = "android_attackDetectorParam_cn0DropTrendParams_trendWin"
    const val CN_0_DROP_TREND_PARAMS_K_SIGMA = "android_attackDetectorParam_cn0DropTrendParams_kSigma"
    const val CN_0_DROP_TREND_PARAMS_H_SIGMA = "android_attackDetectorParam_cn0DropTrendParams_hSigma"
    const val CN_0_DROP_TREND_PARAMS_UPPER_THRESHOLD =
        "android_attackDetectorParam_cn0DropTrendParams_upperThreshold"
    const val CN_0_DROP_TREND_PARAMS_LOWER_THRESHOLD =
        "android_attackDetectorParam_cn0DropTrendParams_lowerThreshold"
    const val CN_0_DROP_TREND_PARAMS_MIN_SEPARATION =
        "android_attackDetectorParam_cn0DropTrendParams_minSeparation"
    const val CN_0_DROP_TREND_PARAMS_DWELL = "android_attackDetectorParam_cn0DropTrendParams_dwell"
    const val CN_0_DROP_TREND_PARAMS_PRE_BASELINE_WIN =
        "android_attackDetectorParam_cn0DropTrendParams_preBaselineWin"
    const val CN_0_DROP_TREND_PARAMS_RECOVERY_WIN = "android_attackDetectorParam_cn0DropTrendParams_recoveryWin"
    const val CN_0_DROP_TREND_PARAMS_RECOVERY_DWELL =
        "android_attackDetectorParam_cn0DropTrendParams_recoveryDwell"
    const val CN_0_DROP_TREND_PARAMS_RECOVERY_FRAC = "android_attackDetectorParam_cn0DropTrendParams_recoveryFrac"
    const val CN_0_DROP_TREND_PARAMS_RECOVERY_DELTA_ABS =
        "android_attackDetectorParam_cn0DropTrendParams_recoveryDeltaAbs"
    const val CN_0_DROP_TREND_PARAMS_MIN_SPIKE = "android_attackDetectorParam_cn0DropTrendParams_minSpike"
    const val CN_0_DROP_TREND_PARAMS_MAX_DROP = "android_attackDetectorParam_cn0DropTrendParams_maxDrop"
    /**
     * The spike group declares hSigma before trendWin. The getters name each constant directly, so
     * this ordering has no effect on which field receives which value.
     */
    const val CN_0_SPIKE_TREND_PARAMS_H_SIGMA = "android_attackDetectorParam_cn0SpikeTrendParams_hSigma"
    const val CN_0_SPIKE_TREND_PARAMS_TREND_WIN = "android_attackDetectorParam_cn0SpikeTrendParams_trendWin"
    const val CN_0_SPIKE_TREND_PARAMS_UPPER_THRESHOLD =
        "android_attackDetectorParam_cn0SpikeTrendParams_upperThreshold"
    const val CN_0_SPIKE_TREND_PARAMS_LOWER_THRESHOLD =
        "android_attackDetectorParam_cn0SpikeTrendParams_lowerThreshold"
    const val CN_0_SPIKE_TREND_PARAMS_K_SIGMA = "android_attackDetectorParam_cn0SpikeTrendParams_kSigma"
    const val CN_0_SPIKE_TREND_PARAMS_MIN_SEPARATION =
        "android_attackDetectorParam_cn0SpikeTrendParams_minSeparation"
    const val CN_0_SPIKE_TREND_PARAMS_DWELL = "android_attackDetectorParam_cn0SpikeTrendParams_dwell"
    const val CN_0_SPIKE_TREND_PARAMS_PRE_BASELINE_WIN =
        "android_attackDetectorParam_cn0SpikeTrendParams_preBaselineWin"
    const val CN_0_SPIKE_TREND_PARAMS_RECOVERY_WIN =
        "android_attackDetectorParam_cn0SpikeTrendParams_recoveryWin"
    const val CN_0_SPIKE_TREND_PARAMS_RECOVERY_DWELL =
        "android_attackDetectorParam_cn0SpikeTrendParams_recoveryDwell"
    const val CN_0_SPIKE_TREND_PARAMS_RECOVERY_FRAC =
        "android_attackDetectorParam_cn0SpikeTrendParams_recoveryFrac"
    const val CN_0_SPIKE_TREND_PARAMS_RECOVERY_DELTA_ABS =
        "android_attackDetectorParam_cn0SpikeTrendParams_recoveryDeltaAbs"
    const val CN_0_SPIKE_TREND_PARAMS_MIN_SPIKE =
        "android_attackDetectorParam_cn0SpikeTrendParams_minSpike"
    const val CN_0_SPIKE_TREND_PARAMS_MAX_DROP =
        "android_attackDetectorParam_cn0SpikeTrendParams_maxDrop"
    /**
     * Baseband group read by getBasebandCn0TrendParams. Its key text uses basebandCn0TrendParams,
     * with a lower-case n, unlike the CN_0 spelling of the constant names.
     */
    const val BASEBAND_CN_0_TREND_PARAMS_K_SIGMA = "android_attackDetectorParam_basebandCn0TrendParams_kSigma"
    const val BASEBAND_CN_0_TREND_PARAMS_TREND_WIN = "android_attackDetectorParam_basebandCn0TrendParams_trendWin"
    const val BASEBAND_CN_0_TREND_PARAMS_H_SIGMA = "android_attackDetectorParam_basebandCn0TrendParams_hSigma"
    const val BASEBAND_CN_0_TREND_PARAMS_LOWER_THRESHOLD =
        "android_attackDetectorParam_basebandCn0TrendParams_lowerThreshold"
    const val BASEBAND_CN_0_TREND_PARAMS_UPPER_THRESHOLD =
        "android_attackDetectorParam_basebandCn0TrendParams_upperThreshold"
    const val BASEBAND_CN_0_TREND_PARAMS_MIN_SEPARATION =
        "android_attackDetectorParam_basebandCn0TrendParams_minSeparation"
    const val BASEBAND_CN_0_TREND_PARAMS_DWELL = "android_attackDetectorParam_basebandCn0TrendParams_dwell"
    const val BASEBAND_CN_0_TREND_PARAMS_PRE_BASELINE_WIN =
        "android_attackDetectorParam_basebandCn0TrendParams_preBaselineWin"
    const val BASEBAND_CN_0_TREND_PARAMS_RECOVERY_WIN =
        "android_attackDetectorParam_basebandCn0TrendParams_recoveryWin"
    const val BASEBAND_CN_0_TREND_PARAMS_RECOVERY_DWELL =
        "android_attackDetectorParam_basebandCn0TrendParams_recoveryDwell"
    const val BASEBAND_CN_0_TREND_PARAMS_RECOVERY_FRAC =
        "android_attackDetectorParam_basebandCn0TrendParams_recoveryFrac"
    const val BASEBAND_CN_0_TREND_PARAMS_RECOVERY_DELTA_ABS =
        "android_attackDetectorParam_basebandCn0TrendParams_recoveryDeltaAbs"
    const val BASEBAND_CN_0_TREND_PARAMS_MIN_SPIKE =
        "android_attackDetectorParam_basebandCn0TrendParams_minSpike"
    const val BASEBAND_CN_0_TREND_PARAMS_MAX_DROP =
        "android_attackDetectorParam_basebandCn0TrendParams_maxDrop"
    /**
     * Position residual trend group, separate from POSITION_RESIDUAL_SPIKE_THRESHOLD in the
     * general block. That key has its own text and is not part of these fourteen.
     */
    const val POSITION_RESIDUAL_TREND_PARAMS_K_SIGMA =
        "android_attackDetectorParam_positionResidualTrendParams_kSigma"
    const val POSITION_RESIDUAL_TREND_PARAMS_TREND_WIN =
        "android_attackDetectorParam_positionResidualTrendParams_trendWin"
    const val POSITION_RESIDUAL_TREND_PARAMS_H_SIGMA =
        "android_attackDetectorParam_positionResidualTrendParams_hSigma"
    const val POSITION_RESIDUAL_TREND_PARAMS_LOWER_THRESHOLD =
        "android_attackDetectorParam_positionResidualTrendParams_lowerThreshold"
    const val POSITION_RESIDUAL_TREND_PARAMS_UPPER_THRESHOLD =
        "android_attackDetectorParam_positionResidualTrendParams_upperThreshold"
    const val POSITION_RESIDUAL_TREND_PARAMS_MIN_SEPARATION =
        "android_attackDetectorParam_positionResidualTrendParams_minSeparation"
    const val POSITION_RESIDUAL_TREND_PARAMS_DWELL =
        "android_attackDetectorParam_positionResidualTrendParams_dwell"
    const val POSITION_RESIDUAL_TREND_PARAMS_PRE_BASELINE_WIN =
        "android_attackDetectorParam_positionResidualTrendParams_preBaselineWin"
    const val POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_WIN =
        "android_attackDetectorParam_positionResidualTrendParams_recoveryWin"
    const val POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_DWELL =
        "android_attackDetectorParam_positionResidualTrendParams_recoveryDwell"
    const val POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_FRAC =
        "android_attackDetectorParam_positionResidualTrendParams_recoveryFrac"
    const val POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_DELTA_ABS =
        "android_attackDetectorParam_positionResidualTrendParams_recoveryDeltaAbs"
    const val POSITION_RESIDUAL_TREND_PARAMS_MIN_SPIKE =
        "android_attackDetectorParam_positionResidualTrendParams_minSpike"
    const val POSITION_RESIDUAL_TREND_PARAMS_MAX_DROP =
        "android_attackDetectorParam_positionResidualTrendParams_maxDrop"
    /**
     * The constant names in this group say UNIQUE_STATS, while the key text says uniqueSats.
     * Stored entries must match the string, and getUniqueSatsTrendParams refers to these constants
     * by their names as written.
     */
    const val UNIQUE_STATS_TREND_PARAMS_TREND_WIN =
        "android_attackDetectorParam_uniqueSatsTrendParams_trendWin"
    const val UNIQUE_STATS_TREND_PARAMS_K_SIGMA =
        "android_attackDetectorParam_uniqueSatsTrendParams_kSigma"
    const val UNIQUE_STATS_TREND_PARAMS_H_SIGMA =
        "android_attackDetectorParam_uniqueSatsTrendParams_hSigma"
    const val UNIQUE_STATS_TREND_PARAMS_MIN_SEPARATION =
        "android_attackDetectorParam_uniqueSatsTrendParams_minSeparation"
    const val UNIQUE_STATS_TREND_PARAMS_DWELL =
        "android_attackDetectorParam_uniqueSatsTrendParams_dwell"
    const val UNIQUE_STATS_TREND_PARAMS_PRE_BASELINE_WIN =
        "android_attackDetectorParam_uniqueSatsTrendParams_preBaselineWin"
    const val UNIQUE_STATS_TREND_PARAMS_RECOVERY_WIN =
        "android_attackDetectorParam_uniqueSatsTrendParams_recoveryWin"
    const val UNIQUE_STATS_TREND_PARAMS_RECOVERY_DWELL =
        "android_attackDetectorParam_uniqueSatsTrendParams_recoveryDwell"
    const val UNIQUE_STATS_TREND_PARAMS_RECOVERY_FRAC =
        "android_attackDetectorParam_uniqueSatsTrendParams_recoveryFrac"
    const val UNIQUE_STATS_TREND_PARAMS_RECOVERY_DELTA_ABS =
        "android_attackDetectorParam_uniqueSatsTrendParams_recoveryDeltaAbs"
    const val UNIQUE_STATS_TREND_PARAMS_MIN_SPIKE =
        "android_attackDetectorParam_uniqueSatsTrendParams_minSpike"
    const val UNIQUE_STATS_TREND_PARAMS_MAX_DROP =
        "android_attackDetectorParam_uniqueSatsTrendParams_maxDrop"
    /**
     * This group ends with the upper and lower thresholds. The getter maps each to its own
     * argument, so exchanging the two constants there would exchange the bounds without any error.
     */
    const val UNIQUE_STATS_TREND_PARAMS_UPPER_THRESHOLD =
        "android_attackDetectorParam_uniqueSatsTrendParams_upperThreshold"
    const val UNIQUE_STATS_TREND_PARAMS_LOWER_THRESHOLD =
        "android_attackDetectorParam_uniqueSatsTrendParams_lowerThreshold"

    /**
     * Code Carrier key parameters
     **/
    const val CODE_CARRIER_PARAMS_THRESHOLD_METERS_PER_SECONDS = "android_attackDetectorParam_codeCarrierParams_thresholdMetersPerSecond"
    /**
     * Code carrier group of five keys, one for each named argument getCodeCarrierParams passes to
     * CodeCarrierParams. This one is read as a float and widened to Double.
     */
    const val CODE_CARRIER_PARAMS_THRESHOLD_RELATIVE = "android_attackDetectorParam_codeCarrierParams_thresholdRelative"
    const val CODE_CARRIER_PARAMS_WINDOW_SIZE = "android_attackDetectorParam_codeCarrierParams_windowSize"
    const val CODE_CARRIER_PARAMS_MINIMUM_NUMBER_OF_SATS = "android_attackDetectorParam_codeCarrierParams_minimumNumberOfSats"
    const val CODE_CARRIER_PARAMS_SATELLITE_WARNING_FRACTION = "android_attackDetectorParam_codeCarrierParams_satelliteWarningFraction"

    /**
     * Each getter below builds its parameters from the store settings,
     * taking a value from [default] wherever the settings have none.
     * */


    fun getCN0DropTrendParams(default: TrendParams, settings: Store.PositionServiceSettings): TrendParams {
        // run makes default the receiver, so bare names such as trendWin after each elvis resolve
        // to default's properties. The result is a newly constructed TrendParams, and default
        // itself is not modified.
        return default.run {
            // Each argument is resolved on its own. Example: stored trendWin 30 with default
            // trendWin 10, and no kSigma entry, gives trendWin 30 and default's kSigma. A stored 0
            // is not null, so it replaces the default; only a null lookup falls back. No range
            // check is applied.
            TrendParams(
                trendWin = settings.getIntValue(CN_0_DROP_TREND_PARAMS_TREND_WIN) ?: trendWin,
                kSigma = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_K_SIGMA)?.toDouble() ?: kSigma,
                hSigma = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_H_SIGMA)?.toDouble() ?: hSigma,
                minSeparation = settings.getIntValue(CN_0_DROP_TREND_PARAMS_MIN_SEPARATION) ?: minSeparation,
                dwell = settings.getIntValue(CN_0_DROP_TREND_PARAMS_DWELL) ?: dwell,
                preBaselineWin = settings.getIntValue(CN_0_DROP_TREND_PARAMS_PRE_BASELINE_WIN) ?: preBaselineWin,
                recoveryWin = settings.getIntValue(CN_0_DROP_TREND_PARAMS_RECOVERY_WIN) ?: recoveryWin,
                recoveryDwell = settings.getIntValue(CN_0_DROP_TREND_PARAMS_RECOVERY_DWELL) ?: recoveryDwell,
                recoveryFrac = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_RECOVERY_FRAC)?.toDouble() ?: recoveryFrac,
                recoveryDeltaAbs = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_RECOVERY_DELTA_ABS)?.toDouble() ?: recoveryDeltaAbs,
                minSpike = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_MIN_SPIKE)?.toDouble() ?: minSpike,
                maxDrop = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_MAX_DROP)?.toDouble() ?: maxDrop,
                upperThreshold = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_UPPER_THRESHOLD)?.toDouble() ?: upperThreshold,
                lowerThreshold = settings.getFloatValue(CN_0_DROP_TREND_PARAMS_LOWER_THRESHOLD)?.toDouble() ?: lowerThreshold
            )
        }
    }

    /**
     * Same construction as the drop getter, but every key comes from the CN_0_SPIKE group. Drop
     * and spike settings are therefore tuned independently, even though both produce TrendParams.
     */
    fun getCN0SpikeTrendParams(default: TrendParams, settings: Store.PositionServiceSettings): TrendParams {
        return default.run {
            // Fourteen named arguments are filled here: six from integer lookups and eight from
            // float lookups. A partial set of stored entries yields a mix of stored and default
            // values.
            TrendParams(
                trendWin = settings.getIntValue(CN_0_SPIKE_TREND_PARAMS_TREND_WIN) ?: trendWin,
                kSigma = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_K_SIGMA)?.toDouble() ?: kSigma,
                hSigma = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_H_SIGMA)?.toDouble() ?: hSigma,
                minSeparation = settings.getIntValue(CN_0_SPIKE_TREND_PARAMS_MIN_SEPARATION) ?: minSeparation,
                dwell = settings.getIntValue(CN_0_SPIKE_TREND_PARAMS_DWELL) ?: dwell,
                preBaselineWin = settings.getIntValue(CN_0_SPIKE_TREND_PARAMS_PRE_BASELINE_WIN) ?: preBaselineWin,
                recoveryWin = settings.getIntValue(CN_0_SPIKE_TREND_PARAMS_RECOVERY_WIN) ?: recoveryWin,
                recoveryDwell = settings.getIntValue(CN_0_SPIKE_TREND_PARAMS_RECOVERY_DWELL) ?: recoveryDwell,
                recoveryFrac = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_RECOVERY_FRAC)?.toDouble() ?: recoveryFrac,
                recoveryDeltaAbs = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_RECOVERY_DELTA_ABS)?.toDouble() ?: recoveryDeltaAbs,
                minSpike = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_MIN_SPIKE)?.toDouble() ?: minSpike,
                maxDrop = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_MAX_DROP)?.toDouble() ?: maxDrop,
                upperThreshold = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_UPPER_THRESHOLD)?.toDouble() ?: upperThreshold,
                lowerThreshold = settings.getFloatValue(CN_0_SPIKE_TREND_PARAMS_LOWER_THRESHOLD)?.toDouble() ?: lowerThreshold
            )
        }
    }

    /**
     * Builds baseband trend parameters from the BASEBAND_CN_0 keys, falling back field by field to
     * the given default.
     */
    fun getBasebandCn0TrendParams(default: TrendParams, settings: Store.PositionServiceSettings): TrendParams {
        // The default passed in is the only source for fields with no stored entry. Passing a
        // default meant for another detector would carry its values into every field left unset
        // here.
        return default.run {
            // Each of the fourteen lookups runs on every call, so a change in the settings shows
            // up the next time this getter is called.
            TrendParams(
                trendWin = settings.getIntValue(BASEBAND_CN_0_TREND_PARAMS_TREND_WIN) ?: trendWin,
                kSigma = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_K_SIGMA)?.toDouble() ?: kSigma,
                hSigma = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_H_SIGMA)?.toDouble() ?: hSigma,
                minSeparation = settings.getIntValue(BASEBAND_CN_0_TREND_PARAMS_MIN_SEPARATION) ?: minSeparation,
                dwell = settings.getIntValue(BASEBAND_CN_0_TREND_PARAMS_DWELL) ?: dwell,
                preBaselineWin = settings.getIntValue(BASEBAND_CN_0_TREND_PARAMS_PRE_BASELINE_WIN) ?: preBaselineWin,
                recoveryWin = settings.getIntValue(BASEBAND_CN_0_TREND_PARAMS_RECOVERY_WIN) ?: recoveryWin,
                recoveryDwell = settings.getIntValue(BASEBAND_CN_0_TREND_PARAMS_RECOVERY_DWELL) ?: recoveryDwell,
                recoveryFrac = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_RECOVERY_FRAC)?.toDouble() ?: recoveryFrac,
                recoveryDeltaAbs = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_RECOVERY_DELTA_ABS)?.toDouble() ?: recoveryDeltaAbs,
                minSpike = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_MIN_SPIKE)?.toDouble() ?: minSpike,
                maxDrop = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_MAX_DROP)?.toDouble() ?: maxDrop,
                upperThreshold = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_UPPER_THRESHOLD)?.toDouble() ?: upperThreshold,
                lowerThreshold = settings.getFloatValue(BASEBAND_CN_0_TREND_PARAMS_LOWER_THRESHOLD)?.toDouble() ?: lowerThreshold
            )
        }
    }

    /**
     * Builds automatic gain control trend parameters from the AUTO_GAIN_CONTROL_LEVEL keys. The
     * trailing comma after lowerThreshold is accepted by Kotlin and changes nothing.
     */
    fun getAutomaticGainControlLevelTrendParams(default: TrendParams, settings: Store.PositionServiceSettings): TrendParams {
        // Inside run, default is the receiver, so trendWin, dwell and the other fallback names
        // read default's values rather than anything on this object.
        return default.run {
            // Integer fields come straight from getIntValue with no conversion. Float-read fields
            // are widened to Double, matching the Double type the elvis requires from default's
            // property.
            TrendParams(
                trendWin = settings.getIntValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_TREND_WIN) ?: trendWin,
                kSigma = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_K_SIGMA)?.toDouble() ?: kSigma,
                hSigma = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_H_SIGMA)?.toDouble() ?: hSigma,
                minSeparation = settings.getIntValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_MIN_SEPARATION) ?: minSeparation,
                dwell = settings.getIntValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_DWELL) ?: dwell,
                preBaselineWin = settings.getIntValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_PRE_BASELINE_WIN) ?: preBaselineWin,
                recoveryWin = settings.getIntValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_WIN) ?: recoveryWin,
                recoveryDwell = settings.getIntValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_DWELL) ?: recoveryDwell,
                recoveryFrac = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_FRAC)?.toDouble() ?: recoveryFrac,
                recoveryDeltaAbs = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_RECOVERY_DELTA_ABS)?.toDouble() ?: recoveryDeltaAbs,
                minSpike = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_MIN_SPIKE)?.toDouble() ?: minSpike,
                maxDrop = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_MAX_DROP)?.toDouble() ?: maxDrop,
                upperThreshold = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_UPPER_THRESHOLD)?.toDouble() ?: upperThreshold,
                lowerThreshold = settings.getFloatValue(AUTO_GAIN_CONTROL_LEVEL_TREND_PARAMS_LOWER_THRESHOLD)?.toDouble() ?: lowerThreshold,
            )
        }
    }

    /**
     * Builds position residual trend parameters from the POSITION_RESIDUAL_TREND keys, with the
     * same per-field fallback as the other trend getters.
     */
    fun getPositionResidualTrendParams(default: TrendParams, settings: Store.PositionServiceSettings): TrendParams {
        // Example: stored recoveryFrac 0.5 and no recoveryWin entry give recoveryFrac 0.5 (exactly
        // representable as a float) and default's recoveryWin. The other twelve fields follow the
        // same rule.
        return default.run {
            // Both thresholds are taken independently, and nothing here checks that upperThreshold
            // stays above lowerThreshold after overrides. A stored upper value below the default
            // lower value passes through unchanged.
            TrendParams(
                trendWin = settings.getIntValue(POSITION_RESIDUAL_TREND_PARAMS_TREND_WIN) ?: trendWin,
                kSigma = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_K_SIGMA)?.toDouble() ?: kSigma,
                hSigma = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_H_SIGMA)?.toDouble() ?: hSigma,
                minSeparation = settings.getIntValue(POSITION_RESIDUAL_TREND_PARAMS_MIN_SEPARATION) ?: minSeparation,
                dwell = settings.getIntValue(POSITION_RESIDUAL_TREND_PARAMS_DWELL) ?: dwell,
                preBaselineWin = settings.getIntValue(POSITION_RESIDUAL_TREND_PARAMS_PRE_BASELINE_WIN) ?: preBaselineWin,
                recoveryWin = settings.getIntValue(POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_WIN) ?: recoveryWin,
                recoveryDwell = settings.getIntValue(POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_DWELL) ?: recoveryDwell,
                recoveryFrac = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_FRAC)?.toDouble() ?: recoveryFrac,
                recoveryDeltaAbs = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_RECOVERY_DELTA_ABS)?.toDouble() ?: recoveryDeltaAbs,
                minSpike = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_MIN_SPIKE)?.toDouble() ?: minSpike,
                maxDrop = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_MAX_DROP)?.toDouble() ?: maxDrop,
                upperThreshold = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_UPPER_THRESHOLD)?.toDouble() ?: upperThreshold,
                lowerThreshold = settings.getFloatValue(POSITION_RESIDUAL_TREND_PARAMS_LOWER_THRESHOLD)?.toDouble() ?: lowerThreshold,
            )
        }
    }

    /**
     * Builds TrendParams from the uniqueSats keys named by the UNIQUE_STATS constants, keeping
     * default's value for each field with no stored entry.
     */
    fun getUniqueSatsTrendParams(default: TrendParams, settings: Store.PositionServiceSettings): TrendParams {
        // default supplies every fallback. With empty settings, every lookup returns null and each
        // field equals the matching field of default.
        return default.run {
            // Field order in this call differs from the key declarations. Named arguments bind by
            // name, so the order does not matter.
            TrendParams(
                trendWin = settings.getIntValue(UNIQUE_STATS_TREND_PARAMS_TREND_WIN) ?: trendWin,
                kSigma = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_K_SIGMA)?.toDouble() ?: kSigma,
                hSigma = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_H_SIGMA)?.toDouble() ?: hSigma,
                minSeparation = settings.getIntValue(UNIQUE_STATS_TREND_PARAMS_MIN_SEPARATION) ?: minSeparation,
                dwell = settings.getIntValue(UNIQUE_STATS_TREND_PARAMS_DWELL) ?: dwell,
                preBaselineWin = settings.getIntValue(UNIQUE_STATS_TREND_PARAMS_PRE_BASELINE_WIN) ?: preBaselineWin,
                recoveryWin = settings.getIntValue(UNIQUE_STATS_TREND_PARAMS_RECOVERY_WIN) ?: recoveryWin,
                recoveryDwell = settings.getIntValue(UNIQUE_STATS_TREND_PARAMS_RECOVERY_DWELL) ?: recoveryDwell,
                recoveryFrac = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_RECOVERY_FRAC)?.toDouble() ?: recoveryFrac,
                recoveryDeltaAbs = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_RECOVERY_DELTA_ABS)?.toDouble() ?: recoveryDeltaAbs,
                minSpike = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_MIN_SPIKE)?.toDouble() ?: minSpike,
                maxDrop = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_MAX_DROP)?.toDouble() ?: maxDrop,
                upperThreshold = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_UPPER_THRESHOLD)?.toDouble() ?: upperThreshold,
                lowerThreshold = settings.getFloatValue(UNIQUE_STATS_TREND_PARAMS_LOWER_THRESHOLD)?.toDouble() ?: lowerThreshold,
            )
        }
    }

    /**
     * Builds code carrier parameters from five keys, using default for any key whose lookup is
     * null.
     */
    fun getCodeCarrierParams(default: CodeCarrierParams, settings: Store.PositionServiceSettings): CodeCarrierParams {
        // run again makes default the receiver, so thresholdMetersPerSecond and the other
        // fallbacks are default's properties, and a new CodeCarrierParams is returned.
        return default.run {
            // Each of the five arguments resolves on its own. Example: stored windowSize 8 with no
            // other entries gives windowSize 8 and the remaining four values from default. No
            // bounds check is applied to satelliteWarningFraction.
            CodeCarrierParams(
                thresholdMetersPerSecond =
                    settings.getFloatValue(CODE_CARRIER_PARAMS_THRESHOLD_METERS_PER_SECONDS)?.toDouble() ?: thresholdMetersPerSecond,
                thresholdRelative =
                    settings.getFloatValue(CODE_CARRIER_PARAMS_THRESHOLD_RELATIVE)?.toDouble() ?: thresholdRelative,
                windowSize =
                    settings.getIntValue(CODE_CARRIER_PARAMS_WINDOW_SIZE) ?: windowSize,
                minimumNumberOfSats =
                    settings.getIntValue(CODE_CARRIER_PARAMS_MINIMUM_NUMBER_OF_SATS) ?: minimumNumberOfSats,
                satelliteWarningFraction =
                    settings.getFloatValue(CODE_CARRIER_PARAMS_SATELLITE_WARNING_FRACTION)?.toDouble() ?: satelliteWarningFraction
            )
        }
    }
}
