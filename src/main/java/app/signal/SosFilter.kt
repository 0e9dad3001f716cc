/*
 * Runs a chain of biquad sections over a stream one sample at a time, with each section's output
 * feeding the next. The first call, or the second under RAMP, seeds every section through
 * initSteadyState instead of filtering, and later calls apply the difference equation.
 */
package app.signal

import se.tt2.vps.pub.utils.filters.LFiltInitCond

class SosFilter(params: Array<FloatArray>, initialCondition: LFiltInitCond) {
	private val initCond = initialCondition
	private val sections = params.mapTo(ArrayList<BiquadSection>(params.size), ::BiquadSection)
	private var initialized = false
	private var firstInput: Float? = null
	private var lastInput: Float? = null
	
	fun onNext(x0: Float): Float {
		if (!initialized) {
			if (initCond == LFiltInitCond.RAMP) {
				if (firstInput == null) {
					// Under RAMP the first sample is only stored and returned unchanged, so
					// seeding waits for a second sample.
					firstInput = x0; return x0
				}
				lastInput = x0
			}
			var x = when (initCond) {
				LFiltInitCond.ZERO -> 0f
				LFiltInitCond.STATIONARY -> x0
				LFiltInitCond.RAMP -> firstInput
			} ?: return x0
			
			var y = when (initCond) {
				LFiltInitCond.ZERO -> 0f
				LFiltInitCond.STATIONARY -> x0
				LFiltInitCond.RAMP -> lastInput
			} ?: return x0
			
			for (s in sections) {
				val pair = s.initSteadyState(x, y)
				x = pair.first
				y = pair.second
			}
			initialized = true
			return y
		}
		
		var y = x0
		for (s in sections) {
			if (!s.primed) {
				s.initSteadyState(y, y)
			}
			// Computes b0·x[n] + b1·x[n-1] + b2·x[n-2] − a1·y[n-1] − a2·y[n-2], where xPrev and
			// yPrev hold the newest history.
			val xout =
				s.b0 * y + s.b1 * s.xPrev + s.b2 * s.x - (s.a2 * s.y + s.a1 * s.yPrev)
			s.x = s.xPrev
			s.xPrev = y
			s.y = s.yPrev
			s.yPrev = xout
			y = xout
		}
		return y
	}
}
