/*
 * Read-only view of the current camera mode, as a plain value and as LiveData, both nullable.
 */
package se.daltaria.lib_map.pub.controller

import androidx.lifecycle.LiveData
import se.daltaria.tt2_domain.map.CameraController

interface StatusController {

    val cameraMode: CameraController.CameraMode?

    val cameraModeLiveData: LiveData<CameraController.CameraMode?>

}
