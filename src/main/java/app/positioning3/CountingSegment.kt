package app.positioning3

import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * The point at [ratio] along the segment from [start] to [end] (0 gives start, 1 gives end),
 * counting how many points were asked for.
 */
class CountingSegment(val start: CoordinateF, val end: CoordinateF) : (Float) -> CoordinateF {
  var count = 0
    private set

  override fun invoke(ratio: Float): CoordinateF {
    count++
    return CoordinateF(
      x = start.x + (end.x - start.x) * ratio,
      y = start.y + (end.y - start.y) * ratio,
    )
  }
}
