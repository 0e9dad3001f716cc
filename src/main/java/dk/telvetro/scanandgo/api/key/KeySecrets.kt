/*
 * Jackson-mapped mutable map from a string key to a KeySecret entry.
 */
package dk.telvetro.scanandgo.api.key

import com.fasterxml.jackson.annotation.JsonProperty

class KeySecrets {

    @JsonProperty
    var keys = mutableMapOf<String, KeySecret>()

}
