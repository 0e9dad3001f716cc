/*
 * Converts the active floor's zone collection into TT2Zone objects, using the repository's current
 * coordinate converter.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.zone.TT2Zone

internal class GetActivePublicZonesUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    /**
     * Yields null, not an empty list, when the repository holds no zones, and toTT2Zones is then
     * never called.
     */
    public operator fun invoke(): List<TT2Zone>? =
        floorRepository.zones?.toTT2Zones(floorRepository.coordinateConverter)
}
