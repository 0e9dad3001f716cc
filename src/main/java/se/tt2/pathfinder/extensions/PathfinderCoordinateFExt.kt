/*
 * Geometry helpers for PathfinderCoordinateF: Euclidean distance, mirroring y within a height,
 * meter-to-pixel scaling, and finding a list's minimum by selector.
 */
package se.tt2.pathfinder.extensions

import kotlin.math.pow
import se.tt2.pathfinder.models.PathfinderCoordinateF

fun PathfinderCoordinateF.distanceTo(coordinate: PathfinderCoordinateF): Double {
  // The root is rounded back to Float precision before widening; (0,0) to (3,4) gives 5.0.
  return kotlin.math.sqrt(((x - coordinate.x).pow(2) + (y - coordinate.y).pow(2)).toDouble()).toFloat().toDouble()
}

fun PathfinderCoordinateF.flipY(heightInPixels: Float): PathfinderCoordinateF =
  PathfinderCoordinateF(x, heightInPixels - y)

fun List<PathfinderCoordinateF>.getMinOrNull(selector: (PathfinderCoordinateF) -> Double): PathfinderCoordinateF? {
  val element = this.firstOrNull() ?: return null
  val lastIndex = this.lastIndex
  if (lastIndex == 0) return element
  var minValue = selector(element)
  var minElem = element
  for (i in 1..lastIndex) {
    val e = this[i]
    val v = selector(e)
    // Strict comparison keeps the earliest element on ties; an empty list gives null.
    if (minValue > v) {
      minElem = e
      minValue = v
    }
  }
  return minElem
}

fun PathfinderCoordinateF.meterToPixels(pixelsPerMeter: Float) : PathfinderCoordinateF =
  PathfinderCoordinateF(x * pixelsPerMeter, y * pixelsPerMeter)
