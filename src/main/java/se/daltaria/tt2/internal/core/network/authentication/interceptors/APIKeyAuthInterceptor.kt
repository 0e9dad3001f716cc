package se.daltaria.tt2.internal.core.network.authentication.interceptors

import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager

/**
 * This class contains logic for decorating each network request with an API key token.
 *
 * The API Key is different for each server (central, data, ml, ephemerides) and is provided by [ApiKeyManager].
 */
internal class APIKeyAuthInterceptor @Inject constructor(
    private val apiKeyManager: ApiKeyManager
) : Interceptor {

    /**
     * Stays null until setTarget is called, so requests sent before that carry the literal key
     * "Undefined".
     */
    private var target: Target? = null

    /**
     * Intercept each server request and add API key headers.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking blocks the OkHttp calling thread until the suspend lookup returns; a null
        // key from the manager also falls back to "Undefined".
        val apiKey = runBlocking {
            when (target) {
                Target.CENTRAL -> apiKeyManager.getCentralServerApiKey()
                Target.DATA -> apiKeyManager.getDataServerApiKey()
                Target.ML -> apiKeyManager.getMLModelServerApiKey()
                Target.EPHEMERIDES -> apiKeyManager.getEphemeridesApiKey()
                null -> "Undefined"
            }
        } ?: "Undefined"

        val request = chain.request()
        // addHeader appends rather than replaces, so a request already carrying APIKey ends up
        // with two values.
        val requestBuilder: Request.Builder =
            request.newBuilder()
                .addHeader("APIKey", apiKey)
                .method(request.method, request.body)
        val newRequest = requestBuilder.build()

        return chain.proceed(newRequest)
    }

    /**
     * Determine which token should be added to the decoration from apiKeyManager.
     */
    fun setTarget(target: Target) {
        // The interceptor holds one target, so it applies to every later request through this
        // instance.
        this.target = target
    }

    enum class Target {
        CENTRAL,
        DATA,
        ML,
        EPHEMERIDES
    }
}
