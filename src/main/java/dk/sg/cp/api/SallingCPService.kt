/*
 * Retrofit contract that fetches product info for one EAN.
 */
package dk.sg.cp.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Product info API service
 */

interface SallingCPService {
    /**
     * The EAN fills the path, and each map entry becomes a query parameter.
     */
    @GET("/v2/products/{ean}")
    fun productInfo(
        @Path("ean") ean: String,
        @QueryMap data: Map<String, String>
    ): Call<CPSallingInfo>
}
