/*
 * Holds a mutable check-in result in which fallbackMode selects the shop info that getShopInfo
 * returns. CHECKIN gives the check-in shop, and any other mode, including null, gives the fallback
 * shop.
 */
package dk.telvetro.scanandgo.kt.checkin

import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto

class CheckinInfo {
    var fallbackMode: FallbackMode? = null

    var checkinShopInfo: ShopInfoDto? = null

    var fallbackShopInfo: ShopInfoDto? = null

    var manualDialogShown: Boolean = false

    fun requiresManualDialog(): Boolean {
        // True until the dialog has been shown or a fallback shop is known.
        return !manualDialogShown && fallbackShopInfo == null
    }

    fun isCheckinMode(): Boolean {
        return fallbackMode == FallbackMode.CHECKIN
    }

    fun isManualMode(): Boolean {
        return fallbackMode == null || fallbackMode == FallbackMode.MANUAL
    }

    fun getShopInfo(): ShopInfoDto? {
        return if (fallbackMode == FallbackMode.CHECKIN) checkinShopInfo else fallbackShopInfo
    }
}
