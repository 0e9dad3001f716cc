/*
 * Jackson-mapped store record: the JSON keys storeName, vikingStoreId and id fill name, vikingId
 * and heimdalId.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only vikingId has no default, so the JSON must supply it.
 */
data class ShopInfoDto(
    @JsonProperty("storeName") val name: String? = null,
    @JsonProperty("vikingStoreId") val vikingId: Int,
    @JsonProperty("id") val heimdalId: String? = null,
    val zip: String? = null,
    val city: String? = null,
    val serverId: String? = null,
    val settings: FeatureToggles = FeatureToggles(),
)
