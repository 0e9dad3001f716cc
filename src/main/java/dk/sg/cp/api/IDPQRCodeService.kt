/*
 * Retrofit endpoint that fetches a QR code as a String, authorized per call.
 */
package dk.sg.cp.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface IDPQRCodeService {

    @GET("/generateQRCode")
    fun generateQRCode(@Header("Authorization") token: String): Call<String>
}
