package se.daltaria.tt2.internal.core.domain.usecase.authentication

import javax.inject.Inject
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.pub.model.network.AuthType

/**
 * Returns the authentication type (JWT based or API key) for the internal network client
 */
internal class GetAuthTypeUseCase @Inject constructor(
    val apiService: ApiService,
) {
    /**
     * Reads the auth type from the API service's current connection settings on each call.
     */
    operator fun invoke(): AuthType = apiService.connectionSettings.authType
}
