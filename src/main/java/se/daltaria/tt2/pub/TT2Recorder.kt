/*
 * A singleton entry point that checks a recorder key, builds the internal recorder on the
 * application context, and tears it down again. initialize always calls onDestroy first, so a
 * repeat call replaces the earlier instance. The internal instance, the stored context and the
 * initialized flag are set on success and cleared in onDestroy. A power-state receiver is created
 * only when the upload settings require charging.
 */
package se.daltaria.tt2.pub

import android.content.Context
import android.content.Intent

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.TT2RecorderInternal
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.exceptions.NotInitializedException
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.mlmodel.velocitymodel.RecordingKeyLoader
import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver
import se.daltaria.tt2.pub.controllers.recording.Recording
import se.daltaria.tt2.pub.model.settings.DataUploadSettings
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2.pub.positionkit.TT2RecorderUploadService
import se.daltaria.tt2.pub.positionkit.TT2RecorderUptimeService
import se.daltaria.tt2_domain.model.generic.OperationResult

object TT2Recorder {
    private const val TAG = "TT2Recorder"
    private var mRecorderInternal: TT2RecorderInternal? = null
    private var applicationContext: Context? = null
    /**
     * Throws NotInitializedException instead of returning null, so recording and
     * recordingRepository fail fast before initialize or after onDestroy.
     */
    private val recorderInternal: TT2RecorderInternal
        get() {
            if (mRecorderInternal != null) {
                return mRecorderInternal!!
            } else {
                throw NotInitializedException
            }
        }

    private var initialized = false

    /**
     * All three must hold, so this stays false between creating the instance and the end of
     * initialize.
     */
    val isInitialized: Boolean
        get() = mRecorderInternal != null && TT2Injector.isRecorderInitialized && initialized
    val recording: Recording get() = recorderInternal.recording
    val recordingRepository: RecordingRepository get() = recorderInternal.recordingRepository
    /**
     * Keeps its previous value when initialize gets null settings, and onDestroy does not reset
     * it.
     */
    internal var dataUploadSettings: DataUploadSettings = DataUploadSettings()
        private set


    private var powerStateReceiver: PowerStateReceiver? = null

    /**
     * An unregister failure is logged and swallowed, and the reference is cleared either way, so
     * teardown continues.
     */
    private fun cleanUpPowerReceiver() {
        powerStateReceiver?.let {
            try {
                applicationContext?.unregisterReceiver(it)
            } catch (e: Exception) {
                TT2Log.w("$ setupPowerReceiver: unregister", e)
            }
        }
        powerStateReceiver = null
    }

    private fun setupPowerReceiver() {
        // Drops any earlier receiver first, so at most one is held, and no receiver is created
        // without a stored context.
        cleanUpPowerReceiver()
        powerStateReceiver = applicationContext?.let {
            PowerStateReceiver(it) { state ->
                EventBus.getDefault().post(PositionKitOutputEvent.OnPowerState(state))
            }
        }
    }

    fun initialize(
        context: Context,
        dataUploadSettings: DataUploadSettings? = null,
        publicKey: String,
        positionKitParams: PositionKitParams = PositionKitParams(),
        serviceIntent: Intent? = null
    ): OperationResult<String> {
        // A failed key check therefore still leaves the recorder uninitialized, even if it was
        // running before.
        onDestroy()
        TT2.setDebugMode(true)

        val recorderKeyLoader = RecordingKeyLoader(context)
        if (recorderKeyLoader.validateKey(publicKey)) {
            TT2Log.d("TT2Recorder.initialize: Key verified")
        } else {
            TT2Log.w("TT2Recorder.initialize: Key not verified, you are not allowed to use TT2Recorder")
            return OperationResult.Failure(
                OperationResult.Error.Other(
                    "Key not verified, you are not allowed to use TT2Recorder",
                    Exception("Key not verified, you are not allowed to use TT2Recorder")
                )
            )
        }
        applicationContext = context.applicationContext
        mRecorderInternal = TT2RecorderInternal(context.applicationContext)
        dataUploadSettings?.let {
            this.dataUploadSettings = it
            if (it.requiresCharging) {
                setupPowerReceiver()
            }
        }
        // initialized becomes true only after uploading has started and the intent and params are
        // assigned.
        recorderInternal.recordingUploadController.start()
        recorderInternal.positionKitRepository.notificationIntent = serviceIntent
        recorderInternal.positionKitRepository.positionKitParams = positionKitParams
        initialized = true

        return OperationResult.Success("success")


    }

    fun onDestroy() {
        TT2Log.d("onDestroy", null, true)
        // A second call, or a call before initialize, does nothing beyond the log line.
        if (!initialized) {
            return
        }
        initialized = false
        recorderInternal.onDestroy()
        mRecorderInternal = null
        cleanUpPowerReceiver()
        // Each service is stopped only if it is running, and the stored context is dropped last.
        applicationContext?.let {
            if (TT2RecorderUptimeService.isRunning) {
                TT2RecorderUptimeService.stop(it)
            }
            if (TT2RecorderUploadService.isRunning) {
                TT2RecorderUploadService.stop(it)
            }
        }
        applicationContext = null
    }
}
