package dk.telvetro.scanandgo.scanner.camera

import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle of one camera backend; init must run before startPreview so the preview view is
 * visible and wired.
 */
interface CameraPreviewHandler {
  /**
   * Sets up the camera handler.
   */
  fun init(viewLifecycleOwner: LifecycleOwner)

  /**
   * Starts the camera.
   */
  fun startPreview(viewLifecycleOwner: LifecycleOwner)

  /**
   * Stops the running camera.
   */
  fun stopPreview()

  /**
   * Cleans up the camera handler.
   */
  fun destroyPreview()
}
