package se.tt2.vps.pub.extensions

import geo.projection.Projection
import se.tt2.vps.pub.models.coordinate.CoordinateD
import se.tt2.vps.pub.models.coordinate.Location

// Projects around this location with the earth's equatorial radius in meters
fun Location.distanceTo(other: Location): Float = Projection(
    this.toCoordinateD(),
    6.378137E6
).transform(
    other.toCoordinateD()
).distanceTo(CoordinateD(0.0, 0.0)).toFloat()

fun Location.toCoordinateD(): CoordinateD = CoordinateD(this.longitude, this.latitude)
