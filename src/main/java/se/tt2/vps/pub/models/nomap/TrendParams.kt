package se.tt2.vps.pub.models.nomap

/**
 * Trend detection of one GNSS quantity: a CUSUM-style detector over a window of [trendWin]
 * samples that flags a change of more than [kSigma] (start) and [hSigma] (confirm) standard
 * deviations, with recovery rules, plus the time-window filter settings of the attack detector
 * presets (timeWindowSecond … noiseFloorTimeWindow).
 */
data class TrendParams (
    val trendWin:Int = 60, val kSigma:Double = 0.5, val hSigma:Double = 5.0,
    val minSeparation:Int = 20, val dwell:Int = 2,
    // Recovery
    val preBaselineWin:Int = 200, val recoveryWin:Int = 80,
    val recoveryDwell:Int = 10, val recoveryFrac:Double = 0.9,
    val recoveryDeltaAbs:Double = 1.0,
    val minSpike:Double = Double.MIN_VALUE, val maxDrop:Double = Double.MAX_VALUE,
    val upperThreshold:Double = Double.MAX_VALUE, val lowerThreshold:Double = -Double.MAX_VALUE,
    // time-window filter
    val timeWindowSecond:Int = 60,
    val minFilterStrength:Double = 2.0, val maxFilterStrength:Double = 10.0,
    val baselineAlphaFast:Double = 0.95, val baselineAlphaSlow:Double = 0.99,
    val minCoverageConfirmed:Double = 20.0, val minCoverageForCandidate:Double = 35.0,
    val minCoverageForClear:Double = 48.0, val confirmOnCoverageMin:Double = 20.0,
    val noiseFloorTimeWindow:Int = 5
)
{
}
