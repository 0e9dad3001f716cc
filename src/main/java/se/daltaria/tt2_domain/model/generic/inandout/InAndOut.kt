/*
 * Tracks which radius and polygon triggers contain the current position and reports enters and
 * exits to a listener. updatePosition filters each position by dropping exact repeats and, when
 * positionCheckInterval is set, thinning the stream; only positions that pass go to
 * checkForTriggers. That step compares every trigger with activeInside, the triggers last found to
 * contain the position, and fires a per-trigger callback right away and the batched callbacks
 * after the loop.
 */
package se.daltaria.tt2_domain.model.generic.inandout

import kotlin.math.pow
import se.daltaria.tt2_domain.model.generic.CoordinateF

class InAndOut(
    val triggers: List<Trigger>,
    var listener: Listener?,
    val positionCheckInterval: Int? = null
) {
    /**
     * Skipped positions still update this, so repeats are compared with the latest position, not
     * the last checked one.
     */
    private var lastKnownPosition: CoordinateF? = null
    private var numPositionUpdates = 0
    /**
     * Membership uses equals, which Radius and Zone do not override, so triggers are matched by
     * instance, not by id.
     */
    private var activeInside: MutableList<Trigger> = mutableListOf()

    /**
     * Leaves lastKnownPosition and the counter unchanged; the next checked position reports every
     * containing trigger as entered again.
     */
    fun reset() {
        activeInside = mutableListOf()
    }

    fun onNewPosition(currentPosition: CoordinateF) {
        if (updatePosition(currentPosition)) {
            checkForTriggers(currentPosition)
        }
    }

    private fun updatePosition(position: CoordinateF): Boolean {
        if (lastKnownPosition == position) return false
        lastKnownPosition = position
        positionCheckInterval?.let {
            // The comparison uses the count before the increment. With interval 2, counts 0, 1 and
            // 2 fail and 3 passes and resets, so one in every interval + 2 distinct positions is
            // checked.
            if (numPositionUpdates++ > it) {
                numPositionUpdates = 0
                return true
            }
            return false
        } ?: return true
    }

    private fun checkForTriggers(position: CoordinateF) {
        val entered = ArrayList<Trigger>()
        val exited = ArrayList<Trigger>()

        triggers.forEach { trigger ->
            when (trigger) {
                is Trigger.Radius -> {
                    if (isWithinRadius(position, trigger)) {
                        if (trigger !in activeInside) {
                            entered.add(trigger)
                            activeInside.add(trigger)
                            listener?.onEnter(trigger, position)
                        }
                    } else if (trigger in activeInside) {
                        exited.add(trigger)
                        activeInside.remove(trigger)
                        listener?.onExit(trigger, position)
                    }
                }
                is Trigger.Zone -> {
                    // Polygon vertices are [x, y] pairs, so the position is turned into one.
                    if (isPointInside(
                            listOf(position.x.toDouble(), position.y.toDouble()),
                            trigger.polygon
                        )
                    ) {
                        if (trigger !in activeInside) {
                            entered.add(trigger)
                            activeInside.add(trigger)
                            listener?.onEnter(trigger, position)
                        }
                    } else if (trigger in activeInside) {
                        exited.add(trigger)
                        activeInside.remove(trigger)
                        listener?.onExit(trigger, position)
                    }
                }
            }
        }
        if (entered.isNotEmpty()) {
            listener?.onEnter(entered, position)
        }
        if (exited.isNotEmpty()) {
            listener?.onExit(exited, position)
        }
    }

    /**
     * Compares the squared distance with the squared radius, so no square root is needed. The
     * boundary counts as inside: center (0,0), radius 5 and position (3,4) give 25 ≤ 25.
     */
    private fun isWithinRadius(position: CoordinateF, trigger: Trigger.Radius): Boolean {
        return ((position.x - trigger.centerPoint.x).toDouble().pow(2.0).toFloat() +
                (position.y - trigger.centerPoint.y).toDouble().pow(2.0).toFloat()
                <= trigger.radius.pow(2.0))
    }

    // Returns 'true' if point is inside the given polygon
    private fun isPointInside(
        point: List<Double>,
        polygonCoordinates: List<List<Double>>
    ): Boolean {
        // Always draw the ray (left to right to infinity only at y-position of the point)
        var intersectionCount = 0
        for (i in polygonCoordinates.indices) {
            if (i == polygonCoordinates.size - 1)
                break
            val lineP1 = polygonCoordinates[i]
            val lineP2 = polygonCoordinates[i + 1]
            if (intersectsLine(lineP1, lineP2, point)) {
                intersectionCount++
            }
        }
        // Adds the closing edge when the ring's last vertex differs from its first. Index 0 is
        // read unconditionally, so the polygon needs at least one vertex.
        if (polygonCoordinates[0] != polygonCoordinates.last() &&
            intersectsLine(
                polygonCoordinates[0],
                polygonCoordinates.last(),
                point
            )
        ) {
            intersectionCount++
        }
        return intersectionCount % 2 == 1
    }

    private fun intersectsLine(
        linePoint1: List<Double>,
        linePoint2: List<Double>,
        point: List<Double>
    ): Boolean {
        val rayEnd = listOf(Double.MAX_VALUE, point[1]) // Ray end point at the same y as the point

        // Check orientations
        val o1 = orientation(linePoint1, linePoint2, point)
        val o2 = orientation(linePoint1, linePoint2, rayEnd)
        val o3 = orientation(point, rayEnd, linePoint1)
        val o4 = orientation(point, rayEnd, linePoint2)

        // o1 != o2 puts the point and the ray end on opposite sides of the edge's line, and o3 !=
        // o4 puts the edge's ends on opposite sides of the ray's line. Both together mean the
        // segments cross.
        return o1 != o2 && o3 != o4
    }

    // 0 if collinear, 1 if clockwise, 2 if counterclockwise
    private fun orientation(p1: List<Double>, p2: List<Double>, p3: List<Double>): Int {
        // This is the sign of a cross product: for (0,0), (1,0), (1,1) it is 0*0 - 1*1 = -1, which
        // gives 2.
        val orientation = (p2[1] - p1[1]) * (p3[0] - p2[0]) - (p2[0] - p1[0]) * (p3[1] - p2[1])
        if (orientation == 0.0) return 0
        return if (orientation > 0) 1 else 2
    }

    /**
     * Triggers and inside state are kept, so later positions are still tracked but nothing is
     * reported.
     */
    fun onDestroy() {
        listener = null
    }

    sealed class Trigger(val id: String) {
        class Radius(id: String, val centerPoint: CoordinateF, val radius: Double): Trigger(id)
        class Zone(id: String, val zoneId: String, val polygon: List<List<Double>>): Trigger(id)
    }

    /**
     * Every method has an empty default. Each crossing calls both the single and the batched form.
     */
    interface Listener {
        fun onEnter(triggers: List<Trigger>, position: CoordinateF) {}
        fun onEnter(trigger: Trigger, position: CoordinateF) {}
        fun onExit(triggers: List<Trigger>, position: CoordinateF) {}
        fun onExit(trigger: Trigger, position: CoordinateF) {}
    }
}
