package filter3

import app.random.addRows
import app.random.getInverse
import app.random.identity
import app.random.minus
import app.random.multiply
import app.random.transpose
import kotlin.math.sqrt

/**
 * Four-state constant-velocity filter over X and Y position and velocity; the measurement model is
 * the identity, so each input observes all four states directly.
 */
class KalmanFilter2D(
	timeStep: Double,
	positionNoise: Double,
	accelerationNoise: Double,
	velocityNoise: Double,
	val speedThreshold: Double,
	val smoothingFactor: Double
): StateFilter() {
	private var initialized = false

	private var stateVector = listOf(
		DoubleArray(1),
		DoubleArray(1),
		DoubleArray(1),
		DoubleArray(1)
	)

	private var covariance: List<DoubleArray> = identity(4)

	/**
	 * The state transition model determines which state to expect given the current state.
	 */
	private val transitionMatrix = listOf(
		doubleArrayOf( 1.0, 0.0,  timeStep, 0.0),
		doubleArrayOf( 0.0, 1.0, 0.0, timeStep),
		doubleArrayOf( 0.0, 0.0, 1.0, 0.0),
		doubleArrayOf( 0.0, 0.0, 0.0, 1.0)
	)

	// Position-only measurement model; not used by [update].
	private val positionMeasurementMatrix = listOf(
		doubleArrayOf(1.0, 0.0, 0.0, 0.0),
		doubleArrayOf(0.0, 1.0, 0.0, 0.0)
	)

	private val positionMeasurementNoise = listOf(
		doubleArrayOf(positionNoise, 0.0),
		doubleArrayOf(0.0, positionNoise)
	)

	/**
	 * The process noise estimates to which degree the transition matrix (that is, the supposed movement model) are
	 * incorrect (in various aspects).
	 */
	private val processNoise = listOf(
		doubleArrayOf(
			timeStep * timeStep * timeStep * timeStep / 4 * accelerationNoise,
			0.0,
			timeStep * timeStep * timeStep / 2 * accelerationNoise,
			0.0
		),
		doubleArrayOf(
			0.0,
			timeStep * timeStep * timeStep * timeStep / 4 * accelerationNoise,
			0.0,
			timeStep * timeStep * timeStep / 2 * accelerationNoise
		),
		doubleArrayOf(
			timeStep * timeStep * timeStep / 2 * accelerationNoise,
			0.0,
			timeStep * timeStep * accelerationNoise,
			0.0
		),
		doubleArrayOf(
			0.0,
			timeStep * timeStep * timeStep / 2 * accelerationNoise,
			0.0,
			timeStep * timeStep * accelerationNoise
		)
	)

	private var predictedState = listOf(
		DoubleArray(1),
		DoubleArray(1),
		DoubleArray(1),
		DoubleArray(1)
	)

	private var predictedCovariance = listOf(
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4)
	)

	// Working matrices of the position-only measurement model; not used by [update].
	private val positionInnovation = listOf(
		DoubleArray(1),
		DoubleArray(1)
	)

	private val positionInnovationCovariance = listOf(
		DoubleArray(2),
		DoubleArray(2)
	)

	private val positionInnovationCovarianceInverse = listOf(
		DoubleArray(2),
		DoubleArray(2)
	)

	private val positionKalmanGain = listOf(
		DoubleArray(4),
		DoubleArray(4)
	)

	private val positionIdentityMatrix = identity(covariance.size)

	/**
	 * Low-pass filtered velocity, updated only while the observed speed does not exceed [speedThreshold].
	 */
	private var lowPassState = listOf(
		DoubleArray(1),
		DoubleArray(1)
	)

	/**
	 * Projects state to measure, i.e. converts the predictions into expected measurements.
	 */
	private val measurementMatrix = identity(4)

	/**
	 * The measurement noise estimates to which degree the observed position and velocity are correct or not.
	 */
	private val measurementNoise = listOf(
		doubleArrayOf(positionNoise, 0.0, 0.0, 0.0),
		doubleArrayOf(0.0, positionNoise, 0.0, 0.0),
		doubleArrayOf(0.0, 0.0, velocityNoise, 0.0),
		doubleArrayOf(0.0, 0.0, 0.0, velocityNoise)
	)

	private val innovation = listOf(
		DoubleArray(1),
		DoubleArray(1),
		DoubleArray(1),
		DoubleArray(1)
	)

	// Not used by [update].
	private val innovationCovariance = listOf(
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4)
	)

	private var innovationCovarianceInverse = listOf(
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4)
	)

	private var kalmanGain = listOf(
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4),
		DoubleArray(4)
	)

	private val identityMatrix = identity(4)

	/**
	 * Uses a smoothing factor of 0.9, so each new velocity reading contributes 10% to the low-pass
	 * state.
	 */
	constructor(
		timeStep: Double,
		positionNoise: Double,
		accelerationNoise: Double,
		velocityNoise: Double,
		magnitudeThreshold: Double
	) : this(timeStep, positionNoise, accelerationNoise, velocityNoise, magnitudeThreshold, 0.9)

	override fun computeSigma(sigmaFactor: Double): Double {
		// The X and Y variances are averaged, so the two axes are weighted
		// equally.
		val value = 0.5 * (covariance[0][0] + covariance[1][1])
		return sigmaFactor * sqrt(value)
	}

	override fun update(input: FilterInput) {
		when (input) {
			is Position2DInput -> {
				// Position-only input is ignored.
			}

			is PositionAndVelocity2DInput -> {
				if (!initialized) {
					stateVector[0][0] = input.positionX	// X position
					stateVector[1][0] = input.positionY	// Y position
					// Velocity starts at zero, not at the observed velocity, so the first input's
					// velocity is ignored.
					stateVector[2][0] = 0.0				// X velocity
					stateVector[3][0] = 0.0				// Y velocity

					position[0] = stateVector[0][0]
					position[1] = stateVector[1][0]
					velocity[0] = stateVector[2][0]
					velocity[1] = stateVector[3][0]

					with (lowPassState) {
						this[0][0] = 0.0
						this[1][0] = 0.0
					}

					// The first input only seeds the state; prediction and correction start with
					// the second input.
					initialized = true
				} else {
					val velocityNorm = sqrt((input.velocityX * input.velocityX) + (input.velocityY * input.velocityY))
					// Above the threshold the smoothed velocity is used; otherwise the smoothing is updated and the
					// observed velocity is used.
					val observedVelocity = if (velocityNorm > speedThreshold) {
						// Above the threshold the low-pass state is used as it stands and is not
						// updated, so a run of fast readings keeps the last smoothed value.
						lowPassState
					} else {
						// With the default factor 0.9, a previous value of 1.0 and an observed 2.0
						// give 0.9 * 1.0 + 0.1 * 2.0 = 1.1.
						lowPassState = listOf(
							doubleArrayOf((smoothingFactor * lowPassState[0][0]) +
									((1.0 - smoothingFactor) * input.velocityX)),
							doubleArrayOf((smoothingFactor * lowPassState[1][0]) +
									((1.0 - smoothingFactor) * input.velocityY))
						)

						listOf(
							doubleArrayOf(input.velocityX),
							doubleArrayOf(input.velocityY)
						)
					}

					// Position advances by velocity times timeStep; velocity is carried over
					// unchanged.
					predictedState = transitionMatrix.multiply(stateVector)
					// Computed as F * P * F^T + Q, which keeps the covariance symmetric when P is
					// symmetric.
					predictedCovariance = addRows(
						rows1 = transitionMatrix.multiply(covariance).multiply(transitionMatrix.transpose()),
						rows2 = processNoise
					)

					// The innovation is filled in place; it must be computed before the gain is
					// applied to it.
					innovation[0][0] = input.positionX - predictedState[0][0]
					innovation[1][0] = input.positionY - predictedState[1][0]
					innovation[2][0] = observedVelocity[0][0] - predictedState[2][0]
					innovation[3][0] = observedVelocity[1][0] - predictedState[3][0]

					// Nothing is updated when the innovation covariance is singular.
					getInverse(
						addRows(
							rows1 = measurementMatrix.multiply(predictedCovariance)
								.multiply(measurementMatrix.transpose()),
							rows2 = measurementNoise
						)
					)?.let {
						// Reached only when the inverse exists; otherwise the predicted state and
						// covariance are discarded and state, covariance, position and velocity
						// keep their previous values.
						innovationCovarianceInverse = it

						kalmanGain = predictedCovariance.multiply(measurementMatrix.transpose())
							.multiply(innovationCovarianceInverse)

						// Update step
						stateVector = addRows(
							rows1 = predictedState,
							rows2 = kalmanGain.multiply(innovation)
						)

						// The covariance is only replaced after the state, since both read the
						// same gain and predicted covariance.
						covariance = identityMatrix.minus(kalmanGain.multiply(measurementMatrix))
							.multiply(predictedCovariance)

						position[0] = stateVector[0][0]
						position[1] = stateVector[1][0]
						velocity[0] = stateVector[2][0]
						velocity[1] = stateVector[3][0]
					}
				}
			}
		}
	}
}
