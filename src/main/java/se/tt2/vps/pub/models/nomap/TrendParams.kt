package se.tt2.vps.pub.models.nomap

/**
 * Only trendWin, kSigma and hSigma are required; the rest have defaults.
 */
data class TrendParams (
    val trendWin:Int, val kSigma:Double, val hSigma:Double,
    val minSeparation:Int = 20, val dwell:Int = 2,
    // Recovery
    val preBaselineWin:Int = 200, val recoveryWin:Int = 80,
    val recoveryDwell:Int = 10, val recoveryFrac:Double = 0.9,
    val recoveryDeltaAbs:Double = 1.0,
    val minSpike:Double = Double.MIN_VALUE, val maxDrop:Double = Double.MAX_VALUE,
    val upperThreshold:Double = Double.MAX_VALUE, val lowerThreshold:Double = Double.MIN_VALUE
)
{
}
