/*
 * Declares a Retrofit endpoint that fetches /version.txt as a deferred Call.
 */
package dk.sg.cp.api

import retrofit2.Call
import retrofit2.http.GET

interface ClubCPService {

    @GET("/version.txt")
    fun getVersion(): Call<String>

}
