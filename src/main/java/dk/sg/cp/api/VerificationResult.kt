/*
 * Models a verification reply read by Gson, whose SerializedName keys match the property names;
 * statusCode is the only non-null value, and every other field is nullable with a null default.
 */
package dk.sg.cp.api

import com.google.gson.annotations.SerializedName

data class VerificationResult(
        @SerializedName("statusCode")
        val statusCode: Int,
        @SerializedName("statusReason")
        val statusReason: String? = null,
        @SerializedName("error")
        val error: String? = null,
        @SerializedName("callId")
        val callId: String? = null,
        @SerializedName("errorCode")
        val errorCode: Int? = null,
        @SerializedName("apiVersion")
        val apiVersion: Int? = null,
        @SerializedName("time")
        val time: String? = null
)
