/*
 * Keeps one floor level from the given map as the current one and exposes its size, access points,
 * swap locations, zones, scale and geomagnetic values through getters that read whichever level
 * was selected last. Construction selects a level at once, so these getters have a level to read.
 * setFloorLevel initiates the new level and rebuilds the cached map information from it. Point
 * checks go to the current level only, while the all* lists gather data from every level.
 */
package se.tt2.vps.pub

import magnetometer.error.FloatQuad
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.floor.VPSFloorLevel
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.tt2.vps.pub.models.wifi.AccessPoint
import se.tt2.vps.pub.models.zones.Zone

class FloorLevelHandler(
    val floorLevels: Map<Long, VPSFloorLevel>,
    currentFloorLevelId: Long? = null,
    val debug: Boolean = false
) {

    /*
        =============================================
        == Start: Params & Wrapper Data
        =============================================
    */

    private lateinit var _currentFloorLevel: VPSFloorLevel
    val currentFloorLevel: VPSFloorLevel get() = _currentFloorLevel


    data class MapInformation(
        val width: Int,
        val height: Int,
        val mapFenceScale: Double,
        val floorHeight: Double?
    )

    val currentFloorHeightInMeters get() = currentFloorLevel.heightInMeters
    val currentFloorWidthInMeters get() = currentFloorLevel.widthInMeters

    val currentFloorAccessPoints get() = currentFloorLevel.accessPoints
    val currentFloorSwapLocations get() = currentFloorLevel.swapLocations
    val currentZones get() = currentFloorLevel.zones

    val currentPixelsPerMeter get() = currentFloorLevel.pixelsPerMeter
    val currentFloorLevelId get() = currentFloorLevel.id

    val currentFloorCeilingHeightInMeters get() = currentFloorLevel.ceilingHeightInMeters

    /**
     * Must stay declared above the init block: Kotlin runs initializers in order, so a declaration
     * below init would reset this to null after setFloorLevel filled it.
     */
    private var currentMapInformationOrNull: MapInformation? = null
    val currentMapInformation: MapInformation get() {
        return currentMapInformationOrNull?: throw IllegalStateException("FloorLevelHandler: MapInformation = null")
    }

    val currentGeomagneticDeclination get() = currentFloorLevel.geomagneticDeclination
    val currentGeomagneticInclination get() = currentFloorLevel.geomagneticInclination
    val currentGeomagneticMagnitude get() = currentFloorLevel.geomagneticMagnitude
    val currentNorthOffset get() = currentFloorLevel.northOffset

    init {
        // Falls back to the id of the first level the map yields when no id is given, and that id
        // must also be a map key; with an empty map and no id it throws.
        val initLevel = currentFloorLevelId ?: floorLevels.values.firstOrNull()?.id?: throw IllegalStateException("FloorLevelHandler: No floor levels provided to handler")
        setFloorLevel(initLevel)
    }

    fun setFloorLevel(floorLevelId: Long) {
        // An unknown id throws before the assignment, so the previous level and its map
        // information stay current.
        _currentFloorLevel = floorLevels[floorLevelId]?: throw IllegalStateException("FloorLevelHandler: No floor level found for initialFloorLevelId: $floorLevelId")
        currentFloorLevel.initiate()
        // Built after initiate() and truncated to Int, so a floor 12.9 m wide gives width 12; the
        // pixels-per-meter value fills mapFenceScale and the ceiling height fills floorHeight.
        currentMapInformationOrNull = MapInformation(currentFloorWidthInMeters.toInt(), currentFloorHeightInMeters.toInt(), currentPixelsPerMeter, currentFloorCeilingHeightInMeters)

    }

    fun isValidPoint(
        p: CoordinateF
    ): Boolean {
        return isValidCoordinate(p.x.toDouble(), p.y.toDouble())
    }
    fun isValidPoint(
        x: Float,
        y: Float,
    ): Boolean {
        return isValidCoordinate(x.toDouble(), y.toDouble())
    }
    fun isValidPoint(
        x: Double,
        y: Double,
    ): Boolean {
        return isValidCoordinate(x, y)
    }

    /**
     * All isValidPoint overloads widen to Double and end here.
     */
    fun isValidCoordinate(x: Double, y: Double): Boolean {
        return currentFloorLevel.isValidCoordinate(x, y)
    }


    /**
     * Builds a new list on each read from every level's access points in map iteration order,
     * keeping duplicates across levels.
     */
    val allAccessPoints: List<AccessPoint> get() {
        val store = mutableListOf<AccessPoint>()
        floorLevels.values.forEach { floorLevel ->
            store.addAll(floorLevel.accessPoints)
        }
        return store
    }

    val allSwapLocations: List<SwapLocation> get() {
        val store = mutableListOf<SwapLocation>()
        floorLevels.values.forEach { floorLevel ->
            store.addAll(floorLevel.swapLocations)
        }
        return store
    }

    /**
     * Levels whose zones are null add nothing, so the result is an empty list rather than null
     * when no level has zones.
     */
    val allZones: List<Zone> get() {
        val store = mutableListOf<Zone>()
        floorLevels.values.forEach { floorLevel ->
            floorLevel.zones?.let { store.addAll(it) }
        }
        return store
    }


    /*
        =============================================
        == End: Params & Wrapper Data
        =============================================
    */




    /*
        =============================================
        == Start: Helpers
        =============================================
    */

    fun isValidPoint(p: FloatQuad): Boolean = currentFloorLevel.isValidCoordinate(p.first.toDouble(), p.second.toDouble())


}
