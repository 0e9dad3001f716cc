package se.daltaria.tt2.internal.core.network.clients.authentication.request

/**
 * The credentials serialized as the JSON body of the login call.
 */
internal data class AuthenticateRequest(
    val username: String,
    val password: String
)
