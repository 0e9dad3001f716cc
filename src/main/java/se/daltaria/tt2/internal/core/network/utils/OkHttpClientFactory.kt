/*
 * Builds the OkHttpClient for each backend. Every client gets a 30 second write timeout. When
 * TT2.isDebugMode() is true at build time, each client also gets a BASIC level
 * HttpLoggingInterceptor with its own log prefix; BASIC logs request lines and response status,
 * not headers or bodies. Auth differs from client to client: the central and data clients choose
 * API key or token handling from AuthType, the ML and ephemerides clients always use the API key
 * interceptor, and the authentication and S3 clients have no auth at all. The factory holds no
 * state, so a new instance on every call behaves the same.
 */
package se.daltaria.tt2.internal.core.network.utils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.authentication.authenticators.AuthAuthenticator
import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor
import se.daltaria.tt2.internal.core.network.authentication.interceptors.AuthTokenInterceptor
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.model.network.AuthType

internal class OkHttpClientFactory {

    fun createCentralServerClient(
        authType: AuthType,
        authTokenInterceptor: AuthTokenInterceptor,
        apiKeyInterceptor: APIKeyAuthInterceptor,
        authAuthenticator: AuthAuthenticator
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {

            // API_KEY adds the key interceptor aimed at CENTRAL. TOKEN_BASED adds the token
            // interceptor plus an authenticator, which OkHttp calls on a 401 response to build a
            // retried request, or to give up by returning null. Any other AuthType leaves the
            // client with no auth.
            when (authType) {
                AuthType.API_KEY -> {
                    // setTarget is called on the passed instance itself, and that same object is
                    // then added to this client.
                    apiKeyInterceptor.setTarget(APIKeyAuthInterceptor.Target.CENTRAL)
                    addInterceptor(apiKeyInterceptor)
                }

                AuthType.TOKEN_BASED -> {
                    authenticator(authAuthenticator)
                    addInterceptor(authTokenInterceptor)
                }

                else -> {}
            }

            // The logger is added after the auth interceptor, and application interceptors run in
            // the order they were added, so the logger sees the request as the auth interceptor
            // passed it on. The debug flag is read only once, here, so a client that is already
            // built keeps or lacks logging whatever the flag does later.
            if (TT2.isDebugMode()) {
                val logging = HttpLoggingInterceptor { msg -> TT2Log.d("CentralServerClient: $msg") }.apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }
                addInterceptor(logging)
            }

            // Only the write timeout is raised; the connect and read timeouts keep OkHttp's 10
            // second defaults.
            writeTimeout(30, TimeUnit.SECONDS)
        }

        return builder.build()
    }

    /**
     * With no auth handling, requests leave exactly as the caller built them, apart from debug
     * logging.
     */
    fun createAuthenticationClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {

            if (TT2.isDebugMode()) {
                val logging = HttpLoggingInterceptor { msg -> TT2Log.d("AuthenticationClient: $msg") }.apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }
                addInterceptor(logging)
            }

            writeTimeout(30, TimeUnit.SECONDS)
        }
        return builder.build()
    }

    /**
     * Same setup as the authentication client: debug logging and the write timeout, nothing more.
     */
    fun createS3ChunkClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {

            if (TT2.isDebugMode()) {
                val logging = HttpLoggingInterceptor { msg -> TT2Log.d("S3ChunkClient: $msg") }.apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }
                addInterceptor(logging)
            }

            writeTimeout(30, TimeUnit.SECONDS)
        }
        return builder.build()
    }

    /**
     * Apart from its S3Api log prefix, this client is identical to the S3 chunk client.
     */
    fun createS3Client(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {

            if (TT2.isDebugMode()) {val logging = HttpLoggingInterceptor { msg -> TT2Log.d("S3Api: $msg") }.apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }
                addInterceptor(logging)
            }

            writeTimeout(30, TimeUnit.SECONDS)
        }

        return builder.build()
    }


    fun createMLModelServerClient(
        apiKeyInterceptor: APIKeyAuthInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            // Unlike the central and data clients, this client takes the API key interceptor
            // whatever the AuthType, with the ML target.
            apiKeyInterceptor.setTarget(APIKeyAuthInterceptor.Target.ML)
            addInterceptor(apiKeyInterceptor)

            if (TT2.isDebugMode()) {
                val logging = HttpLoggingInterceptor { msg -> TT2Log.d("MLModelServerClient: $msg") }.apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }
                addInterceptor(logging)
            }

            writeTimeout(30, TimeUnit.SECONDS)
        }

        return builder.build()
    }

    fun createEphemeridesClient(
        apiKeyInterceptor: APIKeyAuthInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            // Same setup as the ML client, but with the EPHEMERIDES target and its own log prefix.
            apiKeyInterceptor.setTarget(APIKeyAuthInterceptor.Target.EPHEMERIDES)
            addInterceptor(apiKeyInterceptor)

            if (TT2.isDebugMode()) {
                val logging =
                    HttpLoggingInterceptor { msg -> TT2Log.d("EphemeridesClient: $msg") }.apply {
                        level = HttpLoggingInterceptor.Level.BASIC
                    }
                addInterceptor(logging)
            }

            writeTimeout(30, TimeUnit.SECONDS)
        }

        return builder.build()
    }

    fun createDataServerClient(
        authType: AuthType,
        authTokenInterceptor: AuthTokenInterceptor,
        apiKeyInterceptor: APIKeyAuthInterceptor,
        authAuthenticator: AuthAuthenticator
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {

            // Auth is chosen as in the central client, except that API_KEY sets the DATA target;
            // any other AuthType installs no auth.
            when (authType) {
                AuthType.API_KEY -> {
                    apiKeyInterceptor.setTarget(APIKeyAuthInterceptor.Target.DATA)
                    addInterceptor(apiKeyInterceptor)
                }

                AuthType.TOKEN_BASED -> {
                    authenticator(authAuthenticator)
                    addInterceptor(authTokenInterceptor)
                }

                else -> {}
            }

            if (TT2.isDebugMode()) {
                val logging = HttpLoggingInterceptor { msg -> TT2Log.d("DataServerClient: $msg") }.apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }
                addInterceptor(logging)
            }

            writeTimeout(30, TimeUnit.SECONDS)
        }

        return builder.build()
    }
}
