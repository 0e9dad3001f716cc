/*
 * Holds default tuning values for an attack detector as one immutable data class. It has six
 * TrendParams presets, for CN0 spike, CN0 drop, baseband CN0, gain level, position residual and
 * unique satellite count. Each preset sets only some arguments and leaves the rest to TrendParams'
 * own defaults. Scalar thresholds and a nested CodeCarrierParams sit beside them. Callers can use
 * copy() to change one value and keep the rest.
 */
package se.tt2.vps.pub.models.nomap

/**
 * dataCollectionTimeout is 60*60*1000 = 3,600,000, which is one hour if read as milliseconds.
 * startAttackThresholdNanos is 10*1,000,000,000 and stopAttackThresholdNanos is 20*1,000,000,000,
 * so stopping needs twice the span that starting does. The L suffixes keep these products in Long.
 * In Int, 20*1,000,000,000 would pass Int.MAX_VALUE (2,147,483,647) and overflow.
 */
data class AttackDetectorParams(
    val dataCollectionTimeout: Long = 60L * 60 * 1000,
    val cn0SpikeTrendParams: TrendParams = TrendParams(
        timeWindowSecond = 60,
        minFilterStrength = 2.0,
        maxFilterStrength = 7.0,
        baselineAlphaFast = 0.95,
        baselineAlphaSlow = 5.0,
        minCoverageConfirmed = 20.0,
        minCoverageForCandidate = 35.0,
        minCoverageForClear = 48.0,
        confirmOnCoverageMin = 20.0,
    ),
    val cn0DropTrendParams: TrendParams = TrendParams(
        timeWindowSecond = 200,
        minFilterStrength = 2.5,
        maxFilterStrength = 20.0,
        minCoverageConfirmed = 20.0,
        minCoverageForCandidate = 35.0,
    ),
    val basebandCn0TrendParams: TrendParams = TrendParams(
        timeWindowSecond = 100,
        minFilterStrength = 2.5,
        maxFilterStrength = 15.0,
        noiseFloorTimeWindow = 5,
    ),
    val automaticGainControlLevelTrendParams: TrendParams = TrendParams(
        timeWindowSecond = 100,
        minFilterStrength = 2.0,
        maxFilterStrength = 20.0,
        noiseFloorTimeWindow = 5,
        baselineAlphaFast = 0.5,
    ),
    val lossOfLockThreshold: Int = 3,
    val satCountingThreshold: Int = 3,
    val positionResidualSpikeThreshold: Double = 100.0,
    val narrowBandHzThreshold: Float = 2.0e8f,
    val positionResidualTrendParams: TrendParams = TrendParams(
        timeWindowSecond = 100,
        minFilterStrength = 2.5,
        maxFilterStrength = 20.0,
        noiseFloorTimeWindow = 20
    ),
    val wideBandRatioThreshold: Double = 0.5,
    val uniqueSatsTrendParams: TrendParams = TrendParams(
        timeWindowSecond = 100,
        minFilterStrength = 1.5,
        maxFilterStrength = 8.0,
        noiseFloorTimeWindow = 20
    ),
    val cN0RatioThresholdForPRNDetection: Double = 0.7,
    val startAttackThresholdNanos: Long = 10L * 1_000_000_000L,
    val stopAttackThresholdNanos: Long = 20L * 1_000_000_000L,
    val satellitesLostRatioForDefaultJamming: Double = 0.3,
    val noiseFloorRatioThresholdForPRNDetection: Double = 0.3,
    val codeCarrierParams: CodeCarrierParams = CodeCarrierParams(),

    val expectedLeapSeconds: Int = 18,
    val maxClockDiffMillis: Long = 200L,
    val clockTrendWindowSize: Int = 40,
    val maxClockTrendDrift: Double = 0.25,
    val meaconingClockBiasThreshold: Double = 250.0,
    val meaconingClockBiasInARow: Int = 5,
    val cn0ThresholdMeaconingVsPRN: Double = 30.0,
)
