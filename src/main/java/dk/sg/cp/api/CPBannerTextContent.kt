/*
 * Banner description and link text, each a string-to-string map Gson reads from prefixed keys.
 */
package dk.sg.cp.api

import com.google.gson.annotations.SerializedName

data class CPBannerTextContent(
    @SerializedName("S30_description")
    var description: Map<String, String>,
    @SerializedName("S30_linkTxt")
    var linkTxt: Map<String, String>
)
