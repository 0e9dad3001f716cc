package app.signal

class BiquadSection(params: FloatArray) {
	/**
	 * Each row is [b0,b1,b2,a0,a1,a2], and every coefficient is divided by a0, which must be
	 * nonzero.
	 */
	val b0 = params[0] / params[3]
	val b1 = params[1] / params[3]
	val b2 = params[2] / params[3]
	val a0 = 1f
	val a1 = params[4] / params[3]
	val a2 = params[5] / params[3]
	
	// x and y hold the older input/output samples, xPrev and yPrev the most recent ones
	var x = 0f
	var xPrev = 0f
	var y = 0f
	var yPrev = 0f
	var primed = false; private set
	
	fun initSteadyState(x0: Float, y0: Float): Pair<Float, Float> {
		x = x0;
		xPrev = y0
		val i = y0 - x0
		// d and c are the sums of the numerator and denominator coefficients; c must not be zero.
		val d = b0 + b1 + b2
		val c = a0 + a1 + a2
		val v0num = (b0 - b2 - (a0 - a2) * (d / c)) * i
		val v0 = v0num / c + y0 * (d / c)
		val v1 = v0 - i * (d / c)
		y = v1;
		yPrev = v0;
		primed = true
		// Returns the seeded output pair as (older, newer).
		return v1 to v0
	}
}
