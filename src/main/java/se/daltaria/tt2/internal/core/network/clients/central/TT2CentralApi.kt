/*
 * Declares the Retrofit endpoints of the central service for messages, shelves, barcodes, device
 * positions and downloaded files. Methods typed Response<T> leave status checks to the caller,
 * while methods typed as a bare body throw on a non-2xx status, so changing a return type changes
 * how failures reach callers. postSetBarcodeShelf is the only path that starts with a slash, so
 * Retrofit resolves it from the host root rather than under any path in the base URL.
 */
package se.daltaria.tt2.internal.core.network.clients.central

import com.google.gson.JsonObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import se.daltaria.tt2.internal.core.network.clients.central.request.ActivateSessionRequest
import se.daltaria.tt2.internal.core.network.clients.central.request.DisabledBarcode
import se.daltaria.tt2.internal.core.network.clients.central.request.SetBarcodeShelfRequest
import se.daltaria.tt2.internal.core.network.clients.central.request.ShelfTier
import se.daltaria.tt2_domain.model.central.DevicePosition
import se.daltaria.tt2_domain.model.central.Message
import se.daltaria.tt2_domain.model.central.floordata.NavGraphDTO
import se.daltaria.tt2_domain.model.central.shelves.BarcodePosition
import se.daltaria.tt2_domain.model.central.shelves.Shelf
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.central.shelves.ShelfTierBarcodeRelation
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation
import se.daltaria.tt2_domain.model.central.triggerevents.CentralTriggerEventDTO
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

internal interface TT2CentralApi {

    /**
     * storeId becomes a query parameter; for example, 7 requests api/v1/messages?storeId=7.
     */
    @GET("api/v1/messages")
    suspend fun getMessages(@Query("storeId") storeId: Long): Response<List<Message>>


    //Set list of barcode refs to shelf
    @POST("/api/v1/shelfgroups/barcodes")
    suspend fun postSetBarcodeShelf(
        @Body request: SetBarcodeShelfRequest
    ): Response<Unit>

    @GET("api/v1/swaplocations")
    suspend fun getSwapLocations(
        @Query("storeId") storeId: Long
    ): Response<List<SwapLocation>>


    @GET("api/v1/triggerevents/messages")
    suspend fun getTriggerEvents(
        @Query("storeId") storeId: Long
    ): Response<List<CentralTriggerEventDTO>>

    /**
     * Has no declared return type, so the body is discarded, and a non-2xx status throws.
     */
    @PUT("api/v1/devices/positions")
    suspend fun putDevicePosition(@Body request: DevicePosition)


    @GET
    @Streaming
    suspend fun fetchNavGraph(@Url fileUrl: String): NavGraphDTO?

    @GET
    @Streaming
    suspend fun fetchAccessPoints(@Url fileUrl: String): List<AccessPoint>?


    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String): JsonObject?


    @GET("api/v1/shelfgroups")
    suspend fun getShelfGroups(@Query("rtlsOptionsId") rtlsOptionsId: Long): List<ShelfGroup>

    /**
     * Shelf group and shelf ids are Int here, while the tier endpoints take Long.
     */
    @GET("api/v1/shelfgroups/{id}/shelves/{shelfid}")
    suspend fun getShelf(
        @Path("id") shelfGroupId: Int,
        @Path("shelfid") shelfId: Int
    ): Shelf?

    @POST("api/v1/shelfgroups/{id}/shelves/{shelfid}/shelftiers")
    suspend fun postAddShelfLevel(
        @Path("id") shelfGroupId: Long,
        @Path("shelfid") shelfId: Long,
        @Body request: List<ShelfTier>
    ): Response<Unit>


    /**
     * Hits the same endpoint and query as getShelfGroups but returns Response, so the caller
     * checks the status instead of catching an exception.
     */
    @GET("api/v1/shelfgroups")
    suspend fun getFloorShelfGroups(@Query("rtlsOptionsId") rtlsOptionsId: Long): Response<List<ShelfGroup>>

    /**
     * The store id goes in the path, unlike the store-scoped calls that pass it as a query
     * parameter.
     */
    @POST("api/v1/stores/{id}/sdksessions/activate")
    suspend fun postActivateSession(
        @Path("id") storeId: Long,
        @Body request: ActivateSessionRequest
    ): Response<Unit>

    @PUT("api/v1/shelfgroups/barcodes/disable")
    suspend fun putDisableBarcodes(
        @Query("storeId") storeId: Long,
        @Body request: List<DisabledBarcode>
    ): Response<Unit>


    /**
     * Path values are bound by name, so parameter order need not match the URL. The group id
     * defaults to 0, so getShelfBarcodes(42) requests api/v1/shelfgroups/0/shelves/42/barcodes.
     */
    @GET("api/v1/shelfgroups/{shelfGroupId}/shelves/{shelfId}/barcodes")
    suspend fun getShelfBarcodes(
        @Path("shelfId") shelfId: Long,
        @Path("shelfGroupId") shelfGroupId: Long = 0,
    ): List<ShelfTierBarcodeRelation>


    @GET("api/v1/shelfgroups/barcodes")
    suspend fun getBarcodePosition(
        @Query("storeId") storeId: Long,
        @Query("barcode") barcode: String
    ): Response<List<BarcodePosition>>


    @DELETE("api/v1/shelfgroups/barcodes")
    suspend fun deleteBarcode(
        @Query("storeId") storeId: Long,
        @Query("barcode") barcode: String,
        @Query("shelfId") shelfId: Long,
        @Query("shelfTierId") shelfTierId: Long,
        @Query("shelfTierPosition") shelfTierPosition: Int,
        @Query("shelfTierStackLevel") shelfTierStackLevel: Int?
    ): Response<Unit>


    @DELETE("api/v1/shelfgroups/{id}/shelves/{shelfid}/shelftiers/{shelftierid}")
    suspend fun deleteShelfTier(
        @Path("id") shelfGroupId: Long,
        @Path("shelfid") shelfId: Long,
        @Path("shelftierid") shelfTierId: Long
    ): Response<Unit>


    /**
     * Parses into the deprecated wrapper classes nested in TT2CentralClient, so renaming their
     * fields changes how these bodies are read.
     */
    @GET("api/v1/clients")
    suspend fun getClients(): TT2CentralClient.ClientResponse


    @GET("api/v1/clients/{clientId}/stores")
    suspend fun getStores(@Path("clientId") clientId: Long): TT2CentralClient.StoresResponse

}
