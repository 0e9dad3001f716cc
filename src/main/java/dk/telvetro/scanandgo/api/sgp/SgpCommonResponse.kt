/*
 * Jackson-mapped error name and message pair, both empty by default.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpCommonResponse {

    @JsonProperty
    var errorName = ""

    @JsonProperty
    var message = ""

}
