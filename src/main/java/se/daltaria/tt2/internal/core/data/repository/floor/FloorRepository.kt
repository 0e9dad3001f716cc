/*
 * Declares the contract for floor navigation data: mutable state (a FloorData map keyed by Long,
 * the active RTLSOptions, pathfinder settings), read-only properties such as converters,
 * pathfinder, nav graph, map fence and zones, and suspend functions that fetch resources by URL
 * suffix or save and reload them by RTLS options id.
 */
package se.daltaria.tt2.internal.core.data.repository.floor

import se.tt2.pathfinder.models.NavGraph
import se.daltaria.tt2.internal.core.model.positionkit.FloorData
import se.daltaria.tt2.pub.positionkit.settings.PathfinderSettings
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.converter.real.ICoordinateConverter
import se.daltaria.tt2_domain.model.central.floordata.NavGraphDTO
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.nav.mapfence.MapFence
import se.daltaria.tt2_domain.model.central.nav.offsetzones.OffsetZone
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder

internal interface FloorRepository {

    /**
     * Declared var, so implementations must allow the whole map to be replaced, not only mutated
     * in place.
     */
    var floorData: MutableMap<Long, FloorData>
    var activeFloor: RTLSOptions?
    var pathfinderSettings: PathfinderSettings

    val realWorldCoordinateConverter: ICoordinateConverter?
    val coordinateConverter: CoordinateConverter
    /**
     * Non-null although activeFloor may be null, so callers get no null signal from this property.
     */
    val activeFloorData: FloorData
    val pathfinder: IDomainPathfinder
    val navGraph: NavGraph?
    val mapFence: MapFence?
    val zones: ZoneFeatureCollection?
    val offsetZones: List<OffsetZone>?
    val metersToNextFloor: Float

    fun onDestroy()

    /**
     * Nav graph and access points come back parsed, while map fence, zones and offset zones come
     * back as strings, offset zones possibly null.
     */
    suspend fun fetchNavGraph(urlSuffix: String): NavGraphDTO
    suspend fun saveNavGraph(rtlsOptionsId: Long, navGraphDTO: NavGraphDTO)
    suspend fun getNavGraphFromLocalStorage(rtlsOptionsId: Long): NavGraphDTO?
    suspend fun fetchMapFence(urlSuffix: String): String
    /**
     * Takes a parsed MapFence although fetchMapFence returns a String, so callers must parse
     * between fetching and saving.
     */
    suspend fun saveMapFence(rtlsOptionsId: Long, mapFence: MapFence)
    suspend fun getMapFenceFromLocalStorage(rtlsOptionsId: Long): MapFence?
    suspend fun saveZones(rtlsOptionsId: Long, zonesJson: String)
    suspend fun getZonesFromLocalStorage(rtlsOptionsId: Long): String?
    suspend fun fetchZones(urlSuffix: String): String
    suspend fun fetchOffsetZones(urlSuffix: String): String?
    suspend fun fetchAccessPoints(urlSuffix: String): List<AccessPoint>
    suspend fun saveAccessPoints(rtlsOptionsId: Long, accessPointList: List<AccessPoint>)
    suspend fun getAccessPointsFromLocalStorage(rtlsOptionsId: Long): List<AccessPoint>?

    fun disposePathfinder()

}
