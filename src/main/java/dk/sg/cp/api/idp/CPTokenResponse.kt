/*
 * Gson fills each token from the snake_case key named in its SerializedName annotation. Each token
 * defaults to an empty string when its key is absent.
 */
package dk.sg.cp.api.idp

import com.google.gson.annotations.SerializedName

data class CPTokenResponse(
    @SerializedName("access_token") val accessToken: String = "",
    @SerializedName("id_token") val idToken: String ="",
    @SerializedName("refresh_token") val refreshToken: String = ""
)
