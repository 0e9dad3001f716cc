/*
 * Builds the recorder's dependency graph on construction and injects its repositories, recording,
 * upload controller and executors into itself. Later, onDestroy releases those parts and then
 * discards the graph.
 */
package se.daltaria.tt2.internal

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import se.daltaria.tt2.internal.controllers.recording.RecordingImpl
import se.daltaria.tt2.internal.controllers.recording.RecordingUploadController
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2_domain.AppExecutors

@Singleton
internal class TT2RecorderInternal constructor(
  applicationContext: Context
) {

  private val TAG = "TT2RecorderInternal"

  /**
   * The component must be built before inject runs, because injection reads
   * TT2Injector.recorderComponent. Until inject completes, reading any lateinit field below would
   * throw.
   */
  init {
    TT2Injector.buildRecorderComponent(applicationContext)
    TT2Injector.recorderComponent.inject(this@TT2RecorderInternal)
  }

  @Inject
  lateinit var positionKitRepository: PositionKitRepository

  @Inject
  lateinit var recording: RecordingImpl

  @Inject
  lateinit var recordingRepository: RecordingRepository

  @Inject
  lateinit var recordingUploadController: RecordingUploadController

  @Inject
  lateinit var appExecutors: AppExecutors

  /**
   * The upload controller and both repositories are released first, and the component is dropped
   * only after the objects it injected have been released.
   */
  fun onDestroy() {
    TT2Log.d("$TAG onDestroy")

    recordingUploadController.onDispose()
    recordingRepository.onDestroy()
    positionKitRepository.onDestroy()

    TT2Injector.onDestroyRecorderComponent()
  }
}
