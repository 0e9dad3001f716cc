package se.daltaria.tt2.internal.core.domain.usecase.wifi

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

/**
 * Provides [AccessPoint] matching provided bssid from stored floor data.
 *
 * @property floorRepository
 */
internal class GetAccessPointMatchingBssidUseCase(
    private val floorRepository: FloorRepository
) {

    /**
     * Get requested AP if matching in active data.
     *
     * @param bssid BSSID of requested AP.
     * @return [AccessPoint] matching requested bssid, if found in active store data.
     */
    operator fun invoke(bssid: String): AccessPoint? {
        // Floors with no access points are dropped and the rest flattened, so the first match in
        // floor order wins. Both sides drop one character, so "…:a1" and "…:a7" match.
        return floorRepository.floorData
            .mapNotNull {
                it.value.accessPoints
            }.flatten().find { ap ->
                // The last character of a BSSID is ignored when comparing
                ap.bssids.any { it.dropLast(1) == bssid.dropLast(1) }
            }
    }
}
