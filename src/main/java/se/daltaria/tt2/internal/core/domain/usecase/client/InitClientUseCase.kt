/*
 * Finds the client whose id matches clientId in the repository's fetched list and sets it as the
 * repository's current client. Any failure, including no match, is rethrown wrapped with its
 * message and cause.
 */
package se.daltaria.tt2.internal.core.domain.usecase.client

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository

class InitClientUseCase @Inject constructor(
    private val clientRepository: ClientRepository
) {

    suspend operator fun invoke(clientId: Long) {
        runCatching {
            // The let yields null when no client has the id, so retry's null result reaches the
            // throw below, which onFailure then wraps.
            retry(times = 2, retryMessage = "InitClientUseCase") {
                clientRepository.fetchClients().firstOrNull {
                    it.id == clientId
                }?.let { client ->
                    clientRepository.client = client
                }
            } ?: throw Exception("Could not match any clients with $clientId")
        }.onFailure {
            throw Exception("Could not init client: ${it.message} ", it)
        }
    }
}
