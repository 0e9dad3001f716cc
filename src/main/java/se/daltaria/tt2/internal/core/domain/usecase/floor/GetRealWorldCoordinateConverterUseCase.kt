package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.converter.real.ICoordinateConverter

internal class GetRealWorldCoordinateConverterUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    /**
     * Returns the converter taken straight from the repository; null until the active floor's
     * real-world converter has been initialised.
     */
    public operator fun invoke(): ICoordinateConverter? =
        floorRepository.realWorldCoordinateConverter
}
