/*
 * Describes a floor level for outdoor positioning. Only the three geomagnetic values come from the
 * caller. Everything else is fixed: zero size, id 1, 50 pixels per metre, no access points, swap
 * locations or zones, and every coordinate counts as valid.
 */
package se.daltaria.tt2.internal.positionKit.vps.model

import se.tt2.vps.pub.models.floor.VPSFloorLevel
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.tt2.vps.pub.models.wifi.AccessPoint
import se.tt2.vps.pub.models.zones.Zone

class MockFloorLevelDataForOutDoors(
    override val geomagneticDeclination: Float?,
    override val geomagneticInclination: Float?,
    override val geomagneticMagnitude: Float?
) : VPSFloorLevel {

    override val heightInMeters: Double = 0.0
    override val widthInMeters: Double = 0.0
    override val accessPoints: List<AccessPoint> = listOf()
    override val ceilingHeightInMeters: Double? = 0.0
    override val id: Long = 1L
    override val pixelsPerMeter: Double = 50.0
    override val northOffset: Float? = 0.0f
    override val swapLocations: List<SwapLocation> = listOf()
    override val zones: List<Zone> = listOf()

    override fun isValidCoordinate(x: Double, y: Double): Boolean {
        return true
    }

    /**
     * Each call returns a new 2×2 grid of zeros, whatever the resolution. Zero is the value
     * `FloorLevelData` uses for a position inside the fence.
     */
    override fun get2DArrayMap(resolution: Float): Array<FloatArray> {
        return Array(2) { FloatArray(2) }
    }

    override fun isValidCoordinate(x: Float, y: Float): Boolean {
        return true
    }

    /**
     * No cached state exists, so there is nothing to release here or to prepare in `initiate`.
     */
    override fun dispose() {

    }

    override fun initiate() {

    }

}
