/*
 * Jackson-mapped device record whose serverId maps to the JSON "id" field, plus a key.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpDevice {

    @JsonProperty("id")
    var serverId = ""

    @JsonProperty
    var key = ""

}
