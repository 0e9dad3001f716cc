package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** Position std settings */
internal object PositionStdSettingsKeys {
    // Params names
    const val PARAMS_DEFAULT = "DEFAULT"
    /**
     * These names are values, not keys, and match the same "DEFAULT" and "PDA" strings used by the
     * scoring and trusted position params.
     */
    const val PARAMS_PDA = "PDA"

    // Strategy
    const val STRATEGY = "android_positionStdSettings_strategy"

    // Min
    const val MIN_STD = "android_positionStdSettings_minStd"

    // Max
    const val MAX_STD = "android_positionStdSettings_maxStd"

    // Is capped
    const val IS_CAPPED = "android_positionStdSettings_isCapped"

    // Std default
    const val STD_DEFAULT = "android_positionStdSettings_stdDefault"

    // Version
    const val VERSION = "android_positionStdSettings_version"
}
