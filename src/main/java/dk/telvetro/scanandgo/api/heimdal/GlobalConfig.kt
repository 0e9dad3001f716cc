/*
 * Holds the global settings that Jackson reads from JSON, ignoring unknown keys and using the
 * constructor defaults for absent ones, such as a check-in time of 15 and a basket kept for 1 day.
 * The two maintenance properties turn the dead-switch messages into one Danish or English string,
 * chosen again on every read.
 */
package dk.telvetro.scanandgo.api.heimdal

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import java.util.Locale

@JsonIgnoreProperties(ignoreUnknown = true)
data class GlobalConfig(val paymentMeans: PaymentProviderType? = null,
                        val deadSwitchMessage: DeadSwitchMessage? = null,
                        val deadSwitchHeaderMessage: DeadSwitchMessage? = null,
                        val allowCheckoutViaLocation: Boolean? = false,
                        val infoScreenContent: ApiInfoScreenContent? = null,
                        @JsonProperty("timeBetweenCheckin")
                        val checkinTimeout: Long = DEFAULT_CHECKIN,
                        @JsonProperty("membershipOffersEnabled")
                        val isMembershipOffersEnabled: Boolean = false,
                        val keepBasketPersistentForXDays: Int = DEFAULT_BASKET_PERSISTENT_DAYS,
                        val mobilePayEnabled: Boolean = false,
                        val cardPaymentsEnabled: Boolean = false) {

    val maintenanceMessage: String?
        get() = deadSwitchMessage?.let {
            // Danish is chosen if either test matches: a device language of "DA" passes the
            // case-insensitive check, and a parent app locale name such as "da_DK" picks Danish
            // even on an English device.
            if (Locale.getDefault().language.equals("da", true) || ScannerPreferences.getParentAppLocaleName().contains("da")) {
                it.da
            } else {
                it.en
            }
        }

    val maintenanceHeader: String?
        get() = deadSwitchHeaderMessage?.let {
            if (Locale.getDefault().language.equals("da", true) || ScannerPreferences.getParentAppLocaleName().contains("da")) {
                it.da
            } else {
                it.en
            }
        }

    companion object {
        const val DEFAULT_CHECKIN = 15L
        const val DEFAULT_BASKET_PERSISTENT_DAYS = 1
    }
}
