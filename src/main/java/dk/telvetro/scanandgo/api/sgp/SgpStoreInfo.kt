/*
 * Store record: JSON "storeInfo" fills address, "id" fills serverId.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonProperty

class SgpStoreInfo {
        @JsonProperty("storeInfo")
        lateinit var address: SgpStoreAddress

        @JsonProperty("id")
        var serverId: String = ""
}
