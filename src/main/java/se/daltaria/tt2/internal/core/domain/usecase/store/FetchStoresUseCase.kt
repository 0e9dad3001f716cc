/*
 * Fetches the store list for the current client, repeating the request through retry when it
 * fails.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository
import se.daltaria.tt2_domain.model.central.location.Store

internal class FetchStoresUseCase @Inject constructor(
    private val repository: StoreRepository,
    private val clientRepository: ClientRepository
) {

    suspend operator fun invoke(): List<Store> =
        retry(retryMessage = "FetchStoresUseCase") {
            // The client id is read inside the retry block, so each attempt reads it again.
            repository.fetchStores(
                clientRepository.client.id
            )
        }
}
