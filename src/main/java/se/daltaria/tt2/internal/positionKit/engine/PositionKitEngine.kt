/*
 * Provides a base for position engines: on construction it injects its dependencies from the core
 * component, starts high-priority handler threads and loads a velocity model, recording success in
 * isInitialized instead of throwing. Subclasses supply start and stop handling and build the
 * location manager, compass and WiFi controllers. initStoreSpecificResources then sets up the
 * compass and, depending on position-service settings, the NL and MC models. onDestroy releases
 * controllers, models and the WiFi receiver, then stops the threads last. Start events are turned
 * into output events and posted on the default EventBus.
 */
package se.daltaria.tt2.internal.positionKit.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import se.daltaria.tt2.internal.controllers.wifi.WiFiController
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.ThreadCreator
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.mcmodel.GetMCModelUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.nlmodel.GetNLModelUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelUseCase
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateAverageCompassHeadingUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCompassHeadingUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.mlmodel.mcmodel.TT2MCModel
import se.daltaria.tt2.internal.mlmodel.nlmodel.TT2NLModel
import se.daltaria.tt2.internal.mlmodel.velocitymodel.TT2VelocityModel
import se.daltaria.tt2.internal.positionKit.compass.TT2CompassController
import se.daltaria.tt2.internal.positionKit.locationmanager.LocationManager
import se.daltaria.tt2.internal.positionKit.vps.VPSOutputController
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.model.map.LocationBundle

/**
 * Base class for concrete engines. The given tag is prefixed with "PositionKitEngine.", so a tag
 * "X" logs as "PositionKitEngine.X". The listener may be null and defaults to null.
 */
internal abstract class PositionKitEngine(
    applicationContext: Context,
    tag: String,
    listener: Listener? = null
) {

  // The applicationContext for this positionKit
  val applicationContext: Context

  /**
   * Listener passed to the constructor and kept as is; it may be null.
   */
  val listener: Listener?
  
  private var isInitialized: Boolean = false

  /**
   * Events delivered to a Listener through onEvent.
   */
  enum class Event {
    ON_START_NAVIGATION,
    ON_STOP_NAVIGATION
  }

  interface Listener {
    fun onEvent(event: Event)
  }

  // Tag used for logging
  val tag: String

  /**
   * Built by the subclass in initLocationManager; nulled by cleanupLocationManager during
   * onDestroy.
   */
  protected var locationManager: LocationManager? = null

  @Inject
  lateinit var statusRepository: StatusRepository

  @Inject
  lateinit var vpsOutputController: VPSOutputController

  @Inject
  lateinit var appExecutors: AppExecutors

  @Inject
  lateinit var getPositionServiceSettings: GetPositionServiceSettingsUseCase

  @Inject
  lateinit var getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase

  @Inject
  lateinit var getVelocityModelUseCase: GetVelocityModelUseCase

  @Inject
  lateinit var getNLModelUseCase: GetNLModelUseCase

  @Inject
  lateinit var getMCModelUseCase: GetMCModelUseCase

  @Inject
  lateinit var updateCompassHeadingUseCase: UpdateCompassHeadingUseCase

  @Inject
  lateinit var updateAverageCompassHeadingUseCase: UpdateAverageCompassHeadingUseCase

  @Inject
  lateinit var getActiveStoreUseCase: GetActiveStoreUseCase

  /**
   * Recorder thread and handler exist only when isSensorDataRecordingAllowed was true at
   * construction; otherwise both stay null.
   */
  private var recorderHandlerThread: HandlerThread? = null
  var recorderThreadHandler: Handler? = null

  /**
   * The three VPS handlers are lateinit because initThreads always assigns them, but only when
   * construction gets that far.
   */
  protected lateinit var vpsSensorThreadHandler: Handler
  private var vpsSensorHandlerThread: HandlerThread? = null

  /**
   * Non-null only when isCompassControllerEnabled was true at construction.
   */
  var compassSensorThreadHandler: Handler? = null
  private var compassSensorHandlerThread: HandlerThread? = null

  protected lateinit var vpsThreadHandler: Handler
  private var vpsHandlerThread: HandlerThread? = null

  protected lateinit var vpsOutputThreadHandler: Handler
  private var vpsOutputHandlerThread: HandlerThread? = null

  /**
   * Controllers and models are nullable so cleanup can release them and mark them absent; each
   * init method destroys the previous instance before replacing it.
   */
  var compassController: TT2CompassController? = null

  var wifiController: WiFiController? = null

  var velocityModel: TT2VelocityModel? = null

  var nlModel: TT2NLModel? = null

  var mcModel: TT2MCModel? = null

  /**
   * Names given to the handler threads made in initThreads.
   */
  companion object {
    private const val RECORDER_THREAD_NAME = "TT2 VPS Recorder thread"
    private const val COMPASS_SENSOR_THREAD_NAME = "TT2 Compass SensorManager thread"
    private const val VPS_OUTPUT_THREAD_NAME = "TT2 VPS Output thread"
    private const val VPS_SENSOR_THREAD_NAME = "TT2 VPS SensorManager thread"
    private const val VPS_THREAD_NAME = "TT2 VPS thread"
  }

  /**
   * Subclasses handle start and stop requests; onBroadcastStartNavigation is available to them for
   * posting the matching output event.
   */
  abstract fun onStartEvent(event: PositionKitActionEvent.StartEvent)

  abstract fun onStopEvent(event: PositionKitActionEvent.StopEvent)

  /**
   * Subclass hooks. Only initCompassController is called here, from initStoreSpecificResources;
   * the others are left to the subclass to call.
   */
  abstract fun initLocationManager()

  abstract fun initCompassController()

  abstract fun initWifiController()

  /**
   * Injection must come first because initThreads and initVelocityModel read injected use cases.
   * Any exception is logged and swallowed, so the constructor still returns; callers must rely on
   * isInitialized. Threads created before the failure keep running until onDestroy.
   */
  init {
    this.applicationContext = applicationContext
    this.listener = listener
    this.tag = "PositionKitEngine.".plus(tag)

    TT2Log.d("PositionKitEngine super.onCreate, ".plus(this))
    try {
      TT2Injector.coreComponent.inject(this)

      initThreads()
      initVelocityModel()

      isInitialized = true
    } catch (e: Exception) {
      isInitialized = false
      TT2Log.d("PositionKitEngine onCreate, engine could not be created: ", e)
    }
    TT2Log.d("PositionKitEngine super.onCreate done, ".plus(this))
  }

  // -------------- TT2Model Specific Setup --------------

  fun initVelocityModel() {
    TT2Log.d("PositionKitEngine.initVelocityModel, ".plus(this))

    // The old model is destroyed before the reference is replaced, so calling this twice does not
    // leave two live models.
    if (velocityModel != null) {
      velocityModel!!.onDestroy()
    }

    velocityModel = null
    velocityModel = getVelocityModelUseCase.invoke()
    // Asks the runtime for a collection after swapping models; the JVM treats this only as a hint.
    Runtime.getRuntime().gc()
  }

  /**
   * Called from initStoreSpecificResources when useNLModel is true, with the same
   * destroy-then-replace pattern as the velocity model.
   */
  fun initNLModel() {
    TT2Log.d("PositionKitEngine.initNLModel, ".plus(this))

    if (nlModel != null) {
      nlModel!!.onDestroy()
    }

    nlModel = null
    nlModel = getNLModelUseCase.invoke()
  }

  /**
   * Same pattern as initNLModel, driven by useMCModel.
   */
  fun initMCModel() {
    TT2Log.d("PositionKitEngine.initMCModel, ".plus(this))

    if (mcModel != null) {
      mcModel!!.onDestroy()
    }

    mcModel = null
    mcModel = getMCModelUseCase.invoke()
  }

  // -------------- Thread, and Thread Handler Setup --------------

  /**
   * Creates the handler threads used by the engine. The recorder and compass threads are only
   * created when the performance settings enable them.
   */
  private fun initThreads() {
    // Settings are read once, at construction, so later changes do not add or remove the optional
    // threads.
    val performanceSettings = getPerformanceSettingsUseCase.invoke()

    // The comparison with true treats a null flag as disabled.
    if (performanceSettings.isSensorDataRecordingAllowed == true) {
      val tt2ThreadData = ThreadCreator.createHighPriorityThread(RECORDER_THREAD_NAME)
      recorderHandlerThread = tt2ThreadData.handlerThread
      recorderThreadHandler = tt2ThreadData.handler
    }

    if (performanceSettings.isCompassControllerEnabled == true) {
      val tt2ThreadData = ThreadCreator.createHighPriorityThread(COMPASS_SENSOR_THREAD_NAME)
      compassSensorHandlerThread = tt2ThreadData.handlerThread
      compassSensorThreadHandler = tt2ThreadData.handler
    }

    // The VPS, VPS sensor and VPS output threads are created unconditionally, which is why their
    // handlers can be lateinit.
    val tt2ThreadData = ThreadCreator.createHighPriorityThread(VPS_THREAD_NAME)
    vpsHandlerThread = tt2ThreadData.handlerThread
    vpsThreadHandler = tt2ThreadData.handler

    val vpsSensorTT2ThreadData = ThreadCreator.createHighPriorityThread(VPS_SENSOR_THREAD_NAME)
    vpsSensorHandlerThread = vpsSensorTT2ThreadData.handlerThread
    vpsSensorThreadHandler = vpsSensorTT2ThreadData.handler

    val vpsOutputTT2ThreadData = ThreadCreator.createHighPriorityThread(VPS_OUTPUT_THREAD_NAME)
    vpsOutputHandlerThread = vpsOutputTT2ThreadData.handlerThread
    vpsOutputThreadHandler = vpsOutputTT2ThreadData.handler
  }

  // -------------- Sub engine setup --------------

  open fun initStoreSpecificResources() {

    // Open, so subclasses can extend it. The settings are fetched separately for each model check.
    TT2Log.d(tag.plus(" initStoreSpecificResources"))
    initCompassController()

    // A false or null useNLModel releases any loaded NL model instead of keeping a stale one.
    if (getPositionServiceSettings.invoke().serviceSettings.useNLModel == true) {
      initNLModel()
    } else {
      cleanupNLModel()
    }

    if (getPositionServiceSettings.invoke().serviceSettings.useMCModel == true) {
      initMCModel()
    } else {
      cleanupMCModel()
    }

  }

  // -------------- Sub Engines Cleanup --------------

  open fun onDestroy() {
    // Releases the compass, location manager, models and WiFi first, and the threads last, because
    // those parts may still post work to the handlers.
    TT2Log.d(tag.plus(" onDestroy: start, ".plus(this)))

    locationManager?.onDestroy()

    cleanupCompassController()
    cleanupLocationManager()
    cleanupVelocityModel()
    cleanupVelocityModel()
    cleanupNLModel()
    cleanupMCModel()
    cleanupWifiController()
    cleanupThreads()

    // After this the engine reports uninitialized. The handler fields themselves are not nulled,
    // but their threads have quit.
    isInitialized = false

    TT2Log.d(tag.plus(" onDestroy: done, ".plus(this)))
  }

  /**
   * Public, null-safe and repeatable: a second call finds null and does nothing.
   */
  fun cleanupCompassController() {
    compassController?.onDestroy()
    compassController = null
  }

  private fun cleanupLocationManager() {
    locationManager?.onDestroy()
    locationManager = null
  }

  private fun cleanupVelocityModel() {
    velocityModel?.onDestroy()
    velocityModel = null
  }

  private fun cleanupNLModel() {
    nlModel?.onDestroy()
    nlModel = null
  }

  private fun cleanupMCModel() {
    mcModel?.onDestroy()
    mcModel = null
  }

  /**
   * unregisterReceiver throws if the receiver was never registered. The catch logs this so that
   * stop and onDispose still run and the controller is still dropped.
   */
  protected fun cleanupWifiController() {
    try {
      val wifiScanReceiver: BroadcastReceiver? = wifiController?.wifiScanReceiver
      if (wifiScanReceiver != null) {
        applicationContext.unregisterReceiver(wifiScanReceiver)
      }
    } catch (e: Exception) {
      TT2Log.w(tag.plus(" onDestroy: cleanupWifiController: "), e)
    }

    wifiController?.stop()
    wifiController?.onDispose()
    wifiController = null
  }

  /**
   * Pending callbacks are cleared first, so quitSafely finds little left in the queues. interrupt
   * then wakes any thread blocked in a running task.
   */
  private fun cleanupThreads() {
    try {
      // If initThreads never ran, this lateinit access throws. The catch skips the remaining
      // removals, but the quits below still run on whichever threads exist.
      vpsSensorThreadHandler.removeCallbacksAndMessages(null)
      compassSensorThreadHandler?.removeCallbacksAndMessages(null)
      recorderThreadHandler?.removeCallbacksAndMessages(null)
      vpsThreadHandler.removeCallbacksAndMessages(null)
      vpsOutputThreadHandler.removeCallbacksAndMessages(null)
    } catch (e: Exception) {
      TT2Log.w(tag.plus(" onDestroy: cleanupThreads:"), e)
    }

    vpsHandlerThread?.quitSafely()
    vpsOutputHandlerThread?.quitSafely()
    recorderHandlerThread?.quitSafely()
    vpsSensorHandlerThread?.quitSafely()
    compassSensorHandlerThread?.quitSafely()

    try {
      vpsHandlerThread?.interrupt()
      vpsOutputHandlerThread?.interrupt()
      recorderHandlerThread?.interrupt()
      vpsSensorHandlerThread?.interrupt()
      compassSensorHandlerThread?.interrupt()
    } catch (e: Exception) {
      TT2Log.w(tag.plus(" onDestroy: cleanupThreads:"), e)
    }

    vpsHandlerThread = null
    vpsOutputHandlerThread = null
    recorderHandlerThread = null
    vpsSensorHandlerThread = null
    compassSensorHandlerThread = null
  }

  // -------------- Broadcast --------------

  protected fun onBroadcastStartNavigation(event: PositionKitActionEvent.StartEvent) {
    // Each start variant maps to one output event. The two indoor variants become
    // OnStartNavigation with a position and angle. The four location variants become
    // OnStartNavigationOutdoors, with the location and timestamp wrapped in LngLatScale.
    EventBus.getDefault().post(
        when (event) {
          is PositionKitActionEvent.StartEvent.OnPointWithCompass -> PositionKitOutputEvent.OnStartNavigation(
              event.startPosition,
              event.startAngle,
              false
          )

          is PositionKitActionEvent.StartEvent.OnPosition -> {
            PositionKitOutputEvent.OnStartNavigation(event.startPosition, event.startAngle, event.isQRCodeStart)
          }

          is PositionKitActionEvent.StartEvent.OnGPSLocation -> {
            PositionKitOutputEvent.OnStartNavigationOutdoors(LocationBundle.LngLatScale(event.location, event.timestamp))
          }

          is PositionKitActionEvent.StartEvent.OnLocation -> {
            PositionKitOutputEvent.OnStartNavigationOutdoors(LocationBundle.LngLatScale(event.location, event.timestamp))
          }
          is PositionKitActionEvent.StartEvent.OnLocationFixedNorth -> {
            PositionKitOutputEvent.OnStartNavigationOutdoors(LocationBundle.LngLatScale(event.location, event.timestamp))
          }

          is PositionKitActionEvent.StartEvent.OnLocationWithCompassAngle -> {
            PositionKitOutputEvent.OnStartNavigationOutdoors(LocationBundle.LngLatScale(event.location, event.timestamp))
          }
        }

    )
  }
}
