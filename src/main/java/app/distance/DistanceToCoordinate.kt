package app.distance

import se.tt2.pathfinder.extensions.distanceTo
import se.tt2.pathfinder.models.PathfinderCoordinateF

/** The distance from a point to [coordinate]; used as a selector to find the nearest point of a path. */
class DistanceToCoordinate(private val coordinate: PathfinderCoordinateF) : (PathfinderCoordinateF) -> Double {
    override fun invoke(point: PathfinderCoordinateF): Double = point.distanceTo(coordinate)
}
