/*
 * Declares a Retrofit call that posts a batch of log entries with the app token header and returns
 * the raw response body.
 */
package dk.telvetro.scanandgo.scanner.api

import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LogService {
    @POST("common/log")
    fun report(
        @Body entries: List<LogEntryDto>,
        @Header("Authorization-App") appToken: String
    ): Call<ResponseBody>
}
