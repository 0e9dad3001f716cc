package app.frame

import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * Holds a list of zone triggers and a listener for entries and exits, and throttles how often a
 * new position may fire. shouldFire remembers the last coordinate and counts calls against
 * maxHits. segmentsIntersect tests one polygon edge against a horizontal ray, with each point
 * given as [x, y].
 */
class ZoneTracker(
    polygons: List<Trigger>,
    val listener: Listener?,
    /** Margin in metres around each polygon that still counts as inside (not applied yet: 0). */
    val enterRadiusMeters: Int = 0,
    private val maxHits: Int? = null
) {
    sealed class Trigger(val id: String?) {
        class PolygonTrigger(
            id: String,
            val zoneId: String,
            val polygon: List<List<Double>>
        ) : Trigger(id)

        class NullTrigger private constructor() : Trigger(null)
    }

    val triggers: List<Trigger> = polygons
    private var hitCount = 0
    private var lastCoordinate: CoordinateF? = null

    interface Listener {
        fun onEntered(trigger: Trigger, coordinate: CoordinateF)
        fun onExited(trigger: Trigger, coordinate: CoordinateF)
        fun onExited(triggers: ArrayList<Trigger>, coordinate: CoordinateF)
        fun onEntered(triggers: ArrayList<Trigger>, coordinate: CoordinateF)
    }

    /** The triggers the position is currently inside. */
    val events = ArrayList<Trigger>()

    fun shouldFire(
        coordinate: CoordinateF?): Boolean {
        // A coordinate equal (==) to the previous one never fires and does not advance the hit
        // counter.
        if (lastCoordinate == coordinate) {
            return false
        }

        lastCoordinate = coordinate
        maxHits?.let {
            // With maxHits 2, the counter runs through 0, 1 and 2 on three suppressed calls. The
            // fourth new coordinate then fires and resets the counter, so one call in maxHits + 2
            // fires.
            if (hitCount++ <= it) return false
            hitCount = 0
        }

        return true
    }

    companion object {
    /**
     * Whether segment p1-q1 crosses the horizontal ray from p2 towards +x (one step of a
     * point-in-polygon crossing count).
     */
    fun segmentsIntersect(p1: List<Number>, q1: List<Number>, p2: List<Number>): Boolean {
        fun orientation(p: List<Number>, q: List<Number>, r: List<Number>): Int {
            val px = p[0].toDouble()
            val py = p[1].toDouble()
            val qx = q[0].toDouble()
            val qy = q[1].toDouble()
            val rx = r[0].toDouble()
            val ry = r[1].toDouble()

            // This is the sign of the cross product of pq and qr, and zero means the three points
            // are collinear. For example, p (0,0), q (1,0) and r (1,1) give 0·0 − 1·1 = −1, so the
            // result is 2.
            val value = (qy - py) * (rx - qx) - (qx - px) * (ry - qy)
            if (value == 0.0) return 0
            return if (value > 0) 1 else 2  // 1: Clockwise, 2: Counterclockwise
        }

        val q2 = listOf(Double.MAX_VALUE, p2[1].toDouble())  // Extend the ray horizontally

        val o1 = orientation(p1, q1, p2)
        val o2 = orientation(p1, q1, q2)
        val o3 = orientation(p2, q2, p1)
        val o4 = orientation(p2, q2, q1)

        return o1 != o2 && o3 != o4
    }
}
}
