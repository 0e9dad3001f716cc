/*
 * Holds the fields of a payment request that Jackson serializes as JSON, one property per key.
 * Most strings start empty, and the currency defaults to "DKK".
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty
import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.app.Preferences

class SgpPaymentRequest {
        @JsonProperty
        var amount: Long = 0

        @JsonProperty
        var browserInformation: SgpBrowserInfo? = null

        @JsonProperty
        var skipReceiptEmail: Boolean = false

        @JsonProperty
        var basketId: String = ""

        @JsonProperty
        var lastBasketEventId: String = ""

        @JsonProperty
        var cardAlias: String = ""

        @JsonProperty
        var terminalSignature: String = ""

        @JsonProperty
        var storeId: String = ""

        @JsonProperty
        var paymentRefId: String = ""

        @JsonProperty
        var currency: String = "DKK"

        /**
         * This default and the one for paymentMeans are read from Preferences when the object is
         * constructed, so a later change in Preferences does not reach an existing request.
         */
        @JsonProperty
        var clientTraceId: String = Preferences.installId

        @JsonProperty
        var paymentMeans: PaymentProviderType = Preferences.paymentProviderType

        @JsonProperty
        var lang: String = ""
}
