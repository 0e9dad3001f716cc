/*
 * Records input signals into partitioned replay data and hands each finished part to storage use
 * cases. ReplayV1Recorder is built with this class as its Uploader, so it calls back into
 * onPartialUpload and onEndUpload with JSON packages. Those callbacks launch IO coroutines that
 * save the data, and the end callback also saves the current tags. The use cases are injected in
 * init, so uploads depend on that injection having run.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import se.tt2.vps.pub.models.replay.model.ReplayDataV1
import se.tt2.vps.pub.models.replay.recorder.PartitionRecorder
import se.tt2.vps.pub.models.replay.recorder.ReplayV1Recorder
import se.tt2.vps.pub.models.replay.upload.Uploader
import se.tt2.vps.pub.models.signal.InputSignal
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.replaydata.SaveRecordedReplayTagsUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.positionKit.vps.VPSTimestamp
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.AppExecutors

internal class ReplayDataRecorder(
  recordingPartInterval: Long = DEFAULT_RECORDING_PART_INTERVAL,
  val sessionId: String,
  var tags: TT2ReplayTags,
) : Uploader<ReplayDataV1> {

  @Inject
  lateinit var appExecutors: AppExecutors

  @Inject
  lateinit var saveRecordedReplayDataUseCase: SaveRecordedReplayDataUseCase

  @Inject
  lateinit var saveRecordedReplayTagsUseCase: SaveRecordedReplayTagsUseCase

  /**
   * Fixed to JSON_STRING, so only the JSON branches in the upload callbacks take effect.
   */
  private val packageOption = PartitionRecorder.PackageOption.JSON_STRING

  /**
   * Passes this as the uploader while the object is still being constructed, before init injects
   * the use cases.
   */
  private val replayRecorder = ReplayV1Recorder(
    this,
    recordingPartInterval,
    packageOption
  )

  private val scope = CoroutineScope(Dispatchers.IO)

  init {
    TT2Injector.recorderComponent.inject(this)
    TT2Log.d("ReplayDataRecorder initialized, recordingInterval: $recordingPartInterval")
  }


  fun startRecording() {
    // Stores both a VPS nanosecond timestamp and wall-clock milliseconds as the start point.
    replayRecorder.startRecording(
      sessionId,
      startNanoTimestamp = VPSTimestamp.nanos(),
      startSystemTimeStamp = System.currentTimeMillis()
    )
  }

  fun stopRecording() {
    replayRecorder.stopRecording(
      stopNanoTimestamp = VPSTimestamp.nanos(),
      stopSystemTimeStamp = System.currentTimeMillis()
    )
  }

  /**
   * Merges the new tags over the existing ones, so the new values win on shared keys. For example,
   * {a=1} merged with {a=2, b=3} gives {a=2, b=3}.
   */
  fun updateTags(updatedTags: Map<String, String>) {
    val currentTags = tags.tags.toMutableMap()
    updatedTags.forEach { (key, value) ->
      currentTags[key] = value
    }

    tags = tags.copy(
      tags = currentTags
    )
  }

  fun recordInputSignal(inputSignal: InputSignal) {
    replayRecorder.onInputSignal(inputSignal)
  }

  override fun onPartialUpload(dataPackage: PartitionRecorder.DataPackage<ReplayDataV1>) {
    when (packageOption) {

      PartitionRecorder.PackageOption.JSON_STRING -> {
        // A package without a JSON string is silently skipped.
        dataPackage.dataAsJSONString?.let {
          uploadReplayData(
            data = it,
            identifier = dataPackage.identifier
          )
        }
      }

      else -> {
        // No-op
      }
    }
  }

  override fun onEndUpload(dataPackage: PartitionRecorder.DataPackage<ReplayDataV1>) {

    when (packageOption) {

      PartitionRecorder.PackageOption.JSON_STRING -> {
        dataPackage.dataAsJSONString?.let {
          uploadReplayData(
            data = it,
            identifier = dataPackage.identifier
          )
        }
      }
      else -> {
        // No-op
      }
    }

    // Runs after the final part's upload is launched, but in its own coroutine, so the two saves
    // are not ordered.
    uploadTags()
  }


  private fun uploadReplayData(data: String, identifier: String) {

    // Failures are swallowed and logged only in debug mode. The identifier gets ".json" appended,
    // and a random UUID makes each file name distinct.
    scope.launch {
      try {
        saveRecordedReplayDataUseCase.invoke(
          visitSessionId = sessionId,
          identifier = "$identifier.json",
          vpsSession = 1,
          data = data,
          fileName = "replay-${UUID.randomUUID()}.json",
          uploadType = UploadType.DIRECT
        )
      } catch (t: Throwable) {
        if (TT2.isDebugMode()) {
          TT2Log.d("$TAG upload error: ", t)
        }
      }
    }
  }

  private fun uploadTags() {
    scope.launch {
      try {
        // Encodes tags when the coroutine runs, so it picks up any updateTags changes made before
        // then.
        val tagsJson = Json.encodeToString(
          serializer = TT2ReplayTags.serializer(),
          value = tags
        )
        saveRecordedReplayTagsUseCase.invoke(
          visitSessionId = sessionId,
          identifier = "tags.json",
          vpsSession = 1,
          data = tagsJson,
          fileName = "replay-tags-${UUID.randomUUID()}.json",
          uploadType = UploadType.DIRECT
        )
      } catch (t: Throwable) {
        // Unlike data uploads, tag save errors are logged even outside debug mode.
        TT2Log.d("$TAG save error: ", t)
      }
    }
  }


  companion object {
    /**
     * Passed to ReplayV1Recorder as the part interval when the caller gives none.
     */
    const val DEFAULT_RECORDING_PART_INTERVAL: Long = 30_000
    private const val TAG = "ReplayDataRecorder"
  }
}
