package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** Trusted position params settings */
internal object TrustedPositionParamsKeys {

    // Params names
    const val PARAMS_DEFAULT = "DEFAULT"
    /**
     * Same "DEFAULT" and "PDA" value strings as the other param groups.
     */
    const val PARAMS_PDA = "PDA"

    // Version
    const val VERSION = "android_trustedPositionParams_version"

    // Trusted position limit
    const val TRUSTED_LIMIT_SEC = "android_trustedPositionParams_trustedLimitSec"
    /**
     * Each OOB key is a separate setting from its base key, not a suffix added at lookup.
     */
    const val TRUSTED_LIMIT_SEC_OOB = "android_trustedPositionParams_trustedLimitSecOOB"

    // Std limit
    const val STD_LIMIT = "android_trustedPositionParams_stdLimit"
    /**
     * Three std limits exist, a base, a large and an OOB one, each with its own key.
     */
    const val STD_LIMIT_LARGE = "android_trustedPositionParams_stdLimitLarge"
    const val STD_LIMIT_OOB = "android_trustedPositionParams_stdLimitOOB"

    // Dt
    const val DT = "android_trustedPositionParams_dt"

    // Consistency score limit
    const val CONSISTENCY_SCORE_LIMIT = "android_trustedPositionParams_consistencyScoreLimit"

    // Nbr steps since sprinkle
    const val STEPS_SINCE_SPRINKLE_LIMIT = "android_trustedPositionParams_stepsSinceSprinkleLimit"

    // Particle trend limit
    const val PARTICLE_TREND_LIMIT = "android_trustedPositionParams_particleTrendLimit"
    /**
     * An OOB variant, like the trusted limit and cluster swap cool down.
     */
    const val PARTICLE_TREND_LIMIT_OOB = "android_trustedPositionParams_particleTrendLimitOOB"

    // Cluster Swap Cool Down
    const val CLUSTER_SWAP_COOL_DOWN_SEC = "android_trustedPositionParams_clusterSwapCoolDownSec"
    /**
     * The rescue mode cool down below has no OOB variant.
     */
    const val CLUSTER_SWAP_COOL_DOWN_SEC_OOB = "android_trustedPositionParams_clusterSwapCoolDownSecOOB"

    // Rescue Mode Cool Down
    const val RESCUE_MODE_COOL_DOWN_SEC = "android_trustedPositionParams_rescueModeCoolDownSec"
}
