/*
 * Drives KalmanFilter2D through short runs of position-and-velocity inputs and checks the
 * position, velocity and sigma it reports. Each test builds a new filter from the settings in
 * filter(), so no state carries from one test to the next.
 */
package filter3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.random.Random

/** The 2D constant-velocity Kalman filter that smooths GNSS positions. */
class KalmanFilter2DTest {

    private fun filter() = KalmanFilter2D(
        timeStep = 1.0,
        positionNoise = 4.0,
        accelerationNoise = 0.1,
        velocityNoise = 0.25,
        magnitudeThreshold = 10.0
    )

    @Test
    fun tracksAConstantVelocityWalkThroughNoisyFixes() {
        val kf = filter()
        // A fixed seed gives the same ±2 m noise on every run, so the 1.5 m tolerances below are
        // always checked against the same draws.
        val random = Random(7)
        // Truth: start at (100, 50), walk 1.2 m/s east and 0.5 m/s north, one fix a second.
        for (t in 0..60) {
            val x = 100.0 + 1.2 * t + random.nextDouble(-2.0, 2.0)
            val y = 50.0 + 0.5 * t + random.nextDouble(-2.0, 2.0)
            kf.update(PositionAndVelocity2DInput(t * 1000L, t * 1_000_000_000L, x, y, 1.2, 0.5))
        }
        // After t = 60 the truth is (100 + 72, 50 + 30) = (172, 80).
        assertEquals(100.0 + 1.2 * 60, kf.position[0], 1.5)
        assertEquals(50.0 + 0.5 * 60, kf.position[1], 1.5)
        assertEquals(1.2, kf.velocity[0], 0.3)
        assertEquals(0.5, kf.velocity[1], 0.3)
    }

    @Test
    fun uncertaintyShrinksAsFixesArrive() {
        val kf = filter()
        kf.update(PositionAndVelocity2DInput(0L, 0L, 0.0, 0.0, 0.0, 0.0))
        kf.update(PositionAndVelocity2DInput(1000L, 1_000_000_000L, 1.0, 0.0, 1.0, 0.0))
        // Read after only two inputs, so this sigma is taken before many updates have had a chance
        // to shrink the variances.
        val early = kf.computeSigma(1.0)
        for (t in 2..30) kf.update(PositionAndVelocity2DInput(t * 1000L, t * 1_000_000_000L, t.toDouble(), 0.0, 1.0, 0.0))
        val late = kf.computeSigma(1.0)
        assertTrue("sigma should shrink: early=$early late=$late", late < early)
    }

    @Test
    fun positionOnlyInputLeavesTheStateAlone() {
        val kf = filter()
        kf.update(PositionAndVelocity2DInput(0L, 0L, 10.0, 20.0, 0.0, 0.0))
        kf.update(Position2DInput())
        assertEquals(10.0, kf.position[0], 1e-9)
        assertEquals(20.0, kf.position[1], 1e-9)
    }

    @Test
    fun sigmaAveragesTheXAndYVariances() {
        // A fresh filter has variance 1 on both axes, so one sigma is 1.
        assertEquals(1.0, filter().computeSigma(1.0), 1e-9)
    }
}
