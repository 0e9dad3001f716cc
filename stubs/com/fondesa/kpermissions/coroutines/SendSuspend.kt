// Stand-in for the unserved kpermissions-coroutines artifact: only sendSuspend(), which the
// scan-and-go scanner screen calls. It sends the served kpermissions request and suspends until
// its result arrives.
package com.fondesa.kpermissions.coroutines

import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.request.PermissionRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun PermissionRequest.sendSuspend(): List<PermissionStatus> = suspendCancellableCoroutine { cont ->
    val listener = object : PermissionRequest.Listener {
        override fun onPermissionsResult(result: List<PermissionStatus>) {
            removeListener(this)
            if (cont.isActive) cont.resume(result)
        }
    }
    addListener(listener)
    cont.invokeOnCancellation { removeListener(listener) }
    send()
}
