package app.levels

import app.gnss2.PositionSolver
import se.tt2.vps.pub.models.gnss.GNSSBand
import se.tt2.vps.pub.models.gnss.Indicator
import se.tt2.vps.pub.models.nomap.TrendParams

/** Sets and clears GNSS indicators from the trends of their metric series. */
object IndicatorTracker {

// Baselines stored when a DOWN trend sets an indicator in updateOnTrend
private val upStates = mutableMapOf<GNSSBand, DropState>()

// Baselines stored when an UP spike sets an indicator in updateOnSpike
private val downStates = mutableMapOf<GNSSBand, RiseState>()

/**
 * ─────────────────────────────────────────────────────────────────────────────
 * updateOnTrend(...)
 * ─────────────────────────────────────────────────────────────────────────────
 *
 * Description:
 *   Handles a filter-specific indicator:
 *     • Sets an indicator on a DOWN trend and stores the pre-slope baseline.
 *     • Clears the indicator on a subsequent UP trend once the series
 *       has recovered near the stored baseline.
 *
 * @param band              * GNSS band key.
 * @param series            * Estimator series.
 * @param params            * Trend/recovery parameters.
 * @param indicatorToToggle * The specific indicator to set/clear for this filter.
 */
fun updateOnTrend(
	band: GNSSBand,
	series: List<Number>,
	params: TrendParams,
	indicatorToToggle: Indicator,
	currentIndicators: MutableMap<GNSSBand, MutableSet<Indicator>>
) {
	// Detect trends in the provided series using given parameters
	val trends = PositionSolver.detectTrends(
		series, params.kSigma, params.hSigma,
		params.trendWin, params.minSeparation, params.dwell
	)

	// Determine latest trend direction
	when (trendDirection(trends)) {
		// If trend is DOWN, set indicator and store pre-slope baseline
		TrendDirection.DOWN -> {
			// Only reached when the last point has direction -1, so this search always finds a
			// match.
			val lastDown = trends.last { it.second == -1 }
			val idx = lastDown.first
			val baseline = series
				.map { it.toDouble() }
				.let { data -> PositionSolver.smooth(data, params.trendWin).component1() }
				.let { smoothed ->
					((idx - params.preBaselineWin + 1).coerceAtLeast(0)..idx)
						.mapNotNullTo(ArrayList<Double>()) { smoothed[it] }
				}
				.let { if (it.isNotEmpty()) median(it) else series[idx].toDouble() }
			// A later DOWN trend overwrites the stored baseline, so recovery is always measured
			// against the most recent drop.
			upStates[band] = DropState(idx, baseline)
			currentIndicators.getOrPut(band) { mutableSetOf() } +=
				indicatorToToggle
		}

		// If trend is UP, check if recovery is complete to clear indicator
		TrendDirection.UP -> {
			// proceed only if indicator was previously set for this band
			currentIndicators[band]?.takeIf { it.contains(indicatorToToggle) } ?: return
			// Without a stored drop baseline there is nothing to compare against, so the indicator
			// stays set.
			val baselineRec = upStates[band] ?: return
			val smoothed =
				PositionSolver.smooth(series.map { it.toDouble() }, params.trendWin).component1()
			// With recoveryWin of 10 and 25 samples this reads indices 15 to 24; a shorter series
			// reads from index 0.
			val recoveryData = ((series.size - params.recoveryWin)
				.coerceAtLeast(0) until series.size)
				.mapNotNullTo(ArrayList<Double>()) { smoothed[it] }
			// Waits until at least recoveryDwell smoothed samples are available before judging
			// recovery.
			if (recoveryData.size < params.recoveryDwell) return

			val med = median(recoveryData)
			val ref = baselineRec.level
			// Tolerance is the larger of a relative and an absolute margin, e.g. ref 2.0 with
			// recoveryFrac 0.9 gives 0.2, but recoveryDeltaAbs 0.5 wins and gives 0.5.
			val tol = kotlin.math.max(
				kotlin.math.abs(ref) * (1.0 - params.recoveryFrac),
				params.recoveryDeltaAbs
			)
			// Clear indicator when median near baseline
			if (kotlin.math.abs(med - ref) <= tol) {
				// Indicator and baseline are cleared together, so the next DOWN trend starts from
				// a fresh baseline.
				currentIndicators[band]?.remove(indicatorToToggle)
				upStates.remove(band)
			}
		}

		else -> {}
	}
}

/**
 * ─────────────────────────────────────────────────────────────────────────────
 * updateOnSpike(...)
 * ─────────────────────────────────────────────────────────────────────────────
 * Description:
 *   Handles non-filter indicators:
 *     • Adds indicator immediately if last sample ≥ upperThreshold.
 *     • Removes indicator immediately if last sample ≤ lowerThreshold.
 *     • Otherwise, examines trends: adds on a large UP surge, removes after DOWN
 *       recovery if near stored baseline.
 *
 * @param band              * GNSS band key.
 * @param series            * Estimator series.
 * @param params            * Trend/recovery parameters.
 * @param indicatorToToggle * The specific indicator to set/clear.
 */
fun updateOnSpike(
	band: GNSSBand,
	series: List<Number>,
	params: TrendParams,
	indicatorToToggle: Indicator,
	currentIndicators: MutableMap<GNSSBand, MutableSet<Indicator>>
) {
	// Throws on an empty series; callers must pass at least one sample.
	val last = series[series.size - 1].toDouble()

	// 1) Immediate on if above upper threshold
	if (last >= params.upperThreshold) {
		// The upper threshold sets the indicator without storing a baseline, so a later DOWN trend
		// cannot clear it through recovery; only the lower threshold can.
		currentIndicators.getOrPut(band) { mutableSetOf() } +=
			indicatorToToggle
		return
	}

	// 2) Immediate off if at or below lower threshold
	if (last <= params.lowerThreshold) {
		// Removing the indicator here leaves any stored rise baseline in place.
		currentIndicators[band]?.remove(indicatorToToggle)
		return
	}

	// 3) Between thresholds: detect trends
	val trends = PositionSolver.detectTrends(
		series, params.kSigma, params.hSigma,
		params.trendWin, params.minSeparation, params.dwell
	).takeIf { it.isNotEmpty() } ?: return
	val dir = trendDirection(trends)

	when (dir) {
		// 3a) UP trend: if recent spike ≥ minSpike, add indicator
		TrendDirection.UP -> {
			// The spike level is checked on the last raw sample, not the smoothed series.
			if (last >= params.minSpike) {
				val lastUp =
					trends.last { it.second == +1 }
				val idx = lastUp.first
				val baseline = PositionSolver
					.smooth(series.map { it.toDouble() }, params.trendWin).component1()
					.let { smoothed ->
						((idx - params.preBaselineWin + 1).coerceAtLeast(0)..idx)
							.mapNotNullTo(ArrayList<Double>()) { smoothed[it] }
					}
					.let { if (it.isNotEmpty()) median(it) else series[idx].toDouble() }
				// Each qualifying UP trend replaces the stored baseline with the one before the
				// newest rise.
				downStates[band] = RiseState(idx, baseline)
				currentIndicators.getOrPut(band) { mutableSetOf() } +=
					indicatorToToggle
			}
		}

		// 3b) DOWN trend: check if recovery is complete to clear indicator
		TrendDirection.DOWN -> {
			currentIndicators[band]?.takeIf { it.contains(indicatorToToggle) } ?: return
			val baselineDn = downStates[band] ?: return
			val smoothed =
				PositionSolver.smooth(series.map { it.toDouble() }, params.trendWin).component1()
			// Uses the same trailing window rule as the drop path: the last recoveryWin indices,
			// clamped at 0.
			val recoveryData = ((series.size - params.recoveryWin)
				.coerceAtLeast(0) until series.size)
				.mapNotNullTo(ArrayList<Double>()) { smoothed[it] }
			if (recoveryData.size < params.recoveryDwell) return

			val med = median(recoveryData)
			val ref = baselineDn.level
			val tol = kotlin.math.max(
				kotlin.math.abs(ref) * (1.0 - params.recoveryFrac),
				params.recoveryDeltaAbs
			)

			if (kotlin.math.abs(med - ref) <= tol) {
				currentIndicators[band]?.remove(indicatorToToggle)
				downStates.remove(band)
			}
		}

		else -> {}
	}
}

/**
 * Median helper used by both paths.
 * Computes the median of a list of Double values.
 *
 * @param seq The input list of Double values.
 * @return    The median value, or Double.NaN if the list is empty.
 */
fun median(seq: ArrayList<Double>): Double {
	// An empty list yields NaN, and any comparison with NaN is false, so a caller would never
	// clear on it.
	if (seq.isEmpty()) return Double.NaN
	val s = seq.sorted()
	val n = s.size
	val mid = n / 2
	// Even counts average the two middle values, e.g. [1,3,5,7] gives 4.0.
	return if (n % 2 == 1) s[mid] else 0.5 * (s[mid] + s[mid - 1])
}

/**
 * Helper to get latest trend direction
 * Determines the most recent trend direction from detected points.
 *
 * @return TrendDirection.UP if last trend is upward,
 *         TrendDirection.DOWN if last trend is downward,
 *         TrendDirection.STABLE if no significant trend detected.
 */
fun trendDirection(points: List<Pair<Int, Int>>): TrendDirection =
	when (points.lastOrNull()?.second) {
		// Only the last point's direction counts; earlier points are ignored.
		1 -> TrendDirection.UP
		-1 -> TrendDirection.DOWN
		else -> TrendDirection.STABLE
	}
}
