/*
 * Holds per-floor map data and a lazily built pathfinder for the active floor, and moves floor
 * resources between the network and local DAOs. The fetch methods download the nav graph, map
 * fence, zones, offset zones and access points, swapping the URL base when a resource override is
 * configured. Each save/get pair stores one of those results under an rtlsOptionsId and reads it
 * back. The active-floor getters all look up floorData by activeFloor's id, so both must be set
 * before any of them is read; onDestroy disposes the pathfinder and clears both.
 */
package se.daltaria.tt2.internal.core.data.repository.floor

import se.tt2.pathfinder.models.NavGraph
import se.daltaria.tt2.internal.core.common.extensions.replaceBaseUrlWith
import se.daltaria.tt2.internal.core.common.extensions.toAccessPoint
import se.daltaria.tt2.internal.core.common.extensions.toMapFence
import se.daltaria.tt2.internal.core.common.extensions.toNavGraphDTO
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.database.dao.AccessPointDao
import se.daltaria.tt2.internal.core.database.dao.MapFenceDao
import se.daltaria.tt2.internal.core.database.dao.NavGraphDao
import se.daltaria.tt2.internal.core.database.dao.ZonesDao
import se.daltaria.tt2.internal.core.database.model.storedata.AccessPointEntity
import se.daltaria.tt2.internal.core.database.model.storedata.MapFenceEntity
import se.daltaria.tt2.internal.core.database.model.storedata.MapFencePolygonEntity
import se.daltaria.tt2.internal.core.database.model.storedata.MapZonesEntity
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphEntity
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphVerticeEntity
import se.daltaria.tt2.internal.core.domain.usecase.pathfinder.InitPathfinderUseCase
import se.daltaria.tt2.internal.core.model.positionkit.FloorData
import se.daltaria.tt2.internal.core.network.clients.ApiService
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

internal class FloorRepositoryImpl(
    val apiService: ApiService,
    private val mapFenceDao: MapFenceDao,
    private val navGraphDao: NavGraphDao,
    private val zonesDao: ZonesDao,
    private val accessPointDao: AccessPointDao
) : FloorRepository {

    companion object {
        private const val TAG = "FloorRepository"
    }

    /**
     * Its id picks the floorData entry; changing it does not reset mPathfinder, so
     * disposePathfinder must be called for the next pathfinder read to use the new floor.
     */
    override var activeFloor: RTLSOptions? = null

    /**
     * Cache behind pathfinder; filled on first read and cleared only by disposePathfinder.
     */
    private var mPathfinder: IDomainPathfinder? = null

    override var pathfinderSettings: PathfinderSettings = PathfinderSettings()

    /**
     * Only whole-map assignments go through this setter and are logged; puts into the existing map
     * are not.
     */
    override var floorData: MutableMap<Long, FloorData> = mutableMapOf()
        set(value) {
            TT2Log.d("$TAG.floorData: onSet $value")
            field = value
        }

    /**
     * Throws in two cases: no active floor, or no entry for its id. For example, activeFloor with
     * id 7 and floorData holding only key 3 fails with "No floorData for active floor".
     */
    override val activeFloorData: FloorData
        get() = floorData[(activeFloor ?: throw UninitializedPropertyAccessException("Active floor not set")).id]
            ?: throw UninitializedPropertyAccessException("No floorData for active floor")

    override val navGraph: NavGraph
        get() = activeFloorData.navGraph

    override val mapFence: MapFence
        get() = activeFloorData.mapFence

    /**
     * Unlike the other getters, this returns null instead of throwing when no floor is active, but
     * it still throws if a floor is active without data.
     */
    override val zones: ZoneFeatureCollection?
        get() = if (activeFloor == null) null else activeFloorData.zones

    override val offsetZones: List<OffsetZone>
        get() = activeFloorData.offsetZones

    override val metersToNextFloor: Float
        get() = activeFloorData.metersToNextFloor

    override val coordinateConverter: CoordinateConverter
        get() = activeFloorData.coordinateConverter

    override val realWorldCoordinateConverter: ICoordinateConverter?
        get() = activeFloorData.realWorldCoordinateConverter


    /**
     * Built from the active floor's converter, nav graph and the pathfinderSettings current at
     * that moment; later changes to pathfinderSettings do not reach the cached instance until it
     * is disposed.
     */
    override val pathfinder: IDomainPathfinder
        get() {
            val floor = activeFloor
            if (floor != null) {
                if (mPathfinder == null) {
                    mPathfinder = InitPathfinderUseCase().invoke(
                        floorLevel = floor,
                        converter = coordinateConverter,
                        navGraph = navGraph,
                        pathfinderSettings = pathfinderSettings
                    )
                }
                // The let is needed because mPathfinder is a mutable property and cannot be smart
                // cast after the null check.
                mPathfinder?.let { return it }
            }

            // Reached only when activeFloor is null.
            throw UninitializedPropertyAccessException()
        }


    override fun disposePathfinder() {
        // The instance is destroyed before the reference is dropped, so the next pathfinder read
        // builds a new one.
        mPathfinder?.onDestroy()
        mPathfinder = null
    }

    override fun onDestroy() {
        // Disposing first means the pathfinder is torn down before the floor and data it was built
        // from are cleared.
        disposePathfinder()
        activeFloor = null
        floorData = mutableMapOf()
    }

    override suspend fun fetchNavGraph(url: String): NavGraphDTO {
        // When tt2ResourceUrlOverride is non-null, the URL's base is replaced with it; otherwise
        // the URL is used as given. The other fetch methods follow the same rule.
        val baseUrl = apiService.connectionSettings.tt2ResourceUrlOverride
        return apiService.tt2S3Client.fetchNavGraphFromUrl(
            baseUrl?.let {
                url.replaceBaseUrlWith(baseUrl)
            } ?: url
        )
    }

    /**
     * Returns the downloaded body as text; parsing it into a MapFence is left to the caller.
     */
    override suspend fun fetchMapFence(url: String): String {
        val baseUrl = apiService.connectionSettings.tt2ResourceUrlOverride
        return apiService.tt2S3Client.downloadFileFromUrl(
            baseUrl?.let {
                url.replaceBaseUrlWith(baseUrl)
            } ?: url
        )
    }

    /**
     * Returns the zones file as raw text, which saveZones stores as-is.
     */
    override suspend fun fetchZones(url: String): String {
        val baseUrl = apiService.connectionSettings.tt2ResourceUrlOverride
        return apiService.tt2S3Client.downloadFileFromUrl(
            baseUrl?.let {
                url.replaceBaseUrlWith(baseUrl)
            } ?: url
        )
    }

    /**
     * Offset zones have no save/get pair here, so this text is not persisted by this class.
     */
    override suspend fun fetchOffsetZones(url: String): String {
        val baseUrl = apiService.connectionSettings.tt2ResourceUrlOverride
        return apiService.tt2S3Client.downloadFileFromUrl(
            baseUrl?.let {
                url.replaceBaseUrlWith(baseUrl)
            } ?: url
        )
    }

    /**
     * The S3 client parses the download into AccessPoint objects, which saveAccessPoints can store
     * directly.
     */
    override suspend fun fetchAccessPoints(url: String): List<AccessPoint> {
        val baseUrl = apiService.connectionSettings.tt2ResourceUrlOverride
        return apiService.tt2S3Client.fetchAccessPointsFromUrl(
            baseUrl?.let {
                url.replaceBaseUrlWith(baseUrl)
            } ?: url
        )
    }

    /**
     * Writes the header row and then one row per polygon. Any exception is logged and swallowed,
     * so a caller cannot tell whether the fence was stored.
     */
    override suspend fun saveMapFence(rtlsOptionsId: Long, mapFence: MapFence) {
        try {
            suspendDebugTime("$TAG.saveMapFence ") {
                mapFenceDao.insertOrReplaceMapFence(
                    MapFenceEntity(
                        rtlsOptionsId = rtlsOptionsId,
                        width = mapFence.width,
                        height = mapFence.height
                    )
                )

                // index records each polygon's position in the list, so the stored rows carry their
                // original order.
                mapFenceDao.insertOrReplaceMapFencePolygons(
                    mapFence.polygons.mapIndexed { index, polygon ->
                        MapFencePolygonEntity(
                            index = index,
                            rtlsOptionsId = rtlsOptionsId,
                            polygons = polygon
                        )
                    }
                )
            }
        } catch (e: Exception) {
            TT2Log.w("$TAG.saveMapFence error ", e)
        }
    }

    override suspend fun getMapFenceFromLocalStorage(rtlsOptionsId: Long): MapFence? {
        // Checks the id again on the rows the DAO returns and converts the first match; gives null
        // when nothing is stored.
        return mapFenceDao.getMapFenceWithData(rtlsOptionsId).find {
            it.mapFence.rtlsOptionsId == rtlsOptionsId
        }?.toMapFence()
    }

    /**
     * Same pattern as saveMapFence: one header row with spacing and vertex count, then the vertex
     * rows. Failures are logged and not rethrown.
     */
    override suspend fun saveNavGraph(rtlsOptionsId: Long, navGraph: NavGraphDTO) {
        try {
            suspendDebugTime("$TAG.saveNavGraph ") {
                navGraphDao.insertOrReplaceNavGraph(
                    NavGraphEntity(
                        rtlsOptionsId = rtlsOptionsId,
                        spacing = navGraph.spacing,
                        numVertices = navGraph.num_vertices
                    )
                )

                navGraphDao.insertOrReplaceNavGraphVertices(
                    navGraph.vertices.map {
                        // Each vertex keeps its own id, and its x and y are stored as pixel
                        // coordinates.
                        NavGraphVerticeEntity(
                            id = it.id,
                            rtlsOptionsId = rtlsOptionsId,
                            cost = it.cost,
                            xInPixels = it.x,
                            yInPixels = it.y,
                            neighbors = it.neighbors
                        )
                    }
                )
            }
        } catch (e: Exception) {
            TT2Log.w("$TAG.saveNavGraph error ", e)
        }
    }

    override suspend fun getNavGraphFromLocalStorage(rtlsOptionsId: Long): NavGraphDTO? {
        // Gives null when no row has this id, so callers can fall back to fetchNavGraph.
        return navGraphDao.getNavGraphWithData(rtlsOptionsId).find {
            it.navGraph.rtlsOptionsId == rtlsOptionsId
        }?.toNavGraphDTO()
    }

    override suspend fun saveZones(rtlsOptionsId: Long, zonesJson: String) {
        // Unlike the map fence and nav graph saves, there is no try here, so DAO exceptions reach
        // the caller.
        suspendDebugTime("$TAG.saveZones ") {
            zonesDao.insertOrReplace(
                MapZonesEntity(rtlsOptionsId = rtlsOptionsId, zonesJson = zonesJson)
            )
        }
    }

    override suspend fun getZonesFromLocalStorage(rtlsOptionsId: Long): String? {
        return suspendDebugTime("$TAG.getZonesFromLocalStorage ") {
            // Gives null when no zones row exists for this id.
            zonesDao.get(rtlsOptionsId)?.zonesJson
        }
    }

    override suspend fun saveAccessPoints(rtlsOptionsId: Long, accessPoints: List<AccessPoint>) {
        // Exceptions from the DAO reach the caller here as well. Every access point is stored
        // under the same rtlsOptionsId.
        suspendDebugTime("$TAG.saveAccessPoints ") {
            accessPointDao.insertOrReplace(
                accessPoints.map { accessPoint ->
                    AccessPointEntity(
                        identifier = accessPoint.identifier,
                        rtlsOptionsId = rtlsOptionsId,
                        bssids = accessPoint.bssids,
                        position = accessPoint.position
                    )
                }
            )
        }
    }

    override suspend fun getAccessPointsFromLocalStorage(rtlsOptionsId: Long): List<AccessPoint>? {
        return suspendDebugTime("$TAG.getAccessPointsFromLocalStorage ") {
            // ifEmpty turns an empty result into null, so "nothing stored" looks the same to
            // callers as a missing zones or nav graph entry.
            accessPointDao.get(rtlsOptionsId).map { entity ->
                entity.toAccessPoint()
            }.ifEmpty { null }
        }
    }
}
