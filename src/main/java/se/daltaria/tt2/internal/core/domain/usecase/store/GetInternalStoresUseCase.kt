/*
 * Returns the store repository's cached store list as is, without calling fetchStores, so it can
 * be stale or empty.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2_domain.model.central.location.Store

internal class GetInternalStoresUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    operator fun invoke(): List<Store> = storeRepository.storesCache
}
