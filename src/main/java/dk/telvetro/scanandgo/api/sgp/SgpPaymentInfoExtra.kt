/*
 * Jackson-mapped holder for a single code string, empty by default.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpPaymentInfoExtra {

    @JsonProperty
    var code = ""

}
