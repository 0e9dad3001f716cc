/*
 * Turns the connection settings and a set of ready OkHttpClients into the app's API clients. Each
 * fixed client is a lazy property: its Retrofit instance is built on first access and the
 * resulting client is reused afterwards. Analytics and user profile clients are built anew on
 * every call from the server settings passed in. All Retrofit instances come from one helper that
 * pairs an OkHttpClient with a base URL and a default Gson converter. onDestroy cancels the calls
 * and empties the connection pools of all seven HTTP clients.
 */
package se.daltaria.tt2.internal.core.network.clients

import android.content.Context
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsApi
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClientImpl
import se.daltaria.tt2.internal.core.network.clients.authentication.TT2AuthenticationClient
import se.daltaria.tt2.internal.core.network.clients.authentication.TT2AuthenticationClientImpl
import se.daltaria.tt2.internal.core.network.clients.authentication.TT2AuthentictionApi
import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralApi
import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralClient
import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralClientImpl
import se.daltaria.tt2.internal.core.network.clients.ephemeride.TT2EphemerideApi
import se.daltaria.tt2.internal.core.network.clients.ephemeride.TT2EphemerideClient
import se.daltaria.tt2.internal.core.network.clients.ephemeride.TT2EphemerideClientImp
import se.daltaria.tt2.internal.core.network.clients.s3.TT2S3Api
import se.daltaria.tt2.internal.core.network.clients.s3.TT2S3Client
import se.daltaria.tt2.internal.core.network.clients.s3.TT2S3ClientImpl
import se.daltaria.tt2.internal.core.network.clients.s3chunkclient.TT2S3ChunkClient
import se.daltaria.tt2.internal.core.network.clients.s3chunkclient.TT2S3SChunkApi
import se.daltaria.tt2.internal.core.network.clients.userprofile.TT2UserProfileApi
import se.daltaria.tt2.internal.core.network.clients.userprofile.TT2UserProfileClient
import se.daltaria.tt2.internal.core.network.clients.userprofile.TT2UserProfileClientImpl
import se.daltaria.tt2.internal.core.network.clients.velocitymodel.TT2MLModelClient
import se.daltaria.tt2.internal.core.network.clients.velocitymodel.TT2MLModelClientImpl
import se.daltaria.tt2.pub.model.network.ServerSettings
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings

/**
 * Builds the Retrofit client of each backend on the OkHttpClient the network module made for it.
 * The central, authentication, S3 and ephemerides clients use the central server's URL (the S3
 * and chunk clients are called with absolute URLs); the ML model client uses its override when
 * one is set. Analytics and user profile clients are made per data server connection.
 */
internal class ApiServiceImpl(
    private val context: Context,
    private val connection: TT2ConnectionSettings,
    private val authClient: OkHttpClient,
    private val centralClient: OkHttpClient,
    private val dataClient: OkHttpClient,
    private val s3Client: OkHttpClient,
    private val mlClient: OkHttpClient,
    private val s3ChunkServerClient: OkHttpClient,
    private val ephemeridesClient: OkHttpClient
) : ApiService {

    /**
     * Returns the settings object given to the constructor, not a copy.
     */
    override val connectionSettings: TT2ConnectionSettings get() = connection

    /**
     * A custom getter, evaluated at each access. Each lazy client keeps the URL it saw when it was
     * first built.
     */
    private val centralUrl get() = connection.tt2CentralServer.baseUrl

    /**
     * Each call makes a new Retrofit and a new Gson converter. Retrofit's baseUrl throws
     * IllegalArgumentException for a URL that cannot be parsed or whose path does not end in a
     * slash.
     */
    private fun retrofit(client: OkHttpClient, baseUrl: String): Retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()

    /**
     * by lazy defaults to synchronized mode, so concurrent first reads build a single client. If
     * the initializer throws, for example on a bad URL, the exception reaches the caller and the
     * next access tries again.
     */
    override val tt2AuthClient: TT2AuthenticationClient by lazy {
        TT2AuthenticationClientImpl(retrofit(authClient, centralUrl).create(TT2AuthentictionApi::class.java))
    }

    /**
     * Only the OkHttpClient differs from the auth client; the base URL is still the central
     * server's.
     */
    override val tt2S3Client: TT2S3Client by lazy {
        TT2S3ClientImpl(retrofit(s3Client, centralUrl).create(TT2S3Api::class.java))
    }

    /**
     * The chunk client class is constructed directly, without the separate Impl type that the
     * other clients use.
     */
    override val tt2S3ChunkClient: TT2S3ChunkClient by lazy {
        TT2S3ChunkClient(retrofit(s3ChunkServerClient, centralUrl).create(TT2S3SChunkApi::class.java))
    }

    override val tt2CentralClient: TT2CentralClient by lazy {
        TT2CentralClientImpl(retrofit(centralClient, centralUrl).create(TT2CentralApi::class.java))
    }

    override val tt2EphemerideClient: TT2EphemerideClient by lazy {
        TT2EphemerideClientImp(retrofit(ephemeridesClient, centralUrl).create(TT2EphemerideApi::class.java))
    }

    override val tt2MLModelClient: TT2MLModelClient by lazy {
        // With no override set, tt2MLModelServerOverride is null and the ML API goes to
        // centralUrl. With an override set, its baseUrl wins. The choice is made once, at first
        // access.
        val baseUrl = connection.tt2MLModelServerOverride?.baseUrl ?: centralUrl
        TT2MLModelClientImpl(retrofit(mlClient, baseUrl).create(TT2MLModelClient.Api::class.java))
    }

    /**
     * The parameter connection shadows the class property here, so connection.baseUrl is the
     * passed server's URL. Each call builds a new Retrofit and a new analytics client on
     * dataClient.
     */
    override fun getTT2AnalyticsClient(connection: ServerSettings): TT2AnalyticsClient =
        TT2AnalyticsClientImpl(
            retrofit(dataClient, connection.baseUrl).create(TT2AnalyticsApi::class.java),
            context,
            connection.baseUrl
        )

    /**
     * Like the analytics client, this is rebuilt on every call, and connection refers to the
     * parameter, not the class property.
     */
    override fun getTT2UserProfileClient(connection: ServerSettings): TT2UserProfileClient =
        TT2UserProfileClientImpl(retrofit(dataClient, connection.baseUrl).create(TT2UserProfileApi::class.java))

    /**
     * Drops the queued and pooled connections of every client.
     */
    override fun onDestroy() {
        // The list must name every OkHttpClient from the constructor; a client left out is not
        // torn down.
        listOf(authClient, centralClient, dataClient, s3Client, mlClient, s3ChunkServerClient, ephemeridesClient).forEach {
            // Cancels both the queued and the running calls of this client's dispatcher.
            it.dispatcher.cancelAll()
            // evictAll closes idle pooled connections; connections still in use are not closed by
            // it.
            it.connectionPool.evictAll()
        }
    }
}
