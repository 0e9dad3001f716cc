/*
 * Runs store checkout, clears the visit-started and QR-scanned flags, then logs the lease expiry.
 */
package features.tt2

import dk.sg.cp.helpers.tt2.TT2DataClass

internal suspend fun onLeaseExpired() {
    TT2Service.onStoreCheckout()
    TT2Service.startVisitCompleted.set(false)
    TT2DataClass.isQRScanned = false
    TT2Service.logEvent(message = "Time lease expired (stopped)")
}
