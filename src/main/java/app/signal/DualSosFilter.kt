package app.signal

import se.tt2.vps.pub.utils.filters.LFiltInitCond

/**
 * Holds two identical SOS chains, each with its own SignalBuffer.
 */
class DualSosFilter(private val order: Int, params: Array<FloatArray>, initialCondition: LFiltInitCond) {
	/**
	 * Both chains get the same coefficients but keep separate state.
	 */
	private val chainA = SosFilter(params, initialCondition)
	private val chainB = SosFilter(params, initialCondition)
	private var stateA = SignalBuffer(order, 0f)
	/**
	 * This buffer is public while stateA is private.
	 */
	val stateB = SignalBuffer(order, 0f)
	private var primed = false

	/**
	 * Low-passes x with chain A and keeps the last order outputs in stateA; chain B low-passes the
	 * change across that window, kept in stateB. Returns [filtered altitude, filtered altitude
	 * order - 1 samples back, smoothed change across the window]. The first sample fills both windows.
	 */
	fun onNext(x: Float): FloatArray {
		val filtered = chainA.onNext(x)
		if (!primed) {
			stateA.data.fill(filtered)
			stateB.data.fill(0f)
			primed = true
		}
		stateA.cursor = (stateA.cursor + 1) % order
		stateA.data[stateA.cursor] = filtered
		// The slot after the cursor holds the oldest value, order - 1 samples back.
		val lagged = stateA.data[(stateA.cursor + 1) % order]
		val change = chainB.onNext(filtered - lagged)
		stateB.cursor = (stateB.cursor + 1) % order
		stateB.data[stateB.cursor] = change
		return floatArrayOf(filtered, lagged, change)
	}
}
