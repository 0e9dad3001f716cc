/*
 * Downloads offset zone JSON with retries, loads it into the shared OffsetZoneService and returns
 * the service's zone list. A null url or download gives null, and so does any exception, which is
 * logged and swallowed because maps may lack offset zones. There is no local-storage fallback.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.nav.offsetzones.OffsetZone
import se.daltaria.tt2_domain.model.central.nav.offsetzones.OffsetZoneService

internal class FetchOffsetZonesUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {

    suspend operator fun invoke(url: String?): List<OffsetZone>? =
        try {
            retry(retryMessage = "FetchOffsetZonesUseCase ") {
                url?.let {
                    floorRepository.fetchOffsetZones(url)?.let { json ->
                        OffsetZoneService.initOffsetZones(json)
                        // The list is read back from the service's shared state after initialising
                        // it, and a null list becomes empty.
                        OffsetZoneService.offsetZones.orEmpty()
                    }
                }
            }
        } catch (e: Exception) {
            TT2Log.d("Failed to download and init offsetZones, map either don't need or are missing them", e)
            null
        }
}
