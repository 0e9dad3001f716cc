/*
 * Dagger module that turns one TT2ConnectionSettings, passed to its constructor, into the network
 * graph: the token and API key stores, seven OkHttpClients, and the ApiService and
 * RefreshTokenService that use them. All seven clients have the same Java type, so each provider
 * and each consumer parameter carries a qualifier annotation. Without these qualifiers Dagger
 * would find duplicate OkHttpClient bindings. Building each client is left to OkHttpClientFactory,
 * and connection.authType is read only for the central and data clients. Each @Singleton binding
 * is created once per component that installs this module and is then shared.
 */
package se.daltaria.tt2.internal.core.network.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Singleton

import okhttp3.OkHttpClient

import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyRepository
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenRepository
import se.daltaria.tt2.internal.core.network.authentication.authenticators.AuthAuthenticator
import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor
import se.daltaria.tt2.internal.core.network.authentication.interceptors.AuthTokenInterceptor
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.internal.core.network.clients.ApiServiceImpl
import se.daltaria.tt2.internal.core.network.clients.RefreshTokenService
import se.daltaria.tt2.internal.core.network.utils.OkHttpClientFactory
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings

@Module
internal class NetworkModule(private val connection: TT2ConnectionSettings) {

    @Provides
    @Reusable
    fun provideConnection(): TT2ConnectionSettings = connection

    /**
     * Bound as a singleton, so every injection point in the component, including
     * provideRefreshTokenService, gets the same JwtTokenRepository.
     */
    @Provides
    @Singleton
    fun provideJwtTokenManager(): JwtTokenManager {
        return JwtTokenRepository()
    }

    @Provides
    @Singleton
    fun provideApiKeyManager(): ApiKeyManager {
        return ApiKeyRepository()
    }

    /**
     * Both the token interceptor and the API key interceptor are injected here, along with the
     * authenticator, but the factory installs only the ones that match connection.authType.
     */
    @Provides
    @Singleton
    @CentralServerClient
    fun provideCentralServerClient(
        connection: TT2ConnectionSettings,
        authTokenInterceptor: AuthTokenInterceptor,
        apiKeyInterceptor: APIKeyAuthInterceptor,
        authAuthenticator: AuthAuthenticator
    ): OkHttpClient {
        return OkHttpClientFactory().createCentralServerClient(
            authType = connection.authType,
            authTokenInterceptor = authTokenInterceptor,
            apiKeyInterceptor = apiKeyInterceptor,
            authAuthenticator = authAuthenticator
        )
    }

    /**
     * This client has no interceptor or authenticator for auth; it gets only debug logging and the
     * write timeout.
     */
    @Provides
    @Singleton
    @AuthenticationClient
    fun provideAuthenticationClient(): OkHttpClient {
        return OkHttpClientFactory().createAuthenticationClient()
    }

    @Provides
    @Singleton
    @S3ChunkClient
    fun provideS3ChunkClient(): OkHttpClient {
        return OkHttpClientFactory().createS3ChunkClient()
    }

    /**
     * This client always uses API key auth, whatever connection.authType says.
     */
    @Provides
    @Singleton
    @MLModelServerClient
    fun provideMLModelServerClient(apiKeyInterceptor: APIKeyAuthInterceptor): OkHttpClient {
        return OkHttpClientFactory().createMLModelServerClient(apiKeyInterceptor = apiKeyInterceptor)
    }

    /**
     * Auth is chosen the same way as for the central client, but in API key mode the interceptor
     * is given the DATA target.
     */
    @Provides
    @Singleton
    @DataServerClient
    fun provideDataServerClient(
        connection: TT2ConnectionSettings,
        authTokenInterceptor: AuthTokenInterceptor,
        apiKeyInterceptor: APIKeyAuthInterceptor,
        authAuthenticator: AuthAuthenticator
    ): OkHttpClient {
        return OkHttpClientFactory().createDataServerClient(
            authType = connection.authType,
            authTokenInterceptor = authTokenInterceptor,
            apiKeyInterceptor = apiKeyInterceptor,
            authAuthenticator = authAuthenticator
        )
    }

    @Singleton
    @Provides
    @S3ServerClient
    fun provideS3Client(): OkHttpClient {
        return OkHttpClientFactory().createS3Client()
    }

    /**
     * Like the ML client, this one always uses the API key interceptor, whatever the auth type.
     */
    @Singleton
    @Provides
    @EphemeridesClient
    fun provideEphemeridesClient(apiKeyInterceptor: APIKeyAuthInterceptor): OkHttpClient {
        return OkHttpClientFactory().createEphemeridesClient(apiKeyInterceptor = apiKeyInterceptor)
    }

    /**
     * Each OkHttpClient parameter is matched to its provider only by its qualifier. Swapping two
     * qualifiers would still compile and would hand ApiServiceImpl the wrong client.
     */
    @Provides
    @Singleton
    fun provideApiService(
        context: Context,
        connection: TT2ConnectionSettings,
        @AuthenticationClient authClient: OkHttpClient,
        @CentralServerClient centralClient: OkHttpClient,
        @DataServerClient dataClient: OkHttpClient,
        @S3ServerClient s3Client: OkHttpClient,
        @MLModelServerClient mlClient: OkHttpClient,
        @S3ChunkClient s3ChunkClient: OkHttpClient,
        @EphemeridesClient ephemeridesClient: OkHttpClient
    ): ApiService {
        return ApiServiceImpl(
            context = context,
            connection = connection,
            authClient = authClient,
            centralClient = centralClient,
            dataClient = dataClient,
            s3Client = s3Client,
            mlClient = mlClient,
            s3ChunkServerClient = s3ChunkClient,
            ephemeridesClient = ephemeridesClient
        )
    }

    /**
     * Refresh requests go to the central server base URL through the authentication client. That
     * client has no token interceptor and no authenticator, so these calls carry none of the token
     * handling that the central and data clients add.
     */
    @Provides
    @Singleton
    fun provideRefreshTokenService(
        @AuthenticationClient authClient: OkHttpClient,
        connection: TT2ConnectionSettings,
        jwtTokenManager: JwtTokenManager,
    ): RefreshTokenService {
        return RefreshTokenService(
            connection.tt2CentralServer.baseUrl,
            authClient,
            jwtTokenManager
        )
    }
}
