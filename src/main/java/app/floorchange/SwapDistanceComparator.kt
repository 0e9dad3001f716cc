/*
 * Orders swap locations by straight-line distance from their point to the target's access point. A
 * location without coordinates, or any pair when the target has no access point, gets
 * defaultDistance instead.
 */
package app.floorchange

import app.geo.convert.toCoordinate
import app.floor.signal.FloorChangeEvent
import se.tt2.vps.pub.models.swaplocation.SwapLocation

/**
 * Sorts swap locations by their distance to the access point.
 */
internal class SwapDistanceComparator(val holder: FloorChangeEvent.FloorLevelChange) : Comparator<SwapLocation> {

    companion object {
        /**
         * Fallback distance, so a location without coordinates sorts after every location closer
         * than this.
         */
        private const val defaultDistance = 10000f
    }

    override fun compare(o1: SwapLocation, o2: SwapLocation): Int {
        var distance1 = defaultDistance
        var distance2 = defaultDistance

        holder.target.accessPoint?.let { accessPoint ->
            o1.point?.coordinate?.let {
                distance1 = it.toCoordinate().distanceTo(accessPoint.coordinate.toCoordinateF())
            }
            o2.point?.coordinate?.let {
                distance2 = it.toCoordinate().distanceTo(accessPoint.coordinate.toCoordinateF())
            }
        }

        // Example: o1 at 5 m and o2 without a point gives 5 vs 10000, so the result is negative
        // and o1 comes first; with no access point both stay 10000 and the result is 0.
        return compareValues(distance1, distance2)
    }


}
