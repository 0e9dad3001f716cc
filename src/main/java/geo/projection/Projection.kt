package geo.projection

import coords.CoordinateTransform
import se.tt2.vps.pub.models.coordinate.CoordinateD
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Provides positional calculation between metrical coordinates and coordinates mapped
 * in a two dimensional system represented by longitude and latitude coordinates.
 * <br>
 * <ul>
 * <li>
 * Forward calculations (to metric) should be made by invoking [transform] with the arguments
 * of a [CoordinateD] instance.
 * </li>
 * <li>
 * Inverse calculations (to geo) should be made by invoking [inverseTransform] with the arguments
 * of a [CoordinateD] instance.
 * </li>
 * <li>
 * The metric points returned by [transform] are of type [CoordinateD] and rounded to two decimals.
 * </li>
 * </ul>
 */
class Projection(
  lngLatOrigin: CoordinateD,
  private val earthRadius: Double
) : CoordinateTransform {
  /**
   * Metric origin is (0, 0), so rotation and offsets are about the projection origin.
   */
  private val origin: CoordinateD = CoordinateD()
  private val degToRad: Double = PI / 180.0
  private val radToDeg: Double = 180.0 / PI
  private val forward: LngLatToMetersConstants = buildForwardConstants(lngLatOrigin)
  private val inverse: MetersToLngLatConstants = buildInverseConstants(lngLatOrigin)

  /**
   * Builds constants used to convert longitude and latitude to meters.
   */
  private fun buildForwardConstants(lngLatOrigin: CoordinateD): LngLatToMetersConstants {
    val origin = LngLatToMetersConstants.Origin(
      lngLatOrigin.x * degToRad,
      lngLatOrigin.y * degToRad,
      cos(lngLatOrigin.y * degToRad),
      sin(lngLatOrigin.y * degToRad),
      cos(lngLatOrigin.y * degToRad).pow(2),
      sin(lngLatOrigin.y * degToRad).pow(2),
      cos(lngLatOrigin.y * degToRad) * sin(lngLatOrigin.y * degToRad),
    )
    // With cos(0) = 1 and sin(0) = 0 these equal the origin cosine, origin sine and zero.
    val y = LngLatToMetersConstants.Y(
      cos(0.0) * origin.cos,
      cos(0.0) * origin.sin,
      sin(0.0),
    )
    // A zero angle yields the identity rotation, cos 1 and sin 0.
    val rotation = Rotation(
      cos(-0.0 * degToRad),
      sin(-0.0 * degToRad)
    )
    return LngLatToMetersConstants(origin, y, rotation)
  }

  /**
   * Builds constants used to convert meters to longitude and latitude.
   */
  private fun buildInverseConstants(lngLatOrigin: CoordinateD): MetersToLngLatConstants {
    val latitude = lngLatOrigin.y * degToRad
    val longitude = lngLatOrigin.x * degToRad
    // Identity rotation, matching the forward one so both directions stay inverse.
    val rotation = Rotation(
      cos(0.0 * degToRad),
      sin(0.0 * degToRad)
    )
    return MetersToLngLatConstants(
      longitude,
      latitude,
      rotation
    )
  }

  /**
   * Computes the meter coordinate of a longitude and latitude coordinate relative to the origin.
   *
   * @param point original longitude (X) and latitude (Y) to compute points for
   * @return CoordinateD point of related meters in relation to provided origin
   */
  override fun transform(point: CoordinateD): CoordinateD {
    // Longitude offset from the origin in radians.
    val dl: Double = point.x * degToRad - forward.origin.lambda
    val cosDl: Double = cos(dl)
    val sinDl: Double = sin(dl)
    val nDivDTerm1: Double = forward.origin.cosSquare * sinDl.pow(2)
    val nDivDTerm2: Double = (forward.origin.cosSin - forward.origin.cosSin * cosDl).pow(2)
    val nDivDTerm3: Double = forward.origin.sinSquare + forward.origin.cosSquare * cosDl
    val n: Double = sqrt(nDivDTerm1 + nDivDTerm2)
    // Great-circle angle between origin and the point at origin latitude; the sign of dl puts it
    // east or west.
    val xOffset1: Double = atan2(n, nDivDTerm3)
    val xOffset2: Double = xOffset1 * sign(dl)
    // Angle times radius gives arc length in the unit of earthRadius.
    val xOffset3: Double = xOffset2 * earthRadius
    val dlt: Double = point.y * degToRad
    // Latitude offset sets the sign of the y distance: points south of the origin get negative y.
    val dlm: Double = dlt - forward.origin.theta
    val cosDlm: Double = cos(dlt)
    val sinDlm: Double = sin(dlt)
    val nyDivDyTerm1 = forward.y.sinDl * cosDlm
    val nyDivDyTerm2 = sinDlm * forward.origin.cos - forward.y.cosDlSin * cosDlm
    val nyDivDyTerm3 = sinDlm * forward.origin.sin + forward.y.cosDlCos * cosDlm
    // Great-circle angle along the origin meridian to the point's latitude.
    val ny = sqrt(nyDivDyTerm1.pow(2) + nyDivDyTerm2.pow(2))
    val yOffset1: Double = atan2(ny, nyDivDyTerm3)
    val yOffset2: Double = yOffset1 * sign(dlm)
    val yOffset3: Double = yOffset2 * earthRadius
    val o: CoordinateD = CoordinateD(xOffset3, yOffset3)
    val rotatedX: Double = (o.x - origin.x) * forward.rotate.cos + (o.y - origin.y) * forward.rotate.sin
    // Scaling by 100, rounding to Int and dividing gives two decimals: 12.3456 becomes 12.35.
    // Values beyond Int range clamp.
    val rx: Double = (origin.x + rotatedX) * 10.0.pow(2)
    val rxq: Int = rx.roundToInt()
    val rtnX = rxq / 10.0.pow(2)
    val rotatedY: Double = (o.y - origin.y) * forward.rotate.cos - (o.x - origin.x) * forward.rotate.sin
    val ry: Double = (origin.y + rotatedY) * 10.0.pow(2)
    val ryq: Int = ry.roundToInt()
    val rtnY = ryq / 10.0.pow(2)
    return CoordinateD(rtnX, rtnY) // Rounded off to two decimals (double precision).
  }

  /**
   * Computes longitude and latitude coordinates from a meter coordinate relative to the origin.
   *
   * @param point meters coordinate to compute longitude latitude values for
   * @return longitude and latitude representation of provided coordinates
   */
  override fun inverseTransform(point: CoordinateD): CoordinateD {
    // The input is rounded to two decimals before inversion, so the result matches transform
    // output precision.
    val rotatedX: Double = (point.x - origin.x) * inverse.rotate.cos + (point.y - origin.y) * inverse.rotate.sin
    val rx: Double = (origin.x + rotatedX) * 10.0.pow(2)
    val rxq: Int = rx.roundToInt()
    val rtnX = rxq / 10.0.pow(2)
    val rotatedY: Double = (point.y - origin.y) * inverse.rotate.cos - (point.x - origin.x) * inverse.rotate.sin
    val ry: Double = (origin.y + rotatedY) * 10.0.pow(2)
    val ryq: Int = ry.roundToInt()
    val rtnY = ryq / 10.0.pow(2)
    val cr = CoordinateD(rtnX, rtnY)
    val p: Double = sqrt(cr.x.pow(2) + cr.y.pow(2)) // The rounded off p.
    // Bearing from north, since x is east and y is north.
    val d: Double = atan2(cr.x, cr.y)
    // Spherical destination formula: latitude reached after travelling angle p / earthRadius along
    // bearing d from the origin.
    val phi: Double = asin(sin(inverse.latitude) * cos(p / earthRadius) + cos(inverse.latitude) * sin(p / earthRadius) * cos(d))
    // Longitude offset of that destination point, added to the origin longitude.
    val lon: Double = inverse.longitude + atan2(
      sin(d) * sin(p / earthRadius) * cos(inverse.latitude),
      cos(p / earthRadius) - sin(inverse.latitude) * sin(phi))
    return CoordinateD(lon * radToDeg, phi * radToDeg)
  }
}
