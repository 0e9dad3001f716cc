/*
 * Wraps an email profile, which Gson maps to the JSON key "profile".
 */
package dk.sg.cp.api

import com.google.gson.annotations.SerializedName

data class EmailVerificationRequest(
    @SerializedName("profile")
    val profile: EmailProfile
)
