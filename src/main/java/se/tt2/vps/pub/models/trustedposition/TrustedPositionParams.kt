/*
 * Holds the limits for judging a particle-filter position as trusted, including separate OOB
 * variants. The limits given in seconds become counts of filter updates through a single
 * conversion by dt. The derived counts are getters, so they always follow the current dt and
 * second values.
 */
package se.tt2.vps.pub.models.trustedposition

/**
 * When a particle-filter position counts as trusted. Limits given in seconds are turned into a
 * number of filter updates of [dt] seconds each.
 */
data class TrustedPositionParams(
    val version: Version = Version.DEFAULT,
    val dt: Float = 0.5f,
    val trustedLimitSec: Int = 10,
    val clusterSwapCoolDownSec: Int = 10,
    val rescueModeCoolDownSec: Int = 20,
    val stdLimit: Float = 2.0f,
    val stdLimitLarge: Float = 4.0f,
    val particleTrendLimit: Float = 0.5f,
    val consistencyScoreLimit: Float = 0.5f,
    val stepsSinceSprinkleLimit: Int = 10,
    val clusterSwapCoolDownSecOOB: Int = 20,
    val trustedLimitSecOOB: Int = 20,
    val stdLimitOOB: Float = 3.0f,
    val particleTrendLimitOOB: Float = 0.3f,
) {
    enum class Version { DEFAULT, PDA }

    /**
     * Each read recomputes the count, so a copy with another dt rescales every derived limit at
     * once.
     */
    val trustedLimit: Int get() = secondsToUpdates(trustedLimitSec)
    val trustedLimitOOB: Int get() = secondsToUpdates(trustedLimitSecOOB)
    val clusterSwapCoolDown: Int get() = secondsToUpdates(clusterSwapCoolDownSec)
    val clusterSwapCoolDownOOB: Int get() = secondsToUpdates(clusterSwapCoolDownSecOOB)
    val rescueModeCoolDown: Int get() = secondsToUpdates(rescueModeCoolDownSec)

    /**
     * The division truncates toward zero. With dt 0.5, 10 s becomes 20 updates and 15 s becomes
     * 30; with dt 0.3, 10 s becomes 33, because 10 / 0.3 is about 33.33. A dt of zero gives
     * Infinity, which toInt turns into Int.MAX_VALUE.
     */
    private fun secondsToUpdates(seconds: Int): Int = (seconds / dt).toInt()
}
