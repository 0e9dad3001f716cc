/*
 * Gates camera opening behind a runtime permission check: it opens at once when granted, shows a
 * rationale when the system advises one, and otherwise requests the permission, then handles the
 * result under the same request code.
 */
@file:JvmName("PriceScannerFragmentPermissionsDispatcher")

package dk.sg.cp.features.pricescanner.ui

import android.Manifest.permission.CAMERA
import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENCAMERA = 0

internal val PERMISSION_OPENCAMERA = arrayOf(CAMERA)

fun PriceScannerFragment.openCameraWithPermissionCheck() {
    if ( PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_OPENCAMERA)) {
        openCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
        onCameraShowRationale()
    } else {
        requestPermissions(PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA)
    }
}

fun PriceScannerFragment.proceedOpenCameraPermissionRequest() {
    requestPermissions(PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA)
}

fun PriceScannerFragment.cancelOpenCameraPermissionRequest() {
    onCameraPermissionDenied()
}

/**
 * Expects results of requests made with REQUEST_OPENCAMERA; any other request code is ignored.
 */
fun PriceScannerFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else {
                // After a refusal, a missing rationale means the user chose not to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraPermissionDenied()
                }
            }
        }
    }
}
