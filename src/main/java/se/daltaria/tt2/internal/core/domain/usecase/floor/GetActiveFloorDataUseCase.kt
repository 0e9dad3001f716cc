/*
 * Exposes the repository's active floor data as a callable use case, reading it afresh on each
 * invoke with nothing cached.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.model.positionkit.FloorData

internal class GetActiveFloorDataUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    public operator fun invoke(): FloorData = floorRepository.activeFloorData
}
