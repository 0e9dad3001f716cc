/*
 * Gson maps the named JSON keys to a leaflet ID list and an update string.
 */
package dk.sg.cp.api

import com.google.gson.annotations.SerializedName

data class CPLeafletsOrderResponse(
    @SerializedName("leafletsOrderLatestUpdate")val leafletsOrderLatestUpdate: String,
    @SerializedName("leafletIds")val leafletIds: List<String>
)
