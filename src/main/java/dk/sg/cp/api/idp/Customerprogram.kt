/*
 * A consent record with a language and a document version. Consent defaults to false and the text
 * fields default to empty strings, but each of them may be null.
 */
package dk.sg.cp.api.idp

import com.google.gson.annotations.SerializedName

data class Customerprogram(
    @SerializedName("isConsentGranted")
    var isConsentGranted : Boolean? = false,
    var lang : String? = "",
    var docVersion : String? = ""
)
