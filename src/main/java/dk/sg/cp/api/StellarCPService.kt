/*
 * Retrofit contract that sends a GET to the messages endpoint and returns its body as a String.
 */
package dk.sg.cp.api

import retrofit2.Call
import retrofit2.http.GET

/**
 * Messages API service
 */

interface StellarCPService {
    @GET("/api/messages")
    fun resetBadges(): Call<String>
}
