/*
 * Preloads per-floor data for the active store and caches it in the floor repository, keyed by
 * floor id. invoke reads the active store, and each of its RTLS options is then loaded in its own
 * child coroutine. Within one floor, the nav graph, access points, map fence and zones are fetched
 * concurrently, while offsets, floor height, converters and swap locations are resolved one after
 * another. Results are written to floorRepository.floorData only after every floor has finished,
 * so a failure on one floor stops the whole load and nothing is stored.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import se.tt2.pathfinder.models.NavGraph
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchAccessPointsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchMapFenceUseCase
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchNavGraphUseCase
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchOffsetZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.GetHeightToNextFloorUseCase
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2.internal.core.model.positionkit.FloorData
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.location.Store
import se.daltaria.tt2_domain.model.central.nav.mapfence.MapFence
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection

internal class PreLoadAllFloorsUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
    private val floorRepository: FloorRepository,
    private val fetchOffsetZonesUseCase: FetchOffsetZonesUseCase,
    private val fetchNavGraphUseCase: FetchNavGraphUseCase,
    private val fetchZonesUseCase: FetchZonesUseCase,
    private val getHeightToNextFloorUseCase: GetHeightToNextFloorUseCase,
    private val initCoordinateConverterUseCase: InitCoordinateConverterUseCase,
    private val initRealWorldCoordinateConverterUseCase: InitRealWorldCoordinateConverterUseCase,
    private val fetchMapFenceUseCase: FetchMapFenceUseCase,
    private val fetchAccessPointsUseCase: FetchAccessPointsUseCase,
) {

    /**
     * The flag is passed unchanged to every floor's map fence fetch, so one call decides bitmap
     * preloading for all floors.
     */
    suspend operator fun invoke(preloadMapFenceBitMap: Boolean = false) {
        loadFloors(storeRepository.getActiveStore(), preloadMapFenceBitMap)
    }

    private suspend fun loadFloors(store: Store, preloadMapFenceBitMap: Boolean) {
        // coroutineScope returns only after every child has completed, so callers of invoke can
        // read floorData straight after it returns.
        coroutineScope {
            launch {
                val data = store.rtlsOptionsList.map {
                    TT2Log.d("$TAG: ${it.id} Scheduled")
                    // The magnetic field is requested once per floor, in list order, before that
                    // floor's async starts, so these lookups do not overlap with each other.
                    val magneticFieldData = storeRepository.getActiveStoreMagneticField()

                    // Each floor is started here without being awaited, so all floors load in
                    // parallel, and awaitAll keeps the results in rtlsOptionsList order.
                    async {
                        loadFloor(
                            floorLevel = it,
                            preloadMapFenceBitMap = preloadMapFenceBitMap,
                            magneticFieldData = magneticFieldData
                        )
                    }
                }.awaitAll()

                data.forEach {
                    // Entries are put in list order, so if two options share an id, the pair from
                    // the later option is put last.
                    floorRepository.floorData.put(it.first, it.second)
                }
            }.join()
        }
    }

    private suspend fun loadFloor(
        floorLevel: RTLSOptions,
        preloadMapFenceBitMap: Boolean,
        magneticFieldData: MagneticFieldData?
    ) = coroutineScope {
        // All four fetches are started before any await, so they run at the same time; the
        // remaining values below are fetched only after these are awaited.
        val navGraph: Deferred<NavGraph> = async {
            fetchNavGraphUseCase.invoke(floorLevel.id, floorLevel.navGraphUrl)
        }
        val accessPoints: Deferred<List<AccessPoint>?> = async {
            fetchAccessPointsUseCase.invoke(floorLevel.id, floorLevel.accessPointsUrl)
        }
        val mapFence: Deferred<MapFence> = async {
            fetchMapFenceUseCase.invoke(
                rtlsOptionsId = floorLevel.id,
                url = floorLevel.mapFenceUrl,
                preloadBitMap = preloadMapFenceBitMap
            )
        }
        val zones: Deferred<ZoneFeatureCollection?> = async {
            fetchZonesUseCase.invoke(floorLevel.id, floorLevel.mapZonesUrl)
        }

        // This line runs once the fetches are started but before any of them is awaited, so it
        // marks scheduling rather than completion.
        TT2Log.d("$TAG: ${floorLevel.id} Done")
        // Arguments are evaluated top to bottom: for example, offsetZones is fetched only after
        // zones has been awaited. A null offsets result becomes an empty list, and a null magnetic
        // field leaves all three geomagnetic values null.
        floorLevel.id to FloorData(
            rtlsOptions = floorLevel,
            navGraph = navGraph.await(),
            mapFence = mapFence.await(),
            zones = zones.await(),
            offsetZones = fetchOffsetZonesUseCase.invoke(floorLevel.mapOffsetsUrl) ?: emptyList(),
            metersToNextFloor = getHeightToNextFloorUseCase.invoke(floorLevel.id),
            coordinateConverter = initCoordinateConverterUseCase.invoke(floorLevel),
            realWorldCoordinateConverter = initRealWorldCoordinateConverterUseCase.invoke(floorLevel),
            accessPoints = accessPoints.await(),
            swaplocations = storeRepository.swapLocations?.filter { it.rtlsOptionsId == floorLevel.id },
            geomagneticDeclination = magneticFieldData?.declination,
            geomagneticInclination = magneticFieldData?.inclination,
            geomagneticMagnitude = magneticFieldData?.magnitude
        )
    }


    companion object {
        private const val TAG = "PreLoadAllFloorsUseCase"
    }

}
