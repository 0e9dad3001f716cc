/*
 * Retrofit interface whose three methods each GET an absolute URL given at call time, stream the
 * body and convert it to access points, a NavGraphDTO or raw JSON.
 */
package se.daltaria.tt2.internal.core.network.clients.s3

import com.google.gson.JsonObject

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import se.daltaria.tt2_domain.model.central.floordata.NavGraphDTO
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

internal interface TT2S3Api {

    @Streaming
    @GET
    suspend fun fetchAccessPoints(@Url fileUrl: String): List<AccessPoint>

    @Streaming
    @GET
    suspend fun fetchNavGraph(@Url fileUrl: String): NavGraphDTO

    @Streaming
    @GET
    suspend fun downloadFile(
        @Url fileUrl: String
    ): JsonObject
}
