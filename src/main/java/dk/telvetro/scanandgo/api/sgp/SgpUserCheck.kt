/*
 * Jackson-mapped enrollment flag; if the JSON omits "enrolled", it stays true.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpUserCheck {
    @JsonProperty("enrolled")
    var enrolled: Boolean = true
}
