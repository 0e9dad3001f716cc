/*
 * Declares the Retrofit calls that send a product basket to be calculated and that read a stored
 * basket by id. Each call returns a ProductBasketDto and carries a user token and an app token in
 * separate headers.
 */
package dk.telvetro.scanandgo.scanner.api

import dk.telvetro.scanandgo.scanner.api.dto.ProductBasketDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface BasketHeimdalService {
    @POST("basket")
    fun calculateBasket(
        @Body request: ProductBasketDto,
        @Header("Authorization") token: String,
        @Header("Authorization-App") appToken: String
    ): Call<ProductBasketDto>

    @GET("basket/{id}")
    fun readBasket(
        @Path("id") basketId: String,
        @Header("Authorization") token: String,
        @Header("Authorization-App") appToken: String
    ): Call<ProductBasketDto>
}
