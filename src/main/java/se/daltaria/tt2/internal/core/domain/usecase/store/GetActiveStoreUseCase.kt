/*
 * Returns the active store straight from the store repository, adding no caching or error handling
 * of its own.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository

internal class GetActiveStoreUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    operator fun invoke() = storeRepository.getActiveStore()
}
