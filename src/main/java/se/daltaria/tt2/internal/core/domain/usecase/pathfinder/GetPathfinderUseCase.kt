/*
 * Returns the pathfinder that FloorRepository holds, reading the repository property on every
 * call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.pathfinder

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder

internal class GetPathfinderUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {
    operator fun invoke(): IDomainPathfinder = floorRepository.pathfinder
}
