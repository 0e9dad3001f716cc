package se.daltaria.tt2.internal.core.domain.usecase.authentication

import javax.inject.Inject
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager

/**
 * Returns the JWT token manager for handling JWT tokens.
 */
class GetJwtTokenManagerUseCase @Inject constructor(val jwtTokenManager: JwtTokenManager) {
    /**
     * Returns the JWT token manager for handling JWT tokens.
     */
    operator fun invoke(): JwtTokenManager {
        // Gives callers the injected instance rather than a new one.
        return jwtTokenManager
    }
}
