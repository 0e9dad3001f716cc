/*
 * Lets the permissions library resume or abort the fragment's pending camera request, either by
 * asking for the permission again or by reporting the denial.
 */
package dk.sg.cp.features.pricescanner.ui

import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class PriceScannerFragmentOpenCameraPermissionRequest(target: PriceScannerFragment) : PermissionRequest {
    /**
     * Weak, so this request doesn't keep a destroyed fragment alive; once that fragment is
     * collected, both calls do nothing.
     */
    private val weakTarget: WeakReference<PriceScannerFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 0 is the dispatcher's camera request code
        target.requestPermissions(PERMISSION_OPENCAMERA, 0)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraPermissionDenied()
    }
}
