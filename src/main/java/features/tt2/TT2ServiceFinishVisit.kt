/*
 * Ends a store visit: checks out, resets the visit and QR flags, then logs a purchase.
 */
package features.tt2

import dk.sg.cp.helpers.tt2.TT2DataClass

public suspend fun stopVisitAndNavigation() {
    TT2Service.onStoreCheckout()
    TT2Service.startVisitCompleted.set(false)
    TT2DataClass.isQRScanned = false
    TT2Service.logEvent(eventName = "Purchase Completed")
}
