package app.positioning3

import kotlin.jvm.internal.Ref
import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * Point i is origin plus the first i offsets; i = 0 returns origin, and i past the list end sums
 * all offsets.
 */
class CumulativeOffset(
  val origin: CoordinateF,
  val xs: Ref.ObjectRef<List<Float>>,
  val ys: Ref.ObjectRef<List<Float>>,
) : (Int) -> CoordinateF {
  override fun invoke(i: Int): CoordinateF =
    CoordinateF(
      x = origin.x + xs.element!!.take(i).sum(),
      y = origin.y + ys.element!!.take(i).sum(),
    )
}
