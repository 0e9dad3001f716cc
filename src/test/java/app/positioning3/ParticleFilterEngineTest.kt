/*
 * Drives StepParticleUpdater through whole walks on an open 60 by 60 m floor, where no wall can
 * steer the particles, so the estimate should follow the step speeds and directions alone. engine
 * wires one floor, a shared PositionState2 and a seeded random source. Each test calls setStart
 * first, then feeds step events through onEvent and reads its return value as the estimate. A
 * forced sync event is expected to move both that estimate and the shared state to the given
 * point.
 */
package app.positioning3

import app.positioning.PositionState2
import app.random.RandomGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.floor.VPSFloorLevel
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.scoring.ScoringParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.tt2.vps.pub.models.trustedposition.TrustedPositionParams
import se.tt2.vps.pub.models.wifi.AccessPoint
import se.tt2.vps.pub.models.zones.Zone
import se.tt2.vps.pub.models.coordinate.CoordinateF
import kotlin.math.PI

/** An empty rectangular floor: every point inside is walkable. */
class OpenFloor(
    override val widthInMeters: Double = 60.0,
    override val heightInMeters: Double = 60.0,
    override val id: Long = 1L
) : VPSFloorLevel {
    /**
     * One pixel per metre, so map cells and metre coordinates are the same numbers.
     */
    override val pixelsPerMeter: Double = 1.0
    override val northOffset: Float? = 0f
    /**
     * The map is height rows of width cells, all 1f, whatever scale is asked for.
     */
    override fun get2DArrayMap(fixedPixelsPerMeters: Float): Array<FloatArray> =
        Array(heightInMeters.toInt()) { FloatArray(widthInMeters.toInt()) { 1f } }
    /**
     * Both ends are inclusive, so points on the edge, such as (60, 60), count as valid.
     */
    override fun isValidCoordinate(x: Double, y: Double): Boolean = x in 0.0..widthInMeters && y in 0.0..heightInMeters
    override fun isValidCoordinate(x: Float, y: Float): Boolean = isValidCoordinate(x.toDouble(), y.toDouble())
    override fun dispose() {}
    override fun initiate() {}
    override val swapLocations: List<SwapLocation> = emptyList()
    override val zones: List<Zone>? = emptyList()
    override val ceilingHeightInMeters: Double? = 3.0
    override val geomagneticInclination: Float? = null
    override val geomagneticDeclination: Float? = null
    override val geomagneticMagnitude: Float? = null
    override val accessPoints: List<AccessPoint> = emptyList()
}

/**
 * The particle filter that places the user on the floor map: particles start at the start pose,
 * move with each step the velocity model reports, and the estimate follows them.
 */
class ParticleFilterEngineTest {

    /**
     * The fixed seed makes the particle spread repeat from run to run, so the 1.5 m tolerances
     * give the same outcome each time.
     */
    private fun engine(seed: Long = 42L): Pair<StepParticleUpdater, PositionState2> {
        val state = PositionState2()
        val floors = FloorLevelHandler(mapOf(1L to OpenFloor()), 1L)
        val params = ParticleFilterParams(maxNumParticles = 400, minNumParticles = 100)
        val filter = StepParticleUpdater(
            floors, state, params, RandomGenerator(seed), null, ScoringParams(), TrustedPositionParams()
        )
        return filter to state
    }

    /**
     * Both time values advance by half a second per step: 500,000,000 in the first and 500 in the
     * second, which continues from the 1000 the start event carries. Direction is in radians, with
     * 0 along +x.
     */
    private fun step(i: Int, speed: Float, direction: Float) =
        BaseEvent.StepEvent(i * 500_000_000L, 1000L + i * 500L, speed, direction, 500L)

    @Test
    fun walkingEastMovesTheEstimateEast() {
        val (filter, _) = engine()
        filter.setStart(BaseEvent.Start.PositionEvent(0L, 1000L, CoordinateF(10f, 30f), 0f))
        var estimate: CoordinateF? = null
        // 20 steps of half a second at 1.2 m/s: 12 m.
        for (i in 1..20) estimate = filter.onEvent(step(i, 1.2f, 0f))
        assertNotNull(estimate)
        // From x = 10: 20 steps × 0.5 s × 1.2 m/s = 12 m, so x ≈ 22 with y unchanged.
        assertEquals(22f, estimate!!.x, 1.5f)
        assertEquals(30f, estimate.y, 1.5f)
    }

    @Test
    fun theStepDirectionSteersTheWalk() {
        val (filter, _) = engine()
        filter.setStart(BaseEvent.Start.PositionEvent(0L, 1000L, CoordinateF(30f, 10f), 0f))
        var estimate: CoordinateF? = null
        // Straight north (direction π/2) for 10 m.
        for (i in 1..20) estimate = filter.onEvent(step(i, 1.0f, (PI / 2).toFloat()))
        assertEquals(30f, estimate!!.x, 1.5f)
        // From y = 10: 20 × 0.5 × 1.0 = 10 m along +y, so y ≈ 20 while x stays at 30.
        assertEquals(20f, estimate.y, 1.5f)
    }

    @Test
    fun aForcedSyncMovesTheEstimateThere() {
        val (filter, state) = engine()
        filter.setStart(BaseEvent.Start.PositionEvent(0L, 1000L, CoordinateF(10f, 10f), 0f))
        // The walk goes about 2.5 m east first, so the sync has to move the estimate away from
        // where the particles are.
        for (i in 1..5) filter.onEvent(step(i, 1.0f, 0f))
        val synced = filter.onEvent(BaseEvent.Sync.ForceEvent(0L, 5000L, CoordinateF(40f, 45f), 0f, true))
        assertEquals(40f, synced!!.x, 0.01f)
        assertEquals(45f, synced.y, 0.01f)
        // The shared state is updated too, not only the returned estimate.
        assertEquals(40f, state.getCoordinate().x, 0.01f)
    }
}
