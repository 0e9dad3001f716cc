/*
 * Chooses the data server base URL: an override in the API connection settings wins, otherwise the
 * active store's statistics server address is used.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.network.clients.ApiService

internal class GetDataServerUrlUseCase @Inject constructor(
    val apiService: ApiService,
    val storesRepository: StoreRepository
) {
    operator fun invoke() : String? {
        return apiService.connectionSettings.tt2DataServerOverride?.baseUrl ?:
        storesRepository.getActiveStore().statServerConnection.serverAddress
    }
}
