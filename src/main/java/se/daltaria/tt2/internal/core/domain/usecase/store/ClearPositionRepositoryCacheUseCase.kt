/*
 * Clears the position repository's cache on demand; the repository is a public property, so
 * callers can reach it too.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository

internal class ClearPositionRepositoryCacheUseCase @Inject constructor(
    val positionRepository: PositionRepository
) {
    operator fun invoke() {
        positionRepository.clearCache()
    }
}
