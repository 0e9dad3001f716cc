/*
 * Jackson-mapped MobilePay payment request; every field is written, with language, currency,
 * redirect URL and client trace id prefilled.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.sdk.ParametersProvider

class SgpMobilePayPaymentRequest {

    @JsonProperty
    var amount = 0L

    @JsonProperty
    var skipReceiptEmail = false

    @JsonProperty
    var language = "en-DK"

    /**
     * This and clientTraceId are read from shared singletons when the request is constructed, so
     * later changes there do not reach an existing request.
     */
    @JsonProperty
    var redirectUrl: String = ParametersProvider.instance.mobilePayRedirectUrl

    @JsonProperty
    var paymentRefId = ""

    @JsonProperty
    var currency = "DKK"

    @JsonProperty
    var terminalSignature = ""

    @JsonProperty
    var storeId = ""

    @JsonProperty
    var basketId = ""

    @JsonProperty
    var lastBasketEventId = ""

    @JsonProperty
    var clientTraceId: String = Preferences.installId

}
