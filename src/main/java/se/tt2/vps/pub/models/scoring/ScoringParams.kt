package se.tt2.vps.pub.models.scoring

/**
 * Windows of the particle-filter scoring (rescue mode "Rm", cluster swap "Cs", floor swap "Fs"),
 * given in seconds and turned into a number of updates of [dt] seconds each.
 */
data class ScoringParams(
    val version: Version = Version.DEFAULT,
    val dt: Float = 0.5f,
    val scoringIntervalSec: Int = 2,
    val clusterSwapThreshold: Float = 5.0f,
    val beforeLimitRmSec: Int = 10,
    val afterLimitRmSec: Int = 5,
    val maxGapRmSec: Int = 3,
    val beforeLimitCsSec: Int = 10,
    val afterLimitCsSec: Int = 5,
    val maxGapCsSec: Int = 3,
    val beforeLimitFsSec: Int = 10,
    val afterLimitFsSec: Int = 5,
    val maxGapFsSec: Int = 3,
    val pdaImplementationCoefficient: Float = 1.0f,
) {
    enum class Version { DEFAULT, PDA }

    val scoringInterval: Int get() = updates(scoringIntervalSec)
    val clusterSwapThresholdSquared: Float get() = clusterSwapThreshold * clusterSwapThreshold
    val beforeLimitRm: Int get() = updates(beforeLimitRmSec)
    val afterLimitRm: Int get() = updates(afterLimitRmSec)
    val maxGapRm: Int get() = updates(maxGapRmSec)
    val beforeLimitCs: Int get() = updates(beforeLimitCsSec)
    val afterLimitCs: Int get() = updates(afterLimitCsSec)
    val maxGapCs: Int get() = updates(maxGapCsSec)
    val beforeLimitFs: Int get() = updates(beforeLimitFsSec)
    val afterLimitFs: Int get() = updates(afterLimitFsSec)
    val maxGapFs: Int get() = updates(maxGapFsSec)

    private fun updates(seconds: Int): Int = (seconds / dt).toInt()
}
