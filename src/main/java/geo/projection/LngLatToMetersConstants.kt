/*
 * Serializable set of forward-projection terms worked out ahead of time: origin angles and their
 * trigonometric products, the Y terms, and a rotation.
 */
package geo.projection

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Constants used in the [Projection].
 */
@Serializable
data class LngLatToMetersConstants(val origin: Origin, val y: Y, @Contextual val rotate: Rotation) {
  @Serializable
  data class Origin(
    val lambda: Double,
    val theta: Double,
    val cos: Double,
    val sin: Double,
    val cosSquare: Double,
    val sinSquare: Double,
    val cosSin: Double,
  )

  /**
   * Projection builds these with a zero longitude offset, so sinDl is 0.
   */
  @Serializable
  data class Y(val cosDlCos: Double, val cosDlSin: Double, val sinDl: Double)
}
