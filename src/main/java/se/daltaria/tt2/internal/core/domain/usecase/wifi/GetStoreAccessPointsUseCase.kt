package se.daltaria.tt2.internal.core.domain.usecase.wifi

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

/**
 * Provides representations of active stores WiFi AccessPoints.
 *
 * @property floorRepository
 */
internal class GetStoreAccessPointsUseCase(private val floorRepository: FloorRepository) {

    /**
     * Get representation of active WiFi Access Points.
     *
     * @return List of active AccessPoints or an empty list.
     */
    operator fun invoke(): List<AccessPoint> {
        // Floors whose access points are null are skipped rather than failing; with no floors or
        // no access points the result is an empty list.
        return floorRepository.floorData.mapNotNull { it.value.accessPoints }.flatten()
    }
}
