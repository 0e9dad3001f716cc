/*
 * Tracks a 2D position with an extended Kalman filter whose six-element state holds x, y, velocity
 * x and y, a multiplier applied to each step and a heading offset that rotates each step. Step
 * inputs move the state forward by mixing velocity integration with the rotated, scaled step. The
 * mix is set by a degradation weight chosen from convergence, time since the last fix and the GNSS
 * attacks reported by PositionState. Position-and-velocity fixes correct the state after a
 * chi-square outlier test that rescales the measurement noise and reports an alarm flag back to
 * PositionState. The first fix only seeds the state, and every other input ends by copying the
 * estimate into the inherited position and velocity arrays.
 */
package filter3

import app.positioning.PositionState
import app.random.add
import app.random.identity
import app.random.inverse
import app.random.multiply
import app.random.scale
import app.random.selectIndices
import app.random.subtract
import app.random.transpose
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import se.tt2.vps.pub.models.gnss.GNSSBand

/**
 * The degradation argument is only the starting blend weight: update replaces it on every step and
 * keeps the original in initialDegradation.
 */
class IntegrityKalmanFilter(
    private val timeStep: Double,
    positionNoise: Double,
    velocityNoise: Double,
    accelerationNoise: Double,
    fixNoiseStd: Double,
    private var degradation: Double,
    stepLengthNoise: Double,
    orientationNoise: Double,
    private val tunnelDelaySeconds: Double,
    initialInflation: Double,
    private val deflationFactor: Double,
    private val forgetFactor: Double,
    private val minInflation: Double,
    private val maxKalmanGain: Double,
    private val maxPositionError: Double,
    private val maxVelocityError: Double,
    private val confidenceLevel: Double,
    private val engineRepository: PositionState,
    private val ftmaDominatingThreshold: Double
) : StateFilter() {

    /**
     * Fills the integrity settings with fixed values: a 5-second tunnel delay, confidence 0.997,
     * position corrections clamped to ±5, velocity corrections clamped to ±2, and an alarm at
     * three times the chi-square threshold.
     */
    constructor(
        timeStep: Double,
        positionNoise: Double,
        velocityNoise: Double,
        accelerationNoise: Double,
        fixNoiseStd: Double,
        degradation: Double,
        stepLengthNoise: Double,
        orientationNoise: Double,
        engineRepository: PositionState
    ) : this(
        timeStep = timeStep,
        positionNoise = positionNoise,
        velocityNoise = velocityNoise,
        accelerationNoise = accelerationNoise,
        fixNoiseStd = fixNoiseStd,
        degradation = degradation,
        stepLengthNoise = stepLengthNoise,
        orientationNoise = orientationNoise,
        tunnelDelaySeconds = 5.0,
        initialInflation = 1.0,
        deflationFactor = 0.2,
        forgetFactor = 0.02,
        minInflation = 0.05,
        maxKalmanGain = 1.0E8,
        maxPositionError = 5.0,
        maxVelocityError = 2.0,
        confidenceLevel = 0.997,
        engineRepository = engineRepository,
        ftmaDominatingThreshold = 3.0
    )

    // Matrix B
    private fun controlMatrix(state: List<DoubleArray>): List<DoubleArray> {
        // Maps the two step-noise components into x and y through the heading rotation, scaled by
        // the effective time step and the step multiplier. The other four rows stay zero, so step
        // noise enters the covariance only through position.
        val theta = state[5][0]
        val R = rotationMatrix(theta)
        val control = scale(R, effectiveTimeStep() * state[4][0])
        return listOf(
            doubleArrayOf(control[0][0], control[0][1]),
            doubleArrayOf(control[1][0], control[1][1]),
            doubleArrayOf(0.0, 0.0),
            doubleArrayOf(0.0, 0.0),
            doubleArrayOf(0.0, 0.0),
            doubleArrayOf(0.0, 0.0),
        )
    }

    /**
     * Observes x, y, vx and vy directly; its four rows make the outlier test use 4 degrees of
     * freedom.
     */
    private val fullObservationMatrix = listOf(
        doubleArrayOf(1.0, 0.0, 0.0, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 1.0, 0.0, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, 1.0, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, 0.0, 1.0, 0.0, 0.0)
    )

    private val positionObservationMatrix = listOf(
        doubleArrayOf(1.0, 0.0, 0.0, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 1.0, 0.0, 0.0, 0.0, 0.0)
    )

    /**
     * Observes only velocity; used while stationary, when the measurement is taken as zero
     * velocity.
     */
    private val velocityObservationMatrix = listOf(
        doubleArrayOf(0.0, 0.0, 1.0, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, 0.0, 1.0, 0.0, 0.0)
    )

    /**
     * positionNoise and velocityNoise are used directly as variances; the velocity-only path takes
     * the lower-right 2x2 block of this matrix.
     */
    private val fullMeasurementNoise = listOf(
        doubleArrayOf(positionNoise, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, positionNoise, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, velocityNoise, 0.0),
        doubleArrayOf(0.0, 0.0, 0.0, velocityNoise),
    )

    /**
     * Multiplied by timeStep and compared with tunnelDelaySeconds to decide when propagation stops
     * trusting velocity; reset by every fix except the first.
     */
    private var stepsSinceFix = 0
    /**
     * Divides the penalty to form the noise multiplier K. It shrinks on each outlier and is reset
     * to 1 when there is no reference-band interference.
     */
    private var currentInflation = initialInflation
    /**
     * Starts true, so fixes that arrive before any step only pull velocity toward zero; after that
     * it follows the magnitude of the last step.
     */
    private var isStationary = true

    private var state: List<DoubleArray> = listOf(
        doubleArrayOf(0.0),
        doubleArrayOf(0.0),
        doubleArrayOf(0.0),
        doubleArrayOf(0.0),
        doubleArrayOf(0.0),
        doubleArrayOf(0.0)
    )

    // Step length and heading start without uncertainty
    private var errorCovariance: List<DoubleArray> = identity(6).also { covariance ->
        covariance[4][4] = 0.0
        covariance[5][5] = 0.0
        for (index in 0 until 6) {
            covariance[4][index] = 0.0
            covariance[5][index] = 0.0
            covariance[index][4] = 0.0
            covariance[index][5] = 0.0
        }
    }

    /**
     * Gives no direct noise to position. Velocity noise grows with timeStep, and the multiplier
     * and heading receive their own constant noise on each step.
     */
    private val processNoise = listOf(
        doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, timeStep * accelerationNoise, 0.0, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, 0.0, timeStep * accelerationNoise, 0.0, 0.0),
        doubleArrayOf(0.0, 0.0, 0.0, 0.0, stepLengthNoise, 0.0),
        doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0, orientationNoise),
    )

    /**
     * Variance of each step component, added as B·N·Bᵀ during step propagation; fixes do not use
     * it.
     */
    private val fixNoise = listOf(
        doubleArrayOf(fixNoiseStd * fixNoiseStd, 0.0),
        doubleArrayOf(0.0, fixNoiseStd * fixNoiseStd),
    )

    private var isFirstFix = true
    private val initialDegradation = degradation

    /**
     * Returns the squared Mahalanobis distance of a candidate fix from the current estimate under
     * the full observation model, without changing any state.
     */
    fun predictPosition(pv2D: PositionAndVelocity2DInput): Double? {
        val f = listOf(
            doubleArrayOf(pv2D.positionX),
            doubleArrayOf(pv2D.positionY),
            doubleArrayOf(pv2D.velocityX),
            doubleArrayOf(pv2D.velocityY)
        )
        val residual = f subtract (fullObservationMatrix multiply state)

        val S = (fullObservationMatrix multiply errorCovariance multiply fullObservationMatrix.transpose) add fullMeasurementNoise
        // A singular innovation covariance gives null instead of a distance.
        val invS = S.inverse() ?: return null
        return (residual.transpose multiply invS multiply residual)[0][0]
    }

    override fun update(
        input: FilterInput
    ) {
        if (input is StepInput) {
            stepsSinceFix++
            if (!engineRepository.isConverged()) {
                // Static until convergence
                degradation = 1.0
            } else if (!(stepsSinceFix * timeStep > tunnelDelaySeconds) && engineRepository.getGnssAttacks().isEmpty()) {
                // Within the tunnel delay and with no attacks reported, the configured blend is
                // kept. For example, with timeStep 0.5 and delay 5.0 this holds through the tenth
                // step after a fix (10·0.5 = 5.0 is not greater than 5).
                degradation = initialDegradation
            } else {
                // Past the delay or under any reported attack, position moves only by the rotated
                // step, and velocity no longer contributes.
                degradation = 0.0
            }

            // With degradation 0.3 and timeStep 0.5, the step moves position with weight 0.35 and
            // velocity moves it with weight 0.15; before convergence the step weight is 0.
            val dtReal = effectiveTimeStep()
            val stride = input.speed
            val omegaAngle = input.direction
            val u = listOf(
                doubleArrayOf(stride * cos(omegaAngle)),
                doubleArrayOf(stride * sin(omegaAngle))
            )
            val magnitude = sqrt(u.sumOf { row -> row.sumOf { it * it } })
            // The step magnitude equals |stride|, so strides shorter than 0.1 in either direction
            // mark the device as stationary until the next step.
            isStationary = magnitude < 0.1

            // Rotated step, used as the Jacobian column for the step multiplier.
            val Rnorm = rotationMatrix(state[5][0]) multiply u
            val theta = state[5][0]
            val cosTheta = cos(theta)
            val minusSinTheta = -sin(theta)
            // Derivative of the rotation matrix with respect to the heading, applied to the step
            val Rdtheta = listOf(
                doubleArrayOf(minusSinTheta, -cosTheta),
                doubleArrayOf(cosTheta, minusSinTheta)
            ) multiply u

            // Jacobian of the position update: velocity enters x and y with weight
            // degradation·timeStep, and the multiplier and heading enter through the rotated step
            // and its derivative. The other state entries map to themselves.
            val F = listOf(
                doubleArrayOf(
                    1.0,
                    0.0,
                    degradation * timeStep,
                    0.0,
                    dtReal * Rnorm[0][0],
                    dtReal * state[4][0] * Rdtheta[0][0]
                ),
                doubleArrayOf(
                    0.0,
                    1.0,
                    0.0,
                    degradation * timeStep,
                    dtReal * Rnorm[1][0],
                    dtReal * state[4][0] * Rdtheta[1][0]
                ),
                doubleArrayOf(0.0, 0.0, 1.0, 0.0, 0.0, 0.0),
                doubleArrayOf(0.0, 0.0, 0.0, 1.0, 0.0, 0.0),
                doubleArrayOf(0.0, 0.0, 0.0, 0.0, 1.0, 0.0),
                doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0, 1.0)
            )

            // Built from the pre-update state; propagation leaves the multiplier and heading
            // unchanged, so the order of these two lines does not change the result.
            val B = controlMatrix(state)

            val u2D = scale(rotationMatrix(state[5][0]) multiply u, state[4][0])

            // x += dtReal·m·R(θ)u + degradation·timeStep·vx, and likewise for y; the other four
            // entries are copied into fresh arrays.
            state = listOf(
                doubleArrayOf(dtReal * u2D[0][0] + (degradation * timeStep * state[2][0] + state[0][0])),
                doubleArrayOf(dtReal * u2D[1][0] + (degradation * timeStep * state[3][0] + state[1][0])),
                doubleArrayOf(state[2][0]),
                doubleArrayOf(state[3][0]),
                doubleArrayOf(state[4][0]),
                doubleArrayOf(state[5][0]),
            )

            // Standard covariance propagation plus the step noise mapped through B.
            errorCovariance = (F multiply errorCovariance multiply F.transpose) add processNoise add (B multiply fixNoise multiply B.transpose)

        } else if (input is PositionAndVelocity2DInput) {
            // Seeds position from the fix with zero velocity, multiplier 1 and heading 0. It
            // returns before any covariance change and leaves stepsSinceFix unchanged.
            if (isFirstFix) {
                state[0][0] = input.positionX
                state[1][0] = input.positionY
                state[2][0] = 0.0
                state[3][0] = 0.0
                state[4][0] = 1.0
                state[5][0] = 0.0

                position[0] = state[0][0]
                position[1] = state[1][0]
                velocity[0] = state[2][0]
                velocity[1] = state[3][0]

                isFirstFix = false
                return
            }
            stepsSinceFix = 0

            run {
                val H: List<DoubleArray>
                val g: List<DoubleArray>
                val R: List<DoubleArray>
                // When moving, the fix observes position and velocity; when stationary, only zero
                // velocity is observed.
                if (input is PositionAndVelocity2DInput && !isStationary) {
                    H = fullObservationMatrix
                    g = listOf(
                        doubleArrayOf(input.positionX),
                        doubleArrayOf(input.positionY),
                        doubleArrayOf(input.velocityX),
                        doubleArrayOf(input.velocityY)
                    )
                    R = fullMeasurementNoise
                } else if (input is Position2DInput && !isStationary) {
                    H = positionObservationMatrix
                    g = listOf(
                        doubleArrayOf(0.0),
                        doubleArrayOf(0.0),
                    )
                    R = selectIndices(selectIndices(fullMeasurementNoise, 0, listOf(0, 1)), 1, listOf(0, 1))
                } else if (input is Velocity2DInput || isStationary) {
                    // While stationary the velocity is observed as zero
                    H = velocityObservationMatrix
                    g = if (!isStationary && input is PositionAndVelocity2DInput) {
                        listOf(
                            doubleArrayOf(input.velocityX),
                            doubleArrayOf(input.velocityY),
                        )
                    } else {
                        listOf(
                            doubleArrayOf(0.0),
                            doubleArrayOf(0.0),
                        )
                    }
                    R = selectIndices(selectIndices(fullMeasurementNoise, 0, listOf(2, 3)), 1, listOf(2, 3))
                } else {
                    return@run
                }

                val innovation = g subtract (H multiply state)
                val S = (H multiply errorCovariance multiply H.transpose) add R
                val invS = S.inverse() ?: return@run
                // Squared Mahalanobis distance of the innovation, compared below with a chi-square
                // quantile.
                val distance = (innovation.transpose multiply invS multiply innovation)[0][0]

                // The degrees of freedom equal the number of observation rows: 4 gives 16.266 at
                // 0.997, and the velocity path uses 2, giving 11.829.
                val threshold = chi2InvCdf(H.size, confidenceLevel)

                val bands = mutableSetOf<GNSSBand>()
                engineRepository.getGnssAttacks()
                    .forEach { simulatedGnssAttack -> bands.addAll(simulatedGnssAttack.affectedBands) }
                // Counts the distinct affected bands whose name matches one of the three listed
                // common reference signals, gathered across all reported attacks.
                val affectedCommonReferenceBands = bands
                    .count {
                        it.name in listOf("GPS L1 C/A", "Galileo E1C", "BDS B1C P")
                    }
                val isTwoPlusReferenceInterference = affectedCommonReferenceBands > 2
                val isDominating = isTwoPlusReferenceInterference && distance > threshold
                // Needs convergence and a distance above threshold·ftmaDominatingThreshold, for
                // example above 48.8 with a full fix at 0.997 and the factor 3.
                val isDominatingAlarm = distance > threshold * ftmaDominatingThreshold && engineRepository.isConverged()

                // Large penalty when more than two common reference bands are attacked and the fix is an outlier
                val penalty = if (isDominating) {
                    25.0
                } else {
                    1.0
                }

                // With deflationFactor 0.2, successive outliers take the inflation from 1 to 0.8
                // to 0.64, stopping at minInflation. During interference, a passing fix moves it
                // 2% of the way back toward 1, for example from 0.05 to 0.069.
                currentInflation = if (distance > threshold) {
                    ((1.0 - deflationFactor) * currentInflation).coerceAtLeast(minInflation)
                } else {
                    if (isTwoPlusReferenceInterference) {
                        // Recover the inflation gradually towards 1
                        (currentInflation + forgetFactor * (1.0 - currentInflation)).coerceIn(minInflation, 1.0)
                    } else {
                        1.0
                    }
                }

                // K multiplies R, so larger values mean less trust in the fix. For example, a
                // dominating outlier with inflation 0.8 gives 25/0.8 = 31.25.
                var K = penalty / currentInflation
                if (K > maxKalmanGain) {
                    K = maxKalmanGain
                }
                if (isDominatingAlarm) {
                    // When the alarm fires, the distance itself becomes the multiplier, for
                    // example K = 60 for a distance of 60, still capped by maxKalmanGain.
                    K = min(distance, maxKalmanGain)
                }

                // Reports the alarm flag on every non-first fix that reaches this point, so a
                // later fix without an alarm reports false.
                engineRepository.setReady(isDominatingAlarm)

                // Gain uses H·P·Hᵀ + K·R in place of the plain innovation covariance; a singular
                // result skips the correction.
                val gainInverse = ((H multiply errorCovariance multiply H.transpose) add scale(R, K)).inverse() ?: return@run
                val kalmanGain = (errorCovariance multiply H.transpose) multiply gainInverse

                val stateDelta = kalmanGain multiply innovation
                // Position and velocity corrections are clamped separately, to ±5 and ±2 with the
                // defaults; the multiplier and heading corrections are applied unclamped.
                val dampedX = stateDelta[0][0].coerceIn(-maxPositionError, maxPositionError)
                val dampedY = stateDelta[1][0].coerceIn(-maxPositionError, maxPositionError)
                val dampedVx = stateDelta[2][0].coerceIn(-maxVelocityError, maxVelocityError)
                val dampedVy = stateDelta[3][0].coerceIn(-maxVelocityError, maxVelocityError)

                state = state add listOf(
                    doubleArrayOf(dampedX), doubleArrayOf(dampedY), doubleArrayOf(dampedVx), doubleArrayOf(dampedVy), doubleArrayOf(stateDelta[4][0]), doubleArrayOf(stateDelta[5][0])
                )

                val I = identity(6)
                // Uses the unclamped gain, so the covariance shrinks as if the full correction had
                // been applied.
                errorCovariance = (I subtract (kalmanGain multiply H)) multiply errorCovariance
            }
        }

        // Runs after steps and after every non-first fix, even one skipped by the run block.
        position[0] = state[0][0]
        position[1] = state[1][0]
        velocity[0] = state[2][0]
        velocity[1] = state[3][0]
    }

    private fun effectiveTimeStep(): Double {
        // degradation 1 gives 0, so steps do not move position; degradation 0 gives the full
        // timeStep.
        return (1 - degradation) * timeStep
    }

    override fun computeSigma(k: Double): Double {
        // Root of the mean of the x and y variances, scaled by k: variances 4 and 2 with k = 3
        // give √3·3 ≈ 5.2.
        return sqrt((errorCovariance[0][0] + errorCovariance[1][1]) * 0.5) * k
    }

    /**
     * Counter-clockwise rotation by theta, applied to the step vector.
     */
    private fun rotationMatrix(theta: Double): List<DoubleArray> {
        val cos = cos(theta)
        val sin = sin(theta)
        return listOf(
            doubleArrayOf(cos, -sin),
            doubleArrayOf(sin,  cos)
        )
    }

    private fun cScale(k: Double): Double {
        // The 2/(9k) term of the Wilson–Hilferty approximation.
        return 2.0 / (9.0 * k)
    }

    private fun gaussianInvCdf(p: Double): Double {
        // One-sided standard normal quantiles, matched by exact double equality; any other level
        // falls back to the 0.997 value.
        if (p == 0.95) return 1.6449
        if (p == 0.99) return 2.3263
        if (p == 0.997) return 2.7478
        if (p == 0.999) return 3.0902
        return 2.7478
    }

    private fun chi2InvCdf(degreesOfFreedom: Int, confidenceLevel: Double): Double {
        // Uses tabulated chi-square quantiles for 2 and 4 degrees of freedom, and falls back to
        // the 0.997 entry for any confidence level not listed.
        return when (degreesOfFreedom) {
            2 -> when (confidenceLevel) {
                0.95 -> 5.991
                0.99 -> 9.21
                0.997 -> 11.829
                0.999 -> 13.816
                else -> 11.829
            }
            4 -> when (confidenceLevel) {
                0.95 -> 9.488
                0.99 -> 13.277
                0.997 -> 16.266
                0.999 -> 18.467
                else -> 16.266
            }

            // Wilson-Hilferty approximation for other degrees of freedom
            else -> {
                val C = cScale(degreesOfFreedom.toDouble()) // Non-negative
                val z = gaussianInvCdf(confidenceLevel) // Positive
                val base = 1 - C + z * sqrt(C)
                // k·(1 − C + z√C)³; for example k = 6 at 0.997 gives C ≈ 0.037 and base ≈ 1.492,
                // so the threshold is about 19.9.
                degreesOfFreedom * base * base * base
            }
        }
    }
}
