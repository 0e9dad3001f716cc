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
}
