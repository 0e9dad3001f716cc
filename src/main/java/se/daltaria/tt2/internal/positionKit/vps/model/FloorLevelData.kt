/*
 * Presents a floor's `FloorData` as a `VPSFloorLevel`. Sizes, ids, magnetic values, access points,
 * swap locations and zones are converted once at construction, with null lists turned into empty
 * ones. Coordinate checks take metres, convert them to pixels and ask the floor's map fence.
 * `get2DArrayMap` builds a grid that marks which cells are outside the fence and keeps the most
 * recent one until `dispose` clears it.
 */
package se.daltaria.tt2.internal.positionKit.vps.model

import se.tt2.vps.pub.extensions.meterToPixels
import se.tt2.vps.pub.models.floor.VPSFloorLevel
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.tt2.vps.pub.models.wifi.AccessPoint
import se.tt2.vps.pub.models.zones.Zone
import se.daltaria.tt2.internal.core.common.extensions.toVPSAccessPoint
import se.daltaria.tt2.internal.core.common.extensions.toVPSSwapLocation
import se.daltaria.tt2.internal.core.model.positionkit.FloorData
import se.daltaria.tt2.internal.positionKit.vps.extensions.toVPSZones
import se.daltaria.tt2_domain.converter.fromMeterToPixels

class FloorLevelData(val floorData: FloorData) : VPSFloorLevel {

    /**
     * This holds only one grid together with the resolution it was built at, so asking for a
     * different resolution replaces it.
     */
    private var _map2D: Pair<Array<FloatArray>, Float>? = null
    /**
     * Access points whose conversion returns null are dropped.
     */
    override val accessPoints: List<AccessPoint> =
        floorData.accessPoints?.mapNotNull { it.toVPSAccessPoint() } ?: emptyList()
    override val ceilingHeightInMeters: Double? = floorData.metersToNextFloor.toDouble()
    override val heightInMeters: Double = floorData.rtlsOptions.heightInMeters.toDouble()
    override val id: Long = floorData.rtlsOptions.id
    override val pixelsPerMeter: Double = floorData.rtlsOptions.pixelsPerMeter.toDouble()
    override val widthInMeters: Double = floorData.rtlsOptions.widthInMeters.toDouble()
    override val geomagneticDeclination: Float? = floorData.geomagneticDeclination
    override val geomagneticInclination: Float? = floorData.geomagneticInclination
    override val geomagneticMagnitude: Float? = floorData.geomagneticMagnitude
    override val northOffset: Float? = floorData.rtlsOptions.north.toFloat()
    override val swapLocations: List<SwapLocation> =
        floorData.swaplocations?.map { it.toVPSSwapLocation() } ?: emptyList()

    /**
     * Zones pass through the domain zone type, using the floor's coordinate converter, before
     * being turned into VPS zones.
     */
    override val zones: List<Zone> =
        floorData.zones?.toTT2Zones(floorData.coordinateConverter)?.toVPSZones() ?: emptyList()

    /**
     * After this, the next `get2DArrayMap` call rebuilds the grid.
     */
    override fun dispose() {
        _map2D = null
    }

    /**
     * Nothing needs setting up, because every value is computed at construction.
     */
    override fun initiate() {

    }

    /**
     * The metre values are converted to pixels as Doubles and only narrowed to Float for the fence
     * check.
     */
    override fun isValidCoordinate(x: Double, y: Double): Boolean {
        return floorData.mapFence.isValidPosition(
            x.fromMeterToPixels(floorData.coordinateConverter).toFloat(),
            y.fromMeterToPixels(floorData.coordinateConverter).toFloat()
        )
    }

    override fun isValidCoordinate(x: Float, y: Float): Boolean {
        return floorData.mapFence.isValidPosition(
            x.fromMeterToPixels(floorData.coordinateConverter),
            y.fromMeterToPixels(floorData.coordinateConverter)
        )
    }

    /**
     * A cached grid is reused only when the requested resolution is exactly equal as a Float. Any
     * other value builds and caches a new grid.
     */
    override fun get2DArrayMap(resolution: Float): Array<FloatArray> {
        if (_map2D != null) {
            if (_map2D!!.second == resolution) {
                return _map2D!!.first
            }
        }

        return createMap2D(resolution).also {
            _map2D = it
        }.first
    }

    private fun createMap2D(resolution: Float): Pair<Array<FloatArray>, Float> {

        // Cell counts are truncated, so a width of 10.3 m at resolution 2 gives 20 columns, not
        // 21. A resolution of 0 gives an empty array. The grid is indexed as [x][y].
        val nrOfPositionsX = (widthInMeters * resolution).toInt()
        val nrOfPositionsY = (heightInMeters * resolution).toInt()

        return Array(nrOfPositionsX) {
            FloatArray(nrOfPositionsY)
        }.apply {

            // Each cell is tested at its centre, so cell x=3 at resolution 2 is checked at (3 +
            // 0.5) / 2 = 1.75 m.
            for (x in 0 until nrOfPositionsX) {
                for (y in 0 until nrOfPositionsY) {
                    this[x][y] = outsideFenceValue(
                        (x + 1f.div(2)) / resolution,
                        (y + 1f.div(2)) / resolution
                    )
                }
            }

        } to resolution

    }


    // 0f for a position inside the map fence, 1f otherwise
    private fun outsideFenceValue(x: Float, y: Float): Float {
        // This converts metres to pixels with the floor's pixels-per-metre value directly, while
        // `isValidCoordinate` uses the coordinate converter instead.
        val pixelPerMeter = floorData.rtlsOptions.pixelsPerMeter

        return if (floorData.mapFence.isValidPosition(
                x.meterToPixels(pixelPerMeter),
                y.meterToPixels(pixelPerMeter)
            )
        ) 0f else 1f
    }

}
