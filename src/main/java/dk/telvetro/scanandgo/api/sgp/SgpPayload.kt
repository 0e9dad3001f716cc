/*
 * Wraps any object under a JSON "payload" key; body must be set before use.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpPayload {

    @JsonProperty("payload")
    lateinit var body: Any

}
