/*
 * Jackson-mapped holder for a single card-session URL string.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpCardSession {

    @JsonProperty
    var url = ""

}
