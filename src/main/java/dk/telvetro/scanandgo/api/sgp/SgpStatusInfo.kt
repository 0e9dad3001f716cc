/*
 * Reads only the status from a response, ignoring other keys; status stays UNKNOWN when absent.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SgpStatusInfo {
        @JsonProperty
        var status: SgpPaymentStatus = SgpPaymentStatus.UNKNOWN
}
