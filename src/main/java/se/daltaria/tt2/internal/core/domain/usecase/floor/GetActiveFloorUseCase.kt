/*
 * Returns the repository's active floor options, read on every call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.location.RTLSOptions

internal class GetActiveFloorUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    /**
     * Throws a plain Exception when no floor is active; GetHasActiveFloorUseCase checks the same
     * field without throwing.
     */
    public operator fun invoke(): RTLSOptions = floorRepository.activeFloor
        ?: throw Exception("No active floor")
}
