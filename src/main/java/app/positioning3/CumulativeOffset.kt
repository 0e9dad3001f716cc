/*
 * Maps index i to origin shifted by the sums of the first i entries of xs and ys; i = 0 gives
 * origin, and i past the list length sums every entry.
 */
package app.positioning3

import se.tt2.vps.pub.models.coordinate.CoordinateF

class CumulativeOffset(
  val origin: CoordinateF,
  val xs: List<Float>,
  val ys: List<Float>,
) : (Int) -> CoordinateF {
  override fun invoke(i: Int): CoordinateF =
    CoordinateF(
      x = origin.x + xs.take(i).sum(),
      y = origin.y + ys.take(i).sum(),
    )
}
