/*
 * Names the two camera engines, each with a string resource for its title.
 */
package dk.telvetro.scanandgo.scanner.camera

import dk.telvetro.scanandgo.scanner.R

enum class CameraPreviewType(val title: Int) {
  CAMERAX(R.string.ChangeCameraEngine_engine2),
  CAMERA_LIB(R.string.ChangeCameraEngine_engine1);
}
