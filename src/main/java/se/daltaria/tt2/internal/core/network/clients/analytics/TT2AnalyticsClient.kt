/*
 * Gives callers a view of the analytics endpoints in terms of domain types. Several parameter
 * types differ from the API's request bodies, such as RecordedPosition lists, a File for replay
 * data and a map of trigger events. An implementation therefore has to build those bodies itself.
 * Results are simplified in places: startVisit yields a Long, and downloadProxyMLModel yields a
 * nullable body.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics

import java.io.File

import okhttp3.ResponseBody
import retrofit2.Response

import se.daltaria.tt2.internal.core.network.clients.analytics.request.EditVisitScoreRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.stat.RecordedPosition
import se.daltaria.tt2_domain.model.stat.StepEventDTO
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO
import se.daltaria.tt2_domain.model.velocitymodel.MLInterfaceVersionsDTO

/**
 * In startVisit, stopTimestamp defaults to startTimestamp. The default is evaluated at the call,
 * so both values match unless a stop time is passed explicitly.
 */
internal interface TT2AnalyticsClient {

    val baseUrl: String

    // Start Visit
    suspend fun startVisit(
        storeId: Long,
        requestId: String,
        startTimestamp: String,
        stopTimestamp: String = startTimestamp,
        tags: Map<String, String>,
        metaData: Map<String, String>,
        deviceInformation: DeviceInformation,
    ): Long

    // Stop Visit
    suspend fun stopVisit(
        visitId: Long,
        requestId: String,
        timestamp: String
    ): Response<Unit>

    // Visit score
    suspend fun postVisitScore(
        visitId: Long,
        requestId: String,
        visitScore: EditVisitScoreRequest,
    ): Response<Unit>

    // Tags
    suspend fun updateVisitTags(
        visitId: Long,
        requestId: String,
        tags: Map<String, String>,
    ): Response<Unit>

    /**
     * Returns the DTO itself, so a failed call leaves no Response for the caller to inspect.
     */
    suspend fun getProxyMLInterfaceVersions(): MLInterfaceVersionsDTO
    /**
     * The result is nullable, so callers must handle null before reading the model, and must close
     * any non-null body.
     */
    suspend fun downloadProxyMLModel(
        interfaceVersion: String,
        device: String,
        modelName: String
    ): ResponseBody?

    suspend fun uploadPositions(
        visitId: Long,
        requestId: String,
        positions: Map<String, List<RecordedPosition>>,
    ): Response<Unit>

    /**
     * Takes the same map shape the API posts, unlike uploadPositions, which takes domain
     * RecordedPosition lists.
     */
    suspend fun postGeoPositions(
        visitId: Long,
        requestId: String,
        geoPositions: Map<String, List<RecordedGeoPositionDTO>>
    ): Response<Unit>

    // Zones
    suspend fun patchZoneCounts(
        visitId: Long,
        requestId: String,
        zoneCounts: Map<String, ZoneCountsDTO>
    ): Response<Unit>

    /**
     * fileName is passed apart from file, so the uploaded name need not match the File on disk;
     * bucket and filePath correspond to the API's form parts.
     */
    suspend fun uploadReplayData(
        bucket: String,
        filePath: String,
        fileName: String,
        file: File,
    ): Response<Unit>

    // Scan, step, trigger & sync events
    suspend fun postScanEvents(
        visitId: Long,
        requestId: String,
        scanEvents: List<AnalyticsScanEventDTO>
    ): Any

    /**
     * Step events pass through in the same list shape the API posts.
     */
    suspend fun postStepEvents(
        visitId: Long,
        requestId: String,
        stepEvents: List<StepEventDTO>
    ): Response<Unit>

    /**
     * Sync events, like step events, keep the API's list shape.
     */
    suspend fun postSyncEvents(
        visitId: Long,
        requestId: String,
        syncEvents: List<AnalyticsSyncEventDTO>
    ): Response<Unit>

    /**
     * Returns Any, as postScanEvents does, so callers cannot rely on getting a Response back.
     */
    suspend fun postTriggerEvents(
        visitId: Long,
        requestId: String,
        triggerEvents: Map<String, List<AnalyticsTriggerEventDTO>>
    ): Any
}
