/*
 * Logs in according to the given auth settings and records when the last successful login
 * happened. Every call first clears stored JWTs and API keys, then saves fixed keys for the model
 * and ephemerides servers. The API key path stores the central server key. The token path calls
 * the login endpoint through retry with a count of 2, then stores the returned token pair. On
 * failure, 4xx and unexpected errors throw at once. Other HTTP errors and unknown hosts pass only
 * while the stored last login is within 30 days.
 */
package se.daltaria.tt2.internal.core.domain.usecase.authentication

import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.days
import retrofit2.HttpException
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.datastore.TT2Preferences
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.pub.model.network.AuthSettings

/**
 * Login use case that tests that client connection with provided credentials works given config
 */
internal class LoginUseCase @Inject constructor(
    private val tt2Preferences: TT2Preferences,
    private val tokenManager: JwtTokenManager,
    private val apiKeyManager: ApiKeyManager,
    private val apiService: ApiService,
) {

    /**
     * 30 days is 2,592,000,000 ms; this is the grace window measured from the stored last-login
     * time.
     */
    private val loginTimeout = 30.days.inWholeMilliseconds

    suspend operator fun invoke(authMethod: AuthSettings) {
        // Clearing happens before any network call, so a failure that is let pass leaves no JWTs
        // or central key stored.
        tokenManager.clearAllTokens()
        apiKeyManager.clearAllApiKeys()

        apiKeyManager.saveMLModelServerApiKey("<ml-model-server-api-key>")
        apiKeyManager.saveEphemeridesApiKey("<ephemerides-api-key>")

        when (authMethod) {
            is AuthSettings.ApiKey -> {
                // A null key throws without changing the last-login time.
                authMethod.apiKey?.let {
                    apiKeyManager.saveCentralServerApiKey(it)
                    tt2Preferences.setLastLogin(System.currentTimeMillis())
                } ?: throw Exception("Login failed: Api key not defined")
            }

            is AuthSettings.TokenBased -> {
                try {
                    val response = retry(2, retryMessage = "LoginUseCase") {
                        apiService.tt2AuthClient.login(
                            authMethod.username,
                            authMethod.password
                        )
                    }
                    tokenManager.clearAllTokens()
                    tokenManager.saveAccessJwt(response.authToken)
                    tokenManager.saveRefreshJwt(response.refreshToken)
                    tt2Preferences.setLastLogin(System.currentTimeMillis())
                } catch (e: Throwable) {
                    // Cancellation is rethrown unchanged so it is never reported as a login
                    // failure or absorbed by the grace check.
                    when (e) {
                        is CancellationException -> throw e

                        is HttpException -> {
                            // Any 4xx code, for example 401, ends in failLogin and skips the grace
                            // check. Other codes, for example 503, are only logged and fall
                            // through to it.
                            if (e.code() in 400..499) {
                                TT2Log.d(
                                    "LoginUseCase: Login failed - " +
                                            "BadRequestException ${e.code()}"
                                )
                                failLogin(e)
                            }
                            TT2Log.d("LoginUseCase: Login failed ${e.code()}", e)
                        }

                        is UnknownHostException -> {
                            // An unreachable host is treated like a server error: it is logged,
                            // then judged by the timeout check.
                            TT2Log.d("LoginUseCase: Login failed - UnknownHostException")
                        }

                        else -> failLogin(e)
                    }

                    // Let the failure pass while the last successful login is within the timeout
                    tt2Preferences.lastLogin?.let {
                        // With the last login 10 days ago, the difference is about 864,000,000 ms,
                        // which is within the limit, so the call returns normally without tokens.
                        // At 31 days it throws. If no last login is stored, the elvis branch
                        // throws.
                        val timeDiff = System.currentTimeMillis() - it
                        if (timeDiff > loginTimeout) {
                            TT2Log.d(
                                "LoginUseCase: Login failed. Device has timed out so not " +
                                        "letting this pass"
                            )
                            throw Exception("Login failed: ${e.message} ", e)
                        } else {
                            TT2Log.d(
                                "LoginUseCase: Login failed. Device has not timed out yet so " +
                                        "letting this pass"
                            )
                        }
                    }
                        ?: throw Exception("Login failed: ${e.message} ", e)
                }
            }
        }
    }

    /**
     * Resetting the last login to 0 makes later grace checks fail, since the current time minus 0
     * far exceeds 30 days. The Nothing return type tells the compiler this never returns.
     */
    private fun failLogin(e: Throwable): Nothing {
        tt2Preferences.setLastLogin(0L)
        throw Exception("Login failed: ${e.message} ", e)
    }
}
