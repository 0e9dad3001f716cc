/*
 * Opens and closes one recording session at a time. start first runs stop, then starts the uptime
 * service and picks a start location. It then makes a session ID, stores it in the repository,
 * saves an analytics session row and posts VisitEvent.Start, which RecordingUploadController
 * handles by starting its upload loop. Only after that does it create and start a
 * RecorderController. stop undoes these steps in a fixed order, with waits between them. All
 * injected fields are filled in init, so they can be used as soon as construction returns.
 */
package se.daltaria.tt2.internal.controllers.recording

import android.content.Context
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import se.daltaria.tt2.internal.core.common.events.VisitEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.positionKit.vps.recording.TT2ReplayTags
import se.daltaria.tt2.pub.controllers.recording.Recording
import se.daltaria.tt2.pub.positionkit.TT2GPSLocationService
import se.daltaria.tt2.pub.positionkit.TT2RecorderUptimeService
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import java.util.UUID
import javax.inject.Inject

internal class RecordingImpl : Recording {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var recordingUploadController: RecordingUploadController

    @Inject
    lateinit var recordingRepository: RecordingRepository

    @Inject
    lateinit var analyticSessionDao: AnalyticSessionDao


    /**
     * Null while idle; isRecording reads this controller's isStarted flag and treats null as not
     * recording.
     */
    private var recorder: RecorderController? = null

    init {
        // Fills the lateinit fields; any method run before this would throw
        // UninitializedPropertyAccessException.
        TT2Injector.recorderComponent.inject(this)
    }

    override fun isRecording(): Boolean {
        return recorder?.isStarted ?: false
    }

    override suspend fun start(tags: Map<String, String>, performanceSettings: TT2PerformanceSettings) {
        // Ending any running session first keeps a single recorder and a single session ID; this
        // also adds the waits inside stop to every start.
        stop()

        TT2RecorderUptimeService.start(context)

        // Incognito mode uses a fixed coordinate. Otherwise the last known GPS fix is used,
        // falling back to zero when there is no fix or the lookup throws.
        val lngLat = try {
            if(recordingRepository.isIncognito) {
                LngLat.atZero().copy(longitude = 10.0, latitude = 10.0)
            } else {
                val gpsLocationService = TT2GPSLocationService(context)
                //Default to zero if location is unavailable
                gpsLocationService.getLastKnownLocation() ?: LngLat.atZero()
            }
        } catch (e: Exception) {
            LngLat.atZero()
        }

        TT2Log.d("$TAG.start: tags = $tags")

        val timestamp = System.currentTimeMillis()
        // The ID is the day digits, the time digits and a random UUID joined by hyphens.
        val sessionId = RecordingUtils.generateSessionId(timestamp)

        // Set before the row is inserted, so the upload loop's cleanup, which skips the session
        // matching this ID, does not delete the new session while it has no data yet.
        recordingRepository.recordingSessionId = sessionId

        val date = timestamp.toAnalyticsDateFormat()

        // Start and stop time get the same formatted string at creation.
        val entity = AnalyticSessionEntity(
            id = sessionId,
            visitId = null,
            analyticsStoreId = 1337,
            requestId = UUID.randomUUID().toString(),
            tags = null,
            metadata = null,
            startTime = date,
            stopTime = date,
            connection = null,
            deviceInformation = AnalyticSessionEntity.DeviceInformation(
                operatingSystem = DeviceInformation().operatingSystem,
                osVersion = DeviceInformation().osVersion,
                appVersion = DeviceInformation().appVersion,
                deviceModel = DeviceInformation().deviceModel
            )
        )
        analyticSessionDao.insertOrReplace(entity)

        // Posted after the insert, so the upload loop that this event starts already finds the
        // session row.
        EventBus.getDefault().post(VisitEvent.Start(sessionId))

        recorder = RecorderController(context,recordingRepository)
        recorder?.startRecording(
            PositionKitActionEvent.StartEvent.OnLocation(
                location = lngLat,
                timestamp = timestamp
            ),
            sessionId,
            TT2ReplayTags(tags),
            performanceSettings
        )

        // The caller's coroutine stays suspended for two seconds after recording has begun.
        delay(2000)


    }

    /**
     * Order matters. The recorder stops, gets two seconds before it is destroyed, and only then is
     * the session ID cleared. From that point the upload cleanup no longer treats the session as
     * current.
     */
    override suspend fun stop() {
        TT2Log.d("$TAG.stop:" )
        TT2RecorderUptimeService.stop(context)

        recorder?.stopRecording()

        delay(2000)

        recorder?.onDestroy()
        recorder = null
        recordingRepository.recordingSessionId = null

        delay(1000)

    }

    override suspend fun abort() {
        // The recorder aborts first, then the normal stop sequence runs; with no recorder only
        // stop runs.
        recorder?.abort()
        stop()
    }

    override suspend fun printStatus() {
        val sessions = analyticSessionDao.getAnalyticSessionWithData()
        TT2Log.d("$TAG.printStatus: number of analytics sessions: ${sessions.size}")
    }

    /**
     * A non-suspending teardown without stop's waits; the uptime service and the repository
     * session ID are left as they are.
     */
    override fun onDestroy() {
        recorder?.stopRecording()
        recorder?.onDestroy()
        recorder = null
    }

    companion object {
        private const val TAG = "RecordingImpl"
    }
}
