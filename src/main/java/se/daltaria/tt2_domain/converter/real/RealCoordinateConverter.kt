/*
 * Converts longitude/latitude degrees to meters on a local plane centred on lngLatOrigin and
 * turned by mapAngleInDegrees, converts back again, and scales between meters and pixels. Two
 * constant sets built at construction hold the origin trig and rotation for each direction. The
 * forward path measures signed arc distances east and north of the origin, rotates them, and
 * rounds to hundredths. The reverse path rotates back and walks the resulting distance and bearing
 * over the sphere from the origin.
 */
package se.daltaria.tt2_domain.converter.real

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sign
import kotlin.math.sin
import se.daltaria.tt2_domain.model.generic.CoordinateD

class RealCoordinateConverter(
    private val lngLatOrigin: CoordinateD,
    private val mapAngleInDegrees: Double,
    private val earthRadiusInMeters: Double = 6_378_137.0,
    private val pixelsPerMeter: Double = 50.0
) : ICoordinateConverter {
    /**
     * Pivot of both rotations, a default-constructed CoordinateD.
     */
    private val meterOrigin: CoordinateD = CoordinateD()

    /**
     * These must stay declared above lngLatToMetersConstants, because properties initialise in
     * order and degreesToRadians would otherwise read 0.0 while the constants are built.
     */
    private val oneDegreeInRadians = Math.PI / 180.0
    private val oneRadiansInDegree = 180.0 / Math.PI

    private val lngLatToMetersConstants = buildLngLatToMetersConstants(
        lngLatOrigin,
        mapAngleInDegrees
    )

    private fun buildLngLatToMetersConstants(
        lngLatOrigin: CoordinateD,
        mapAngleInDegrees: Double
    ): LngLatToMetersConstants {
        val cosPhi = cos(degreesToRadians(lngLatOrigin.y))
        val sinPhi = sin(degreesToRadians(lngLatOrigin.y))

        val origin = LngLatToMetersConstants.Origin(
            lambda = degreesToRadians(lngLatOrigin.x),
            theta = degreesToRadians(lngLatOrigin.y),
            cos = cosPhi,
            sin = sinPhi,
            cosSquare = cosPhi.pow(2),
            sinSquare = sinPhi.pow(2),
            cosSin = cosPhi * sinPhi
        )

        // Since cos(0) = 1 and sin(0) = 0, these fields hold 0, sinPhi and cosPhi for the origin
        // latitude.
        val y = LngLatToMetersConstants.Y(
            sinDl = sin(0.0),
            cosDlSin = cos(0.0) * sinPhi,
            cosDlCos = cos(0.0) * cosPhi
        )

        // The negated angle turns the forward rotation clockwise by mapAngleInDegrees; with 90
        // degrees, (10, 0) becomes (0, -10) after rounding.
        val rotate = Rotate(
            cos(degreesToRadians(-mapAngleInDegrees)),
            sin(degreesToRadians(-mapAngleInDegrees))
        )

        return LngLatToMetersConstants(
            origin = origin,
            y = y,
            rotate = rotate
        )
    }

    private val metersToLngLatConstants = buildMetersToLngLatConstants(
        lngLatOrigin,
        mapAngleInDegrees
    )

    /**
     * Uses the positive map angle so that rotateMetersToLngLat turns points back the other way.
     */
    private fun buildMetersToLngLatConstants(
        lngLatOrigin: CoordinateD,
        mapAngleInDegrees: Double
    ): MetersToLngLatConstants =
        MetersToLngLatConstants(
            degreesToRadians(lngLatOrigin.x),
            degreesToRadians(lngLatOrigin.y),
            Rotate(
                cos(degreesToRadians(mapAngleInDegrees)),
                sin(degreesToRadians(mapAngleInDegrees))
            )
        )

    private fun degreesToRadians(degrees: Double): Double = oneDegreeInRadians * degrees

    override fun lngLatToMeters(point: CoordinateD): CoordinateD =
        rotateLngLatToMeters(
            meterOrigin,
            CoordinateD(
                determineLngLatToMetersX(point.x),
                determineLngLatToMetersY(point.y)
            )
        )

    /**
     * Arc length from the origin to the point at the origin's latitude and the given longitude.
     * The atan2 gives their central angle from the precomputed origin terms, and sign(dl) makes
     * points west of the origin negative; equal longitudes give 0.
     */
    private fun determineLngLatToMetersX(
        longitude: Double
    ): Double {
        val dl = degreesToRadians(longitude) - lngLatToMetersConstants.origin.lambda
        val cosDl = cos(dl)
        val sinDl = sin(dl)

        val xAngle = (
                atan2(
                    kotlin.math.sqrt(
                        (lngLatToMetersConstants.origin.cosSquare * sinDl.pow(2))
                            .plus(
                                (lngLatToMetersConstants.origin.cosSin - (lngLatToMetersConstants.origin.cosSin * cosDl))
                                    .pow(2)
                            )
                    ),
                    (lngLatToMetersConstants.origin.sinSquare)
                        .plus(lngLatToMetersConstants.origin.cosSquare * cosDl)
                ) * sign(dl)
                )

        return earthRadiusInMeters * xAngle
    }

    /**
     * Central angle from the origin to the point at the origin's longitude. The stored Y terms
     * reduce this to atan2(|sin dt|, cos dt) times sign(dt), which is R·dt for |dt| under 90
     * degrees, so one degree north gives about 111319.49 m before rotation.
     */
    private fun determineLngLatToMetersY(latitude: Double): Double {
        val phi = degreesToRadians(latitude)
        val dt = phi - lngLatToMetersConstants.origin.theta

        val cosPhi = cos(phi)
        val sinPhi = sin(phi)

        val yAngle = (
                atan2(
                    kotlin.math.sqrt(
                        ((lngLatToMetersConstants.y.sinDl * cosPhi).pow(2))
                            .plus((lngLatToMetersConstants.origin.cos * sinPhi - lngLatToMetersConstants.y.cosDlSin * cosPhi).pow(2))
                    ),
                    (lngLatToMetersConstants.origin.sin * sinPhi)
                        .plus(lngLatToMetersConstants.y.cosDlCos * cosPhi)
                ) * sign(dt)
                )

        return earthRadiusInMeters * yAngle
    }

    /**
     * Standard 2D rotation of point about center using the forward (negated-angle) constants, with
     * each axis rounded to hundredths.
     */
    private fun rotateLngLatToMeters(center: CoordinateD, point: CoordinateD): CoordinateD =
        CoordinateD(
            round((lngLatToMetersConstants.rotate.cos * (point.x - center.x)) - (lngLatToMetersConstants.rotate.sin * (point.y - center.y)) + center.x),
            round((lngLatToMetersConstants.rotate.cos * (point.y - center.y)) + (lngLatToMetersConstants.rotate.sin * (point.x - center.x)) + center.y)
        )

    /**
     * Rounds to two decimals through Int, so 3.14159 becomes 314.159, then 314, then 3.14.
     * roundToInt clamps to the Int range, so this holds only for magnitudes under about
     * 21,474,836.47.
     */
    private fun round(value: Double): Double = (value * 100).roundToInt() / 100.0

    /**
     * Rotates back, then reads the vector as distance r and bearing theta (measured from +y toward
     * +x) and applies the spherical destination formulas from the origin. A rotated point of (0,
     * 0) gives r = 0 and theta = 0, which returns the origin itself.
     */
    override fun metersToLngLat(point: CoordinateD): CoordinateD {
        val newPoint = rotateMetersToLngLat(meterOrigin, point)
        val r = pythagorean(newPoint.x, newPoint.y)
        val theta = atan2(newPoint.x, newPoint.y)

        val lat = asin(
            sin(metersToLngLatConstants.latitude) * cos(r / earthRadiusInMeters) +
                    cos(metersToLngLatConstants.latitude) * sin(r / earthRadiusInMeters) * cos(theta)
        )
        // atan2 keeps the longitude offset in the right quadrant, and it needs the lat computed
        // just above.
        val lng = metersToLngLatConstants.longitude + atan2(
            sin(theta) * sin(r / earthRadiusInMeters) * cos(metersToLngLatConstants.latitude),
            cos(r / earthRadiusInMeters) - sin(metersToLngLatConstants.latitude) * sin(lat)
        )

        return CoordinateD(radiansToDegrees(lng), radiansToDegrees(lat))
    }

    private fun rotateMetersToLngLat(center: CoordinateD, point: CoordinateD): CoordinateD = CoordinateD(
        round((metersToLngLatConstants.rotate.cos * (point.x - center.x)) - (metersToLngLatConstants.rotate.sin * (point.y - center.y)) + center.x),
        round((metersToLngLatConstants.rotate.cos * (point.y - center.y)) + (metersToLngLatConstants.rotate.sin * (point.x - center.x)) + center.y)
    )

    private fun radiansToDegrees(radians: Double): Double = radians * oneRadiansInDegree

    /**
     * A plain scale with no offset or rotation; at the default of 50, 2.5 m becomes 125 px.
     */
    override fun metersToPixel(point: CoordinateD): CoordinateD =
        CoordinateD(point.x * pixelsPerMeter, point.y * pixelsPerMeter)

    /**
     * Divides by the same factor as metersToPixel; a pixelsPerMeter of 0 gives infinite or NaN
     * results.
     */
    override fun pixelsToMeter(point: CoordinateD): CoordinateD =
        CoordinateD(point.x / pixelsPerMeter, point.y / pixelsPerMeter)

    private fun pythagorean(
        xDiff: Double,
        yDiff: Double
    ): Double = kotlin.math.sqrt(xDiff.pow(2) + yDiff.pow(2))
}
