/*
 * Fetches zone JSON for a floor level with retries, saves the raw string for that floor and parses
 * it into a ZoneFeatureCollection tagged with the floor id. On any exception it parses the last
 * saved JSON for the floor instead. It throws ExceptionInInitializerError wrapping the cause only
 * when nothing is stored. A null url or a null download returns null without a fallback, because
 * only exceptions reach the catch.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.zone.ZoneDataDTO
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection

internal class FetchZonesUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {

    suspend operator fun invoke(floorLevelId: Long, url: String?): ZoneFeatureCollection? =
        try {
            retry(retryMessage = "FetchZonesUseCase ") {
                //Online
                url?.let { zoneUrl ->
                    floorRepository
                        .fetchZones(zoneUrl)
                        ?.also { json ->
                            //Save the json for use in local storage and return the domain object
                            floorRepository.saveZones(floorLevelId, json)
                        }
                        ?.let { zonesJson ->
                            prepareZoneCollection(zonesJson, floorLevelId)
                        }
                }
            }
        } catch (e: Exception) {
            // The stored JSON goes through the same parsing as the online copy, so a null parse
            // result is returned here too.
            floorRepository
                .getZonesFromLocalStorage(floorLevelId)
                .let { zonesJson ->
                    //Fallback to the latest json if any exists
                    if (zonesJson == null) throw ExceptionInInitializerError(e)
                    TT2Log.d("FetchZonesUseCase: failed fallback to local storage")
                    prepareZoneCollection(zonesJson, floorLevelId)
                }
        }

    /**
     * fromJsonString may return null, and then apply is skipped and the caller gets null.
     */
    private fun prepareZoneCollection(
        zoneJson: String,
        floorLevelId: Long
    ) = ZoneDataDTO.fromJsonString(zoneJson)?.apply {
        // The id comes from the caller rather than the JSON, so the online copy and the stored
        // copy are tagged the same way.
        this.floorLevelId = floorLevelId
    }
}
