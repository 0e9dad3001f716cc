/*
 * Hands out the repository's coordinate converter, read afresh on each invoke.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.converter.CoordinateConverter

internal class GetCoordinateConverterUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    /**
     * Declared non-null, unlike the real-world converter use case, which may return null.
     */
    public operator fun invoke(): CoordinateConverter =
        floorRepository.coordinateConverter
}
