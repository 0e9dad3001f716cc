/*
 * Gson maps prefixed JSON keys onto the banner's description and link colours.
 */
package dk.sg.cp.api

import com.google.gson.annotations.SerializedName

data class CPBannerTextColor(
    @SerializedName("S30_description_color")
    var descriptionColor: String?,
    @SerializedName("S30_linkTxt_color")
    var linkColor: String?
)
