package se.daltaria.tt2.internal.controllers.analytics.work

import kotlinx.serialization.Serializable
import se.daltaria.tt2.pub.model.network.AuthType

/**
 * Connection settings required by the Tt² upload workers.
 */
@Serializable
sealed class WorkerConnectionSettings {

    /**
     * Sealed, so every subtype is known to kotlinx.serialization for polymorphic encoding; only
     * ApiKey and TokenBased exist.
     */
    abstract val dataServerUrl: String
    abstract val authServerUrl: String
    abstract val authType: AuthType

    /**
     * Worker connection settings based on API Keys.
     */
    @Serializable
    class ApiKey(
        override val dataServerUrl: String,
        override val authServerUrl: String,
        val apiKey: String
    ) : WorkerConnectionSettings() {
        /**
         * Fixed per subtype, so authType always agrees with the credential fields the class
         * carries.
         */
        override val authType: AuthType = AuthType.API_KEY
    }

    /**
     * Worker connection settings based on tokens.
     */
    @Serializable
    class TokenBased(
        override val dataServerUrl: String,
        override val authServerUrl: String,
        val authToken: String,
        val refreshToken: String
    ) : WorkerConnectionSettings() {
        /**
         * TOKEN_BASED goes with the auth and refresh token pair held here.
         */
        override val authType: AuthType = AuthType.TOKEN_BASED
    }
}
