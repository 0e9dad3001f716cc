/*
 * Jackson-mapped name/value string pair, as listed in SgpAuthorize parameters; unknown JSON fields
 * are ignored.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SgpParam {

    @JsonProperty
    var name = ""

    @JsonProperty
    var value = ""

}
