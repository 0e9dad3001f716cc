/*
 * Extends the library's CameraView so that it always runs a Camera2-based engine, logs camera
 * errors to the app log and does its own permission check. Both constructors attach the error
 * listener, and the engine factory ignores the engine type it is asked for.
 */
package dk.telvetro.scanandgo.scanner.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.util.Log
import com.google.android.gms.tasks.Task
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.engine.Camera2Engine
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

class CameraView : com.otaliastudios.cameraview.CameraView {
  constructor(context: Context) : super(context) {
    initListeners()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initListeners()
  }

  /**
   * Whatever Engine is requested, this returns the Camera2 subclass below, so the engine setting
   * has no effect on which engine runs.
   */
  override fun instantiateCameraEngine(engine: Engine, callback: com.otaliastudios.cameraview.engine.CameraEngine.Callback): CameraEngine {
    return CameraEngine(callback)
  }

  /** Looks for a permissions errors using {@link Context#checkSelfPermission} */
  override fun checkPermissions(audio: Audio): Boolean {
    val context = context
    val needsRecordAudio = audio == Audio.ON
    val cameraPermission = context.checkSelfPermission(Manifest.permission.CAMERA)
    // The microphone is checked only when audio is ON. With Audio.OFF and the camera granted, this
    // returns true even if audio recording is denied.
    val audioPermission = if (needsRecordAudio) context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) else PackageManager.PERMISSION_GRANTED
    return cameraPermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED
  }

  private fun initListeners() {
    addCameraListener(object : CameraListener() {
      override fun onCameraError(exception: CameraException) {
        // Stack traces go to the Camera log category, and the error is not rethrown.
        AppLog.event(LogCategory.Camera, Log.getStackTraceString(exception))
      }
    })
  }

  class CameraEngine(callback: com.otaliastudios.cameraview.engine.CameraEngine.Callback) : Camera2Engine(callback) {
    override fun start(): Task<Void> {
      return super.start()
    }
  }
}
