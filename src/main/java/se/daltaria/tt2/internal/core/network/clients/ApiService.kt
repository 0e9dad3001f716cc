/*
 * Declares one entry point to the backend clients. The analytics and user-profile clients are
 * requested per call for a given ServerSettings, while the other six clients are exposed as
 * properties. onDestroy is the teardown hook for whatever an implementation holds.
 */
package se.daltaria.tt2.internal.core.network.clients

import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.core.network.clients.authentication.TT2AuthenticationClient
import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralClient
import se.daltaria.tt2.internal.core.network.clients.ephemeride.TT2EphemerideClient
import se.daltaria.tt2.internal.core.network.clients.s3.TT2S3Client
import se.daltaria.tt2.internal.core.network.clients.s3chunkclient.TT2S3ChunkClient
import se.daltaria.tt2.internal.core.network.clients.userprofile.TT2UserProfileClient
import se.daltaria.tt2.internal.core.network.clients.velocitymodel.TT2MLModelClient
import se.daltaria.tt2.pub.model.network.ServerSettings
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings

internal interface ApiService {
    val connectionSettings: TT2ConnectionSettings

    fun onDestroy()

    /**
     * Unlike the property clients, this takes the target server as an argument, so the caller
     * picks the server on each request.
     */
    fun getTT2AnalyticsClient(connection: ServerSettings): TT2AnalyticsClient
    fun getTT2UserProfileClient(connection: ServerSettings): TT2UserProfileClient

    /**
     * These properties take no ServerSettings, so the server they reach is fixed by the
     * implementation rather than chosen by the caller.
     */
    val tt2AuthClient: TT2AuthenticationClient
    val tt2S3Client: TT2S3Client
    val tt2S3ChunkClient: TT2S3ChunkClient
    val tt2CentralClient: TT2CentralClient
    val tt2EphemerideClient: TT2EphemerideClient
    val tt2MLModelClient: TT2MLModelClient
}
