/*
 * Wraps a verification result, which Gson maps to the JSON key "result".
 */
package dk.sg.cp.api

import com.google.gson.annotations.SerializedName

data class EmailVerificationResponse(
    @SerializedName("result")
    val result: VerificationResult
)
