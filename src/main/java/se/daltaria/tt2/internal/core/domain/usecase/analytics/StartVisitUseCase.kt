/*
 * Starts an analytics visit and returns a cold flow that emits one NetworkResult per collection.
 * It builds a tag map from the caller's tags plus server, store, model, battery and magnetic-field
 * state, then tries to register the visit with the data server. A failed remote start does not
 * fail the visit: the visit id stays null and the local session row, optional session folder and
 * start event are still produced. The visit id, tags, session id and folder name are written into
 * analyticsRepository for other code to read. Any other throwable becomes a Failure instead of
 * propagating.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import android.content.Context
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus
import se.daltaria.tt2.internal.core.common.events.VisitEvent
import se.daltaria.tt2.internal.core.common.extensions.asTT2NetworkException
import se.daltaria.tt2.internal.core.common.extensions.getTt2VisitStartTags
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2.internal.core.datastore.TT2Preferences
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase
import se.daltaria.tt2.internal.core.model.positionkit.PositionKitSettings
import se.daltaria.tt2.internal.mlmodel.mcmodel.MCModelLoader
import se.daltaria.tt2.internal.mlmodel.nlmodel.NLModelLoader
import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.controllers.sessionfilemanager.SessionFileManager
import se.daltaria.tt2_domain.datasource.remote.api.NetworkResult
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.util.extensions.getBatteryLevel

/**
 * All collaborators are injected; the class keeps no state of its own, and per-visit state goes
 * into analyticsRepository.
 */
internal class StartVisitUseCase @Inject constructor(
    private val analyticSessionDao: AnalyticSessionDao,
    private val clientRepository: ClientRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val storeRepository: StoreRepository,
    private val getPositionServiceSettingsUseCase: GetPositionServiceSettingsUseCase,
    private val tt2Preferences: TT2Preferences,
    private val sessionFileManager: SessionFileManager,
    private val statusRepository: StatusRepository,
    private val mlModelLoader: MLModelLoader,
    private val mcModelLoader: MCModelLoader,
    private val nlModelLoader: NLModelLoader,
    private val context: Context,
) {

    companion object {
        private const val TAG = "StartVisitUseCase"
    }

    /**
     * visitId is null when the remote start failed; visitSessionFolderName is null when no folder
     * was requested or the file manager returned null.
     */
    data class VisitResult(
        val sessionId: String,
        val visitId: Long?,
        val visitSessionFolderName: String?
    )

    /**
     * Nothing runs until the flow is collected, and each collection starts a separate visit with
     * fresh UUIDs and timestamps.
     */
    suspend operator fun invoke(
        deviceInformation: DeviceInformation,
        tags: Map<String, String>?,
        metaData: Map<String, String>?,
        createSessionFolder: Boolean,
    ): Flow<NetworkResult<VisitResult>> = flow {
        // The value is emitted after the try, so an exception thrown by the collector is not
        // caught here and followed by a second emit.
        val result: NetworkResult<VisitResult> = try {
            TT2Log.d("$TAG.startVisit: Starting new visit...")

            // Tags are built before the remote call so the server receives the SDK, model and
            // device state in the same map that is later stored locally.
            val newTags = appendTT2Tags(tags = tags, getPositionServiceSettingsUseCase())
            // Two separate ids: uniqueID is the request id sent to the server, while
            // visitSessionId keys the local session, the folder and the start event.
            val uniqueID = UUID.randomUUID().toString()
            val visitSessionId = UUID.randomUUID().toString()
            val currentTimeMillis = System.currentTimeMillis()
            // The same string is used as both start and stop timestamp, remotely and in the stored
            // entity.
            val dateTimeString = currentTimeMillis.toAnalyticsDateFormat()
            val storeId = storeRepository.getAnalyticsStoreId()
            // Without an analytics API the thrown exception reaches the outer catch, so nothing is
            // stored and a Failure is emitted.
            val analyticsApi = storeRepository.getAnalyticsApi()
                ?: throw TT2NetworkException.BadRequestException(
                    "There is Data server api connection",
                    null
                )

            val visitID: Long? = try {
                // On success the returned id is also written to analyticsRepository.visitID
                // through also, which the tag below reads.
                analyticsApi.startVisit(
                    storeId = storeId,
                    requestId = uniqueID,
                    startTimestamp = dateTimeString,
                    stopTimestamp = dateTimeString,
                    tags = newTags,
                    metaData = metaData.orEmpty(),
                    deviceInformation = deviceInformation
                ).also { analyticsRepository.visitID = it }
            } catch (e: Exception) {
                // Returning null here lets the method continue and store the session without a
                // server visit id.
                TT2Log.w("$TAG.startVisit: Remote start failed, will create visit id on server later...")
                null
            } catch (e: Error) {
                TT2Log.w("$TAG.startVisit: Remote start failed, will create visit id on server later...")
                null
            }

            // The tag is read from the repository rather than the local visitID, and this method
            // updates the repository value only when the remote start succeeds.
            newTags.putAll(mapOf("tt2VisitId" to analyticsRepository.visitID.toString()))
            analyticsRepository.tags = newTags
            analyticsRepository.setVisitSessionId(visitSessionId)

            // The row is written whether or not the remote start succeeded, holding both server
            // URLs and the device fields so the visit data stays with the session.
            analyticSessionDao.insertOrReplace(
                AnalyticSessionEntity(
                    id = visitSessionId,
                    visitId = visitID,
                    analyticsStoreId = storeId,
                    requestId = uniqueID,
                    tags = newTags,
                    metadata = metaData,
                    startTime = dateTimeString,
                    stopTime = dateTimeString,
                    connection = AnalyticSessionEntity.ServerConnection(
                        dataServerUrl = analyticsApi.baseUrl,
                        centralServerUrl = clientRepository.getCentralServerParams()?.baseUrl
                    ),
                    deviceInformation = AnalyticSessionEntity.DeviceInformation(
                        operatingSystem = deviceInformation.operatingSystem,
                        osVersion = deviceInformation.osVersion,
                        appVersion = deviceInformation.appVersion,
                        deviceModel = deviceInformation.deviceModel
                    ),
                )
            )

            // When no folder is requested, no folder name is stored in the repository and the
            // result carries null.
            val visitSessionFolderName = if (createSessionFolder) {
                sessionFileManager.createSession(
                    sessionId = visitSessionId,
                    timestamp = currentTimeMillis,
                    visitId = visitID
                ).also { folderName ->
                    if (folderName != null)
                        analyticsRepository.setVisitSessionFolderName(folderName)
                    else
                        TT2Log.w("$TAG could not create folder for session")
                }
            } else null
            TT2Log.d("$TAG startVisit: Visit ${analyticsRepository.visitID} started")

            // The event is posted only after the session row and folder exist, so subscribers
            // receive a session id already backed by stored data.
            EventBus.getDefault().post(VisitEvent.Start(visitSessionId))
            NetworkResult.Success(
                VisitResult(
                    sessionId = visitSessionId,
                    visitId = visitID,
                    visitSessionFolderName = visitSessionFolderName
                )
            )
        } catch (t: Throwable) {
            // Failures from the DAO, the file manager or tag building land here and are converted
            // with asTT2NetworkException.
            TT2Log.d("$TAG startVisit: failed", t)
            NetworkResult.Failure(t.asTT2NetworkException())
        }
        emit(result)
    }

    /**
     * Copies the caller's map, so the caller's map is not changed; a null map starts from an empty
     * LinkedHashMap. Values are added in order, the visit start tags and then the fixed tt2 keys,
     * so a caller tag with the same key, such as tt2StoreId, is overwritten.
     */
    private fun appendTT2Tags(
        tags: Map<String, String>?,
        positionServiceSettings: PositionKitSettings
    ): MutableMap<String, String> {
        val newTags = (tags?.toMutableMap() ?: LinkedHashMap()).also {
            it.putAll(getTt2VisitStartTags())
        }

        val sdkSettings = positionServiceSettings.serviceSettings
        // The particle filter settings are copied into a mutable map so two extra entries can be
        // added, and the whole map is then stored as one string tag.
        val particleFilterSettings = sdkSettings.particleFilterSettings.map().toMutableMap()
        particleFilterSettings["magnetometerDriftEstimatorParams"] =
            sdkSettings.magnetometerDriftEstimatorParams.map().toString()
        particleFilterSettings["orientationParams"] =
            sdkSettings.orientationParams.toString()

        // A missing server URL or model version becomes the text Undefined, so every key in this
        // list is always present.
        newTags.putAll(
            listOf(
                "tt2CentralServerURL" to (clientRepository.getCentralServerParams()?.baseUrl
                    ?: "Undefined"),
                "tt2DataServerURL" to (storeRepository.getAnalyticsServerUrl() ?: "Undefined"),
                "tt2RtlsOptionsId" to analyticsRepository.floorLevelId.toString(),
                "tt2StoreId" to storeRepository.getActiveStore().id.toString(),
                "tt2ClientId" to clientRepository.client.id.toString(),
                "tt2DeviceId" to tt2Preferences.TT2DeviceId.toString(),
                "tt2VelocityModelName" to (mlModelLoader.loadModelVersion()?.name
                    ?: "Undefined"),
                "tt2NLModelName" to (nlModelLoader.loadModelVersion()?.name ?: "Undefined"),
                "tt2MCModelName" to (mcModelLoader.loadModelVersion()?.name ?: "Undefined"),
                "tt2SdkVpsSettings" to particleFilterSettings.toString(),
                "tt2BatteryLevelAtStart" to context.getBatteryLevel().toString(),
                "tt2PerformanceMode" to TT2.performanceSettings.name,
                "tt2MagneticField" to statusRepository.currentMagneticFieldData.toString()
            )
        )

        // The map is returned as mutable because invoke adds tt2VisitId to it after the remote
        // call.
        return newTags
    }

}
