/*
 * Jackson-mapped payment result with status, error name, optional extra data and an authorization
 * step; unknown JSON fields are ignored.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SgpPaymentInfo {

    @JsonProperty
    var data: SgpPaymentInfoExtra? = null

    /**
     * Mapped to the capitalized JSON key "Reason"; code outside this class can only read it.
     */
    @JsonProperty(value = "Reason")
    var reason: String? = null
        private set

    @JsonProperty
    var success = false

    @JsonProperty
    var status = SgpPaymentStatus.UNKNOWN

    @JsonProperty
    var errorName = ""

    @JsonProperty
    var authorize = SgpAuthorize()

}
