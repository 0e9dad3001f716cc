/*
 * Sets the active store by id through the store repository and returns whatever setActiveStore
 * returns, declaring InterruptedException for Java callers.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository

internal class SetActiveStoreUseCase @Inject constructor(
    private val storesRepository: StoreRepository
) {
    @Throws(InterruptedException::class)
    operator fun invoke(storeId: Long) = storesRepository.setActiveStore(storeId)
}
