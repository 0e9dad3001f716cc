package se.daltaria.tt2.internal.core.domain.usecase.zonescontroller

import javax.inject.Inject
import kotlin.math.abs

import se.daltaria.tt2_domain.model.central.zone.ZoneEntryPoint

/**
 * UseCase used to check if the last positions travelled by the user has crossed any of the zone entry lines of the zones of the current store.
 * If so, the entered zone will be returned.
 */
class CheckForZoneEntryPointUseCase @Inject constructor() {

    operator fun invoke(
        entryPoints: List<ZoneEntryPoint>,
        positions: List<List<Double>>
    ): ZoneEntryPoint? {
        for (entryPoint in entryPoints) {
            // Each consecutive pair of positions forms one travelled segment; fewer than two
            // positions give no segments, so null is returned.
            if (positions.windowed(size = 2).any { window ->
                    linesCross(
                        start1 = entryPoint.line[0],
                        end1 = entryPoint.line[1],
                        start2 = window.first(),
                        end2 = window.last()
                    )
                }
            ) {
                // Entry points are checked in list order, so when several lines are crossed the
                // first listed one is returned.
                return entryPoint
            }
        }
        return null
    }

    /**
     * Checks whether the segment start1-end1 strictly intersects the segment start2-end2.
     * Parallel segments are never considered crossing.
     */
    private fun linesCross(
        start1: List<Double>,
        end1: List<Double>,
        start2: List<Double>,
        end2: List<Double>,
    ): Boolean {
        val t1 = end1[0] - start1[0]
        val t2 = end1[1] - start1[1]
        val u1 = end2[0] - start2[0]
        val u2 = end2[1] - start2[1]
        val t = t1 * u2 - t2 * u1
        // Near-parallel or degenerate segments give a cross product near zero; they are treated as
        // not crossing, which also avoids dividing by it.
        if (abs(t) < 1.0E-4) return false
        val r = ((start1[1] - start2[1]) * u1 - (start1[0] - start2[0]) * u2)
        val s = ((start1[1] - start2[1]) * t1 - (start1[0] - start2[0]) * t2)
        val x = r / t
        val y = s / t
        // Bounds are strict, so touching a line exactly at an endpoint does not count as a
        // crossing. Example: (0,0)-(2,0) against (1,-1)-(1,1) gives x = y = 0.5.
        return x > 0 && x < 1 && y > 0 && y < 1
    }
}
