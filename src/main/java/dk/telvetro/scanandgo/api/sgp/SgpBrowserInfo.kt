/*
 * Jackson-mapped set of browser properties; no inclusion filter is set, so every field is written
 * even at its default.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpBrowserInfo {

    @JsonProperty
    var timezoneOffset = 0

    @JsonProperty
    var acceptHeader = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"

    @JsonProperty
    var javaEnabled = true

    @JsonProperty
    var javascriptEnabled = true

    @JsonProperty
    var language = ""

    @JsonProperty
    var colorDepth = 32

    /**
     * Both screen dimensions start at -1 and are written as -1 unless a caller sets them.
     */
    @JsonProperty
    var screenHeight = -1

    @JsonProperty
    var screenWidth = -1

    @JsonProperty
    var userAgent = ""

}
