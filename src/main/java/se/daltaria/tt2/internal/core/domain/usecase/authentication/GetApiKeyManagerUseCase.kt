package se.daltaria.tt2.internal.core.domain.usecase.authentication

import javax.inject.Inject
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager

/**
 * Returns the API key manager for handling API keys.
 */
class GetApiKeyManagerUseCase @Inject constructor(val apiKeyManager: ApiKeyManager) {
    /**
     * Returns the API key manager for handling API keys.
     */
    operator fun invoke(): ApiKeyManager {
        // Gives callers the injected instance rather than a new one.
        return apiKeyManager
    }
}
