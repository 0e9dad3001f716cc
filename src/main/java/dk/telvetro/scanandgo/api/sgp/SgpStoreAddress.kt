/*
 * Store zip code and city, both empty until deserialized.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpStoreAddress {
        @JsonProperty
        var zip: String = ""

        @JsonProperty
        var city: String = ""
}
