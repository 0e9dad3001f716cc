/*
 * Retrofit endpoints for the chunk client: a HEAD request for reading headers such as
 * content-length, and a streaming GET whose header map carries the byte range.
 */
package se.daltaria.tt2.internal.core.network.clients.s3chunkclient

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface TT2S3SChunkApi {
    @HEAD
    suspend fun getHeaders(
        @Url
        fileUrl: String
    ): Response<Void>

    @GET
    @Streaming
    suspend fun getRange(
        @Url
        fileUrl: String,
        @HeaderMap
        headers: Map<String, String>
    ): Response<ResponseBody>
}
