/*
 * Declares what a floor level exposes: its size in meters and pixel scale, optional north offset
 * and geomagnetic values, swap locations, zones, Wi-Fi access points, coordinate checks, and
 * initiate and dispose calls.
 */
package se.tt2.vps.pub.models.floor

import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.tt2.vps.pub.models.wifi.AccessPoint
import se.tt2.vps.pub.models.zones.Zone

interface VPSFloorLevel {
    val pixelsPerMeter: Double
    val northOffset: Float?
    fun get2DArrayMap(fixedPixelsPerMeters: Float): Array<FloatArray>?
    fun isValidCoordinate(x: Double, y: Double): Boolean
    fun isValidCoordinate(x: Float, y: Float): Boolean
    fun dispose()
    fun initiate()

    val swapLocations: List<SwapLocation>
    /**
     * Zones may be null, unlike swap locations and access points.
     */
    val zones: List<Zone>?

    val id: Long
    val heightInMeters: Double
    val widthInMeters: Double

    /**
     * The ceiling height of a floor.
     */
    val ceilingHeightInMeters: Double?

    val geomagneticInclination: Float?

    val geomagneticDeclination: Float?

    val geomagneticMagnitude: Float?

    val accessPoints: List<AccessPoint>
}
