package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.zone.TT2Zone

internal class GetAllPublicZonesUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    public operator fun invoke(): List<TT2Zone> {
        // Floors without zones are skipped, so the result is empty, not null, when no floor has
        // any zones. Each floor's zones are converted with that floor's own converter.
        return floorRepository.floorData.map {
            it.value.zones?.toTT2Zones(
                it.value.coordinateConverter
            )
        }.filterNotNull().flatMap { it }
    }
}
