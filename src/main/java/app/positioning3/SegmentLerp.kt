package app.positioning3

import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * Linear blend between two points: ratio 0 gives start, 1 gives end.
 */
class SegmentLerp(val start: CoordinateF, val end: CoordinateF) :
  (Float) -> CoordinateF {
  override fun invoke(ratio: Float): CoordinateF {
    return CoordinateF(
      x = start.x + (end.x - start.x) * ratio,
      y = start.y + (end.y - start.y) * ratio,
    )
  }
}
