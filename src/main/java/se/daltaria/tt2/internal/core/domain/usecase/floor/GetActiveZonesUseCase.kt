/*
 * Returns the active floor's zone collection from the repository as it is held, without converting
 * it.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection

internal class GetActiveZonesUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    /**
     * Null when no zones are held; GetActivePublicZonesUseCase reads this same field and converts
     * it.
     */
    public operator fun invoke(): ZoneFeatureCollection? =
        floorRepository.zones
}
