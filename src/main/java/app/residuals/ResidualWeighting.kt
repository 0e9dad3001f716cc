package app.residuals

import se.tt2.vps.pub.models.coordinate.CoordinateF
import kotlin.math.sqrt

/**
 * How the range residuals of one Wi-Fi fix are summed into a single number. A residual is the
 * distance from a candidate point to an access point minus the distance the signal level implies.
 */
interface ResidualWeighting {
    fun combine(residuals: List<Float>): Float
}

/**
 * Mean of the absolute residuals, each weighted by the inverse of its implied distance, so near
 * (strong) access points count most. Used to pick the grid point that fits a scan best.
 */
class InverseWeightResidualMean(private val signalLevels: List<Float>) : ResidualWeighting {
    override fun combine(residuals: List<Float>): Float {
        var weighted = 0f
        var weightSum = 0f
        for (i in residuals.indices) {
            val w = 1f / signalLevels[i].coerceAtLeast(0.1f)
            weighted += w * kotlin.math.abs(residuals[i])
            weightSum += w
        }
        return if (weightSum > 0f) weighted / weightSum else Float.NaN
    }
}

/** Root mean square of the residuals, all access points weighted alike. */
class UnitWeightRms(private val signalLevels: List<Float>) : ResidualWeighting {
    override fun combine(residuals: List<Float>): Float =
        if (residuals.isEmpty()) Float.NaN else sqrt(residuals.sumOf { (it * it).toDouble() }.toFloat() / residuals.size)
}

/**
 * Root mean square of the residuals relative to the implied distances, so the same metre of
 * error counts more for a near access point; compares the filter's own position with a scan.
 */
class UnitWeightRmsAlt(private val signalLevels: List<Float>) : ResidualWeighting {
    override fun combine(residuals: List<Float>): Float {
        if (residuals.isEmpty()) return Float.NaN
        var sum = 0.0
        for (i in residuals.indices) {
            val r = residuals[i] / signalLevels[i].coerceAtLeast(0.1f)
            sum += r * r
        }
        // Scaled back to metres by the mean implied distance, so it is comparable with UnitWeightRms.
        return (sqrt(sum / residuals.size) * signalLevels.average()).toFloat()
    }
}

object ResidualStatistics {
    /**
     * The residuals of the access points at [coordinates], with implied distances [signalLevels],
     * seen from [point], combined by [weighting].
     */
    fun residualMetric(
        signalLevels: List<Float>,
        coordinates: List<CoordinateF>,
        point: CoordinateF,
        weighting: ResidualWeighting
    ): Float {
        val residuals = coordinates.indices.map { i -> point.distanceTo(coordinates[i]) - signalLevels[i] }
        return weighting.combine(residuals)
    }
}
