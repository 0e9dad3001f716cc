package app.positioning3

import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * Same linear blend as SegmentLerp.
 */
class SegmentLerpAlt(val start: CoordinateF, val end: CoordinateF) :
  (Float) -> CoordinateF {
  override fun invoke(ratio: Float): CoordinateF {
    return CoordinateF(
      x = start.x + (end.x - start.x) * ratio,
      y = start.y + (end.y - start.y) * ratio,
    )
  }
}
