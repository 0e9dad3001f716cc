/*
 * Holds the string keys for scoring parameters and two bare parameter set names, DEFAULT and PDA.
 * Every key begins with android_scoringParams_, and the max gap, before limit and after limit keys
 * each come as a CS, FS and RM triple.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** Scoring params */
internal object ScoringParamsKeys {
    // Version
    const val VERSION = "android_scoringParams_version"

    // Params names
    const val PARAMS_DEFAULT = "DEFAULT"
    /**
     * Same values as the PARAMS_ names in PositionStdSettingsKeys and TrustedPositionParamsKeys,
     * but kept as separate constants.
     */
    const val PARAMS_PDA = "PDA"

    // Scoring interval
    const val SCORING_INTERVAL_SEC = "android_scoringParams_scoringIntervalSec"

    // Dt
    const val DT = "android_scoringParams_dt"

    // Max gap
    const val MAX_GAP_CS_SEC = "android_scoringParams_maxGapCsSec"
    /**
     * Within each triple, names and key strings differ only in the Cs, Fs or Rm part.
     */
    const val MAX_GAP_FS_SEC = "android_scoringParams_maxGapFsSec"
    const val MAX_GAP_RM_SEC = "android_scoringParams_maxGapRmSec"

    // Before limit
    const val BEFORE_LIMIT_CS_SEC = "android_scoringParams_beforeLimitCsSec"
    const val BEFORE_LIMIT_FS_SEC = "android_scoringParams_beforeLimitFsSec"
    const val BEFORE_LIMIT_RM_SEC = "android_scoringParams_beforeLimitRmSec"

    // After limit
    const val AFTER_LIMIT_CS_SEC = "android_scoringParams_afterLimitCsSec"
    const val AFTER_LIMIT_FS_SEC = "android_scoringParams_afterLimitFsSec"
    const val AFTER_LIMIT_RM_SEC = "android_scoringParams_afterLimitRmSec"

    // Cluster swap threshold
    const val CLUSTER_SWAP_THRESHOLD = "android_scoringParams_clusterSwapThreshold"
}
