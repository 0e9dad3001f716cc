/*
 * Reports whether the repository currently has an active floor, without the exception
 * GetActiveFloorUseCase throws.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository

internal class GetHasActiveFloorUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    public operator fun invoke(): Boolean = floorRepository.activeFloor != null
}
