/*
 * Describes, as a Retrofit interface, the HTTP endpoints under api/v2 for the visit lifecycle,
 * analytics uploads and ML model downloads. A visit is opened with postStartVisit, and later calls
 * identify it by a Long visitId passed as a query parameter, usually with a requestId. Only
 * postStartVisit and getMLInterfaceVersions return parsed bodies; every other method returns a
 * Retrofit Response, so callers can check the status. Paths are relative to the base URL the
 * Retrofit instance is built with.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming

import se.daltaria.tt2.internal.core.network.clients.analytics.request.EditVisitScoreRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.PostPositionRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.PostTriggerEventsRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.StartVisitRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO
import se.daltaria.tt2.internal.core.network.clients.analytics.response.StartVisitResponse
import se.daltaria.tt2_domain.model.stat.StepEventDTO
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO
import se.daltaria.tt2_domain.model.velocitymodel.MLInterfaceVersionsDTO

/**
 * The api for posting statistical information to the TT2 backend.
 */
internal interface TT2AnalyticsApi {
    /**
     * Because this returns the body type directly, a non-2xx status surfaces as an exception from
     * Retrofit instead of a Response to inspect.
     */
    @POST("api/v2/visits")
    suspend fun postStartVisit(
        @Query("requestId") requestId: String,
        @Body request: StartVisitRequest
    ): StartVisitResponse

    /**
     * The stop time travels as a raw query string, so its format is whatever the caller passes,
     * with no conversion here.
     */
    @PUT("api/v2/visits/stop")
    suspend fun putStopVisit(
        @Query("requestId") requestId: String,
        @Query("visitId") visitId: Long,
        @Query("timestamp") timestamp: String
    ): Response<Unit>

    /**
     * Visit id and requestId go in the query, while the score itself is the JSON body.
     */
    @PUT("api/v2/visits/score")
    suspend fun putVisitScore(
        @Query("requestId") requestId: String,
        @Query("visitId") visitId: Long,
        @Body request: EditVisitScoreRequest
    ): Response<Unit>

    /**
     * The tags map is serialized as a JSON object of string keys and string values.
     */
    @PUT("api/v2/visits/tags")
    suspend fun putVisitTags(
        @Query("requestId") requestId: String,
        @Query("visitId") visitId: Long,
        @Body tags: Map<String, String>
    ): Response<Unit>

    /**
     * Like postStartVisit, this throws on an error status rather than returning a Response.
     */
    @GET("api/v2/proxy/s3/ml/versions")
    suspend fun getMLInterfaceVersions(): MLInterfaceVersionsDTO

    @Streaming
    @GET("api/v2/proxy/s3/ml/models")
    suspend fun getMlModel(
        @Query("interfaceVersion") interfaceVersion: String,
        @Query("device") device: String,
        @Query("modelName") modelName: String
    ): Response<ResponseBody>

    /**
     * From here on, visitId comes before requestId in the parameter list, the reverse of the visit
     * endpoints, so positional callers must keep the order straight.
     */
    @POST("api/v2/positions")
    suspend fun postPositions(
        @Query("visitId") visitId: Long,
        @Query("requestId") requestId: String,
        @Body request: PostPositionRequest
    ): Response<Unit>

    /**
     * The body is a JSON object whose string keys each map to a list of recorded geo positions.
     */
    @POST("api/v2/geopositions")
    suspend fun postGeoPositions(
        @Query("visitId") visitId: Long,
        @Query("requestId") requestId: String,
        @Body request: Map<String, List<RecordedGeoPositionDTO>>
    ): Response<Unit>

    /**
     * PATCH rather than POST, with zone counts keyed by string in the body.
     */
    @PATCH("api/v2/zones")
    suspend fun patchZoneCount(
        @Query("visitId") visitId: Long,
        @Query("requestId") requestId: String,
        @Body request: Map<String, ZoneCountsDTO>
    ): Response<Unit>

    /**
     * Scan, step and sync events are each posted as a plain JSON array.
     */
    @POST("api/v2/scanevents")
    suspend fun postScanEvents(
        @Query("visitId") visitId: Long,
        @Query("requestId") requestId: String,
        @Body request: List<AnalyticsScanEventDTO>
    ): Response<Unit>

    @POST("api/v2/stepEvents")
    suspend fun postStepEvents(
        @Query("visitId") visitId: Long,
        @Query("requestId") requestId: String,
        @Body request: List<StepEventDTO>
    ): Response<Unit>

    @POST("api/v2/syncevents")
    suspend fun postSyncEvents(
        @Query("visitId") visitId: Long,
        @Query("requestId") requestId: String,
        @Body request: List<AnalyticsSyncEventDTO>
    ): Response<Unit>

    /**
     * Unlike the other event endpoints, trigger events are wrapped in a request object instead of
     * a bare list.
     */
    @POST("api/v2/triggerevents")
    suspend fun postTriggerEvents(
        @Query("visitId") visitId: Long,
        @Query("requestId") requestId: String,
        @Body request: PostTriggerEventsRequest
    ): Response<Unit>

    /**
     * Parts of type MultipartBody.Part carry their own form names, so the parameter names here are
     * ignored and each part must be built with its name already set.
     */
    @Multipart
    @PUT("api/v2/proxy/s3")
    suspend fun uploadReplayData(
        @Part data: MultipartBody.Part,
        @Part bucket: MultipartBody.Part,
        @Part filePath: MultipartBody.Part,
    ): Response<Unit>
}
