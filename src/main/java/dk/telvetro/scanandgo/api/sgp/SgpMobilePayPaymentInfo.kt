/*
 * Jackson-mapped MobilePay payment result with a success flag, a status defaulting to UNKNOWN and
 * an app redirect URI; unknown JSON fields are ignored.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SgpMobilePayPaymentInfo {

    @JsonProperty
    var success = false

    @JsonProperty
    var status = SgpPaymentStatus.UNKNOWN

    @JsonProperty
    var mobilePayAppRedirectUri = ""

}
