/*
 * Adds runtime-permission handling to RefundItemFragment's camera capture.
 * captureFromCameraWithPermissionCheck runs captureFromCamera at once when camera and storage
 * permissions are all held, or else requests them under REQUEST_CAPTUREFROMCAMERA.
 * onRequestPermissionsResult resumes the capture for that code only when every entry in
 * grantResults is granted.
 */
@file:JvmName("RefundItemFragmentPermissionsDispatcher")

package dk.sg.cp.features.receipts.ui

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CAPTUREFROMCAMERA = 1
private val PERMISSION_CAPTUREFROMCAMERA = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

fun RefundItemFragment.captureFromCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CAPTUREFROMCAMERA)) {
        captureFromCamera()
    } else {
        requestPermissions(PERMISSION_CAPTUREFROMCAMERA, REQUEST_CAPTUREFROMCAMERA)
    }
}

fun RefundItemFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CAPTUREFROMCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                captureFromCamera()
            }
            // On denial nothing is called back, so the fragment gets no signal.
            return
        }
    }
}
