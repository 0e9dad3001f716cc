/*
 * Jackson-mapped holder for one key pair and the server id it belongs to; create fills all three
 * fields in one call.
 */
package dk.telvetro.scanandgo.api.key

import com.fasterxml.jackson.annotation.JsonProperty

class KeySecret {

    @JsonProperty
    var serverId = ""

    @JsonProperty
    var privateStr = ""

    @JsonProperty
    var publicStr = ""

    /**
     * False if any field is empty or whitespace, so a default-constructed instance is never valid.
     */
    val isValid: Boolean
        get() = serverId.isNotBlank()
                && privateStr.isNotBlank()
                && publicStr.isNotBlank()

    companion object {

        fun create(privateStr: String, publicStr: String, serverId: String) =
            KeySecret().apply {
                this.serverId = serverId
                this.privateStr = privateStr
                this.publicStr = publicStr
            }

    }

}
