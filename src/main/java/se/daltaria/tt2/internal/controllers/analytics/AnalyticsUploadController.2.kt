package se.daltaria.tt2.internal.controllers.analytics

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao
import se.daltaria.tt2.internal.core.database.dao.ZoneSummaryDao
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver.PowerState
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct.DirectS3ReplayDataUploader
import se.daltaria.tt2.pub.TT2

internal class AnalyticsUploadController(
  val analyticSessionDao: AnalyticSessionDao,
  val recordedPositionDao: RecordedPositionDao,
  val recordedMLPositionDao: RecordedMLPositionDao,
  val recordedGeoPositionDao: RecordedGeoPositionDao,
  val analyticsSyncEventDao: AnalyticsSyncEventDao,
  val scanEventDao: ScanEventDao,
  val zoneSummaryDao: ZoneSummaryDao,
  val visitScoreDao: VisitScoreDao,
  val triggerEventJsonDao: TriggerEventJsonDao,
  val replayDataDao: ReplayDataDao,
  val replayTagsDao: ReplayTagsDao,
  val replayCrashDao: ReplayCrashDao,
  val magMappingDataDao: MagMappingDataDao,
  val directS3ReplayDataUploader: DirectS3ReplayDataUploader,
  val getVisitSessionIdUseCase: GetVisitSessionIdUseCase,
  val getPositionKitParamsUseCase: GetPositionKitParamsUseCase,
  val apiService: ApiService,
  val fileManager: FileManager,
  val context: Context
) {

  private var serviceScope: CoroutineScope? = null

  private var generalScope = CoroutineScope(Dispatchers.Default)

  var isRunning: Boolean = false

  private var client: TT2AnalyticsClient? = null
  private var job: CompletableJob? = null
  private var scope: CoroutineScope? = null
  /**
   * Starts as UNKNOWN, which blocks uploads under requiresCharging until a CONNECTED state is
   * recorded.
   */
  private var currentPowerState: PowerState =
    PowerState.UNKNOWN
  private val mutex = Mutex()
  private var serviceJob: CompletableJob? = null

  init {
    // Registering in init ties this instance to the default EventBus for as long as it lives; no
    // unregister is done in stop().
    EventBus.getDefault().register(this)
  }

  /**
   * Passing null clears the client.
   */
  fun setApiClient(api: TT2AnalyticsClient?) {
    client = api
  }

  fun start() {
    TT2Log.d("AnalyticsUploadController onStart, isRunning=${isRunning}")

    // The uptime service is started on every call, before the isRunning check, so a repeated
    // start() still starts it even when the upload loop is already running.
    if (getPositionKitParamsUseCase.invoke().usePositionKitService) {
      startUptimeService()
    }

    // Guards against a second upload sequence; only the first start() after a stop() builds a new
    // job and scope.
    if (isRunning) return

    // A SupervisorJob keeps one failing child upload from cancelling its siblings, while
    // cancelling the job in stop() ends them all.
    job = SupervisorJob()
    scope = job?.let {
      CoroutineScope(Dispatchers.IO + it)
    }

    isRunning = true

    startUploadSequence()
  }

  fun stop() {
    stopUptimeService()

    TT2Log.d("AnalyticsUploadController onStop, isRunning=${isRunning}")

    isRunning = false
    // Cancelling the job also cancels every coroutine launched in scope; a later start() replaces
    // job and scope with fresh ones instead of reusing the cancelled job.
    job?.cancel(CancellationException("Upload canceled"))
  }

  /**
   * When charging is required, only CONNECTED allows upload; UNKNOWN is treated like DISCONNECTED,
   * so uploads wait until a power state is known.
   */
  private fun isUploadAllowed(): Boolean {
    val result = if (TT2.dataUploadSettings.requiresCharging) {
      when (currentPowerState) {
        PowerState.CONNECTED -> {
          TT2Log.d("AnalyticsUploadController.isUploadAllowed true, requires charging: $currentPowerState")
          true
        }
        PowerState.DISCONNECTED,
        PowerState.UNKNOWN -> {
          TT2Log.d("AnalyticsUploadController.isUploadAllowed false, requires charging: $currentPowerState")
          false
        }
      }
    } else {
      TT2Log.d("AnalyticsUploadController.isUploadAllowed, true")
      true
    }

    return result
  }

  companion object {
    private const val TAG = "AnalyticsUploadController"

    private const val TRIGGER_EVENTS_GROUP_THRESHOLD = 15
    private const val EVENTS_GROUP_THRESHOLD = 50
    private const val RECORDED_POSITIONS_GROUP_THRESHOLD = 300
  }
}
