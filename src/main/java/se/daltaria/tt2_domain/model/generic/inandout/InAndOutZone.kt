/*
 * Tracks which polygon triggers contain a moving position and reports changes to an optional
 * listener. Each onNewPosition call runs a ray-casting point-in-polygon test on every trigger and
 * compares the result with the triggers remembered as inside from earlier calls. It then fires
 * per-trigger enter and exit callbacks, then one batched enter and one batched exit. reset clears
 * that memory.
 */
package se.daltaria.tt2_domain.model.generic.inandout

import se.daltaria.tt2_domain.model.generic.CoordinateF

class InAndOutZone(
    val triggers: List<Trigger>,
    val listener: Listener?
) {

    data class Trigger(
        val id: String? = null,
        val zoneId: String,
        val polygon: List<List<Double>>
    )

    interface Listener {
        fun onEnter(trigger: Trigger, position: CoordinateF) {}
        fun onEnter(triggers: List<Trigger>, position: CoordinateF) {}
        fun onExit(trigger: Trigger, position: CoordinateF) {}
        fun onExit(triggers: List<Trigger>, position: CoordinateF) {}
    }

    /**
     * Triggers found inside on earlier calls; lookups use data-class equality, so enter fires once
     * and then stays silent until the position leaves.
     */
    private var activeInside: MutableList<Trigger> = mutableListOf()

    /**
     * After reset, the next position fires enter again for every trigger that contains it.
     */
    fun reset() {
        activeInside = mutableListOf()
    }

    fun onNewPosition(currentPosition: CoordinateF) {
        val added = mutableListOf<Trigger>()
        val removed = mutableListOf<Trigger>()

        triggers.forEach { trigger ->
            if (isPointInside(listOf(currentPosition.x.toDouble(), currentPosition.y.toDouble()), trigger.polygon)) {
                if (activeInside.contains(trigger)) {
                    return@forEach
                }

                added.add(trigger)
                activeInside.add(trigger)
                listener?.onEnter(trigger, currentPosition)
            } else if (activeInside.contains(trigger)) {
                removed.add(trigger)
                activeInside.remove(trigger)
                listener?.onExit(trigger, currentPosition)
            }
        }

        (added.takeIf { it.isNotEmpty() })?.let {
            // Batched callbacks run after all per-trigger ones, enter before exit, and only when
            // their list is non-empty.
            listener?.onEnter(it, currentPosition)
        }

        (removed.takeIf { it.isNotEmpty() })?.let {
            listener?.onExit(it, currentPosition)
        }
    }

    fun onDestroy() {
    }

    // Ray casting: the point is inside when a horizontal ray from it crosses an odd number of polygon edges.
    private fun isPointInside(point: List<Double>, polygonCoordinates: List<List<Double>>): Boolean {
        var intersectCount = 0
        val n = polygonCoordinates.size
        for (i in 0..n - 2) {
            if (intersectsLine(polygonCoordinates[i], polygonCoordinates[i + 1], point)) {
                intersectCount++
            }
        }
        // Closing edge from the last point back to the first, counted only when the polygon does
        // not already repeat its first point at the end.
        if (polygonCoordinates[0] != polygonCoordinates.last() &&
            intersectsLine(polygonCoordinates[0], polygonCoordinates.last(), point)
        ) {
            intersectCount++
        }
        return intersectCount % 2 == 1
    }

    private fun intersectsLine(linePoint1: List<Double>, linePoint2: List<Double>, point: List<Double>): Boolean {
        // The ray runs horizontally from the point to the largest double x, so only edges to its
        // right can be counted.
        val rayEnd = listOf(Double.MAX_VALUE, point[1])

        val o1 = orientation(linePoint1, linePoint2, point)
        val o2 = orientation(linePoint1, linePoint2, rayEnd)
        val o3 = orientation(point, rayEnd, linePoint1)
        val o4 = orientation(point, rayEnd, linePoint2)
        // Two segments cross when each one's endpoints lie on different sides of the other.
        return (o1 != o2 && o3 != o4)
    }

    private fun orientation(p1: List<Double>, p2: List<Double>, p3: List<Double>): Int {
        val x1 = p1[0]
        val y1 = p1[1]
        val x2 = p2[0]
        val y2 = p2[1]
        val x3 = p3[0]
        val y3 = p3[1]
        // Example: p1=(0,0), p2=(1,0), p3=(1,1) gives 0*0 - 1*1 = -1, so 2; a positive product
        // gives 1, and zero means collinear.
        val crossProduct = (y2 - y1) * (x3 - x2) - (x2 - x1) * (y3 - y2)
        if (crossProduct == 0.0) {
            return 0
        } else if (crossProduct > 0.0) {
            return 1
        }
        return 2
    }
}
