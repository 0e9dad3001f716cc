/*
 * Jackson-mapped authorization step: a method string, a URL and a list of SgpParam name/value
 * pairs; unknown JSON fields are ignored when reading.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SgpAuthorize {

    @JsonProperty
    var method = ""

    @JsonProperty
    var parameters = listOf<SgpParam>()

    @JsonProperty
    var url = ""

}
