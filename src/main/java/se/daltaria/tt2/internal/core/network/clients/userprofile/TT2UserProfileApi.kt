/*
 * Declares a Retrofit service for two per-user endpoints on the server: a key/value tag store and
 * ML data. Every call carries a userId and clientId query pair. Five methods share the
 * "api/v2/users/tags" path and differ only by HTTP verb and by whether a key query is added. Reads
 * return their decoded bodies directly. Writes and deletes return Response<Unit>, so callers must
 * check the status themselves.
 */
package se.daltaria.tt2.internal.core.network.clients.userprofile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

import se.daltaria.tt2_domain.model.stat.userml.PersonalMLDataDTO
import se.daltaria.tt2_domain.model.stat.userml.UserMLModel

interface TT2UserProfileApi {
    /**
     * The only difference from getUserProfile is the added key query, and both decode the body as
     * a string map.
     */
    @GET("api/v2/users/tags")
    suspend fun getUserProfileTag(
        @Query("userId") userId: String,
        @Query("clientId") clientId: String,
        @Query("key") key: String
    ): Map<String, String>

    @GET("api/v2/users/tags")
    suspend fun getUserProfile(
        @Query("userId") userId: String,
        @Query("clientId") clientId: String
    ): Map<String, String>

    @PUT("api/v2/users/tags")
    suspend fun putUserProfile(
        @Query("userId") userId: String,
        @Query("clientId") clientId: String,
        @Body request: Map<String, String>
    ): Response<Unit>

    @DELETE("api/v2/users/tags")
    suspend fun deleteUserProfileTag(
        @Query("userId") userId: String,
        @Query("clientId") clientId: String,
        @Query("key") key: String
    ): Response<Unit>

    /**
     * With no key query, this DELETE hits the same path as deleteUserProfileTag.
     */
    @DELETE("api/v2/users/tags")
    suspend fun deleteUserProfile(
        @Query("userId") userId: String,
        @Query("clientId") clientId: String
    ): Response<Unit>

    @PUT("api/v2/users/ml")
    suspend fun putUserMLUpdate(
        @Query("userId") userId: String,
        @Query("clientId") clientId: String,
        @Query("hardwareType") hardwareType: String,
        @Query("requestId") requestId: String,
        @Body request: List<PersonalMLDataDTO>
    ): Response<Unit>

    @GET("api/v2/users/ml")
    suspend fun getUserML(
        @Query("userId") userId: String,
        @Query("clientId") clientId: String,
        @Query("hardwareType") hardwareType: String,
        @Query("modifierCount") modifierCount: Int?
    ): List<UserMLModel>
}
