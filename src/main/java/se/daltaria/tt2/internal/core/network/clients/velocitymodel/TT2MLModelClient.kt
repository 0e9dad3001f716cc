/*
 * Declares the ML model client contract and nests its own Retrofit Api, which TT2MLModelClientImpl
 * wraps. Version lookups go through Utils.asApiResult there, while downloads return the raw body.
 */
package se.daltaria.tt2.internal.core.network.clients.velocitymodel

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import se.daltaria.tt2_domain.model.velocitymodel.MLInterfaceVersionsDTO

interface TT2MLModelClient {

    suspend fun getMLInterfaceVersions(): MLInterfaceVersionsDTO

    /**
     * Nullable because Response.body() is null for a non-success status, and the caller must close
     * a returned body.
     */
    suspend fun downloadFileFromUrl(url: String): ResponseBody?

    interface Api {

        // Mirrors TT2MLModelApi, and this relative path resolves against the Retrofit instance's
        // base URL.
        @GET("getSdkAssetsMlInterfaceVersions")
        suspend fun getMLInterfaceVersions(): MLInterfaceVersionsDTO

        @GET
        @Streaming
        suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>
    }
}
