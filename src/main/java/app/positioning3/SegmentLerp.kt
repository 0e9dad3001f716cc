package app.positioning3

import kotlin.jvm.internal.Ref
import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * Reads both endpoints through references on each call, so later reassignment changes the line;
 * ratio 0 gives start, 1 gives end.
 */
class SegmentLerp(val start: Ref.ObjectRef<CoordinateF>, val end: Ref.ObjectRef<CoordinateF>) :
  (Float) -> CoordinateF {
  override fun invoke(ratio: Float): CoordinateF {
    return CoordinateF(
      x = start.element!!.x + (end.element!!.x - start.element!!.x) * ratio,
      y = start.element!!.y + (end.element!!.y - start.element!!.y) * ratio,
    )
  }
}
