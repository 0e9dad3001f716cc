package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.converter.real.ICoordinateConverter

internal class GetRealWorldCoordinateConverterUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    /**
     * Unlike the init use case, this returns a non-null converter taken straight from the
     * repository.
     */
    public operator fun invoke(): ICoordinateConverter =
        floorRepository.realWorldCoordinateConverter
}
