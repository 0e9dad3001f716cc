/*
 * Declares the HTTP API as a Retrofit interface. Retrofit builds an implementation whose methods
 * each return a Call, and nothing is sent until execute or enqueue runs on it. Each method maps
 * one endpoint: annotations fix the verb, path and static headers, and per-call values come from
 * @Path, @Query, @QueryMap, @Header, @Body or multipart parts. The converter the Retrofit instance
 * was built with turns response bodies into the declared types. Paths that begin with a slash
 * resolve from the host root, while paths without one are appended to the base URL's path, so the
 * two forms reach the same place only when the base URL has no path.
 */
package dk.sg.cp.api

import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.model.CPComebackvaucherResp
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.CPCouponClipEndpoint
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.features.gifts.model.ClipBody
import dk.sg.cp.features.gifts.model.Giftcard
import dk.sg.cp.features.help.model.HelpUrl
import dk.sg.cp.features.localpricereduction.model.CPLPRItem
import dk.sg.cp.features.receipts.model.CPLatestReceipt
import dk.sg.cp.features.receipts.model.CPNotificationRemoved
import dk.sg.cp.features.receipts.model.CPReceiptDetailHeader
import dk.sg.cp.features.receipts.model.CPReceiptTemp
import dk.sg.cp.features.receipts.model.CPRefundDetail
import dk.sg.cp.features.receipts.model.CPRefundDetailHeader

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CPBackendService {

    @GET("api/cp/banners")
    @Headers("X-OperationName: Banners")
    fun banners(): Call<List<CPBanner>>

    @GET("api/cp/MoreMenu/menu")
    @Headers("X-OperationName: MoreMenu")
    fun menu(): Call<List<CPMenuItem>>

    @GET("api/cp/MoreMenu/notifications")
    fun notifications(): Call<List<CPNotification>>

    /**
     * Hits the same path as stores() but adds a flag header. Longitude is the first argument and
     * goes out as "long". Both coordinates are sent as text, so the caller chooses their number
     * format.
     */
    @GET("/api/cp/stores")
    @Headers("x-instoreNavigation: true")
    fun getStoresForNavigation(@Query("long") longitude: String, @Query("lat") latitude:String): Call<List<CPStore>>

    @GET("api/cp/goldStampCards")
    fun goldStamps(): Call<CPGoldstamp>

    @GET("api/cp/cardViewUrl")
    @Headers("X-OperationName: GetAddCardWebViewUrl")
    fun addNewCardBegin(): Call<CPBeginAddCardResult>

    @POST("/api/cp/cards/enrollPSP")
    fun enrollPsp(@Body request: CPEnrollRequest): Call<CPEnrollResult>

    @Headers("X-OperationName: LoginShoppingList")
    @POST("api/cp/shoppingList/login")
    fun shoppingListLogin(@Body params: CPAppIdShareCodeParam): Call<CPShareListIdResult>

    @Headers("X-OperationName: LogoutShoppingList")
    @POST("api/cp/shoppingList/logout")
    fun shoppingListLogout(@Body params: CPAppIdParam): Call<CPStatusResult>

    @Headers("X-OperationName: ShareShoppingList")
    @POST("api/cp/shoppingList/share")
    fun shareShoppingList(@Body params: CPAppIdParam): Call<CPShareListIdResult>

    @Headers("X-OperationName: JoinShoppingList")
    @POST("api/cp/shoppingList/subscribe")
    fun subscribeShoppingList(@Body params: CPSubscribeShoppingListParams): Call<CPStatusResult>

    @Headers("X-OperationName: UnsubscribeShoppingList")
    @POST("api/cp/shoppingList/unsubscribe")
    fun unsubscribeShoppingList(@Body params: CPAppIdShareCodeParam): Call<CPStatusResult>

    /**
     * Unlike the other shopping-list calls, this one sends no X-OperationName header.
     */
    @POST("api/cp/shoppingList/migrate")
    fun migrateShoppingList(@Body params: CPAppIdParam): Call<CPStatusResult>

    @Headers("X-OperationName: MergeShoppingList")
    @PUT("api/cp/shoppingList/merge")
    fun mergeShoppingList(@Body params: CPFromToParam) : Call<CPStatusResult>

    /**
     * eans is a single query value, so the caller has to join any set of codes into one string.
     */
    @GET("api/cp/productInfo")
    @Headers("X-OperationName: GetOfferDetail")
    fun productInfo(@Query("storeId") storeId:String, @Query("eans") eans:String): Call<List<CPProductInfo>>

    @GET("api/cp/algoliaSearchFiltersAssets")
    fun getAlgoliaSearchFiltersAssets() : Call<CPSearchFiltersResponse>

    /**
     * Overloads productInfo under /v2. Kotlin picks the overload by argument type, and Retrofit
     * treats it as its own endpoint. Each map entry becomes one URL-encoded query parameter.
     */
    @GET("/api/cp/v2/productInfo")
    fun productInfo(@QueryMap data:MutableMap<String,String>): Call<CPSallingInfo>

    /**
     * The x-appFormat header is fixed at compile time. getLeafletOrder sends the same value.
     */
    @GET("api/cp/translations")
    @Headers("x-appFormat: bilka")
    fun getTranslation(): Call<CPTranslation>

    @GET("api/cp/mostBoughtOffers")
    fun getMostBoughtOffers(): Call<CPMBOResponse>

    /**
     * Sends the same X-OperationName value as findProductsWithOffers, so that header alone does
     * not tell the two calls apart. The whole list is serialized as the request body.
     */
    @Headers("X-OperationName: CheckRelatedOffer")
    @POST("api/cp/matchingProducts")
    fun findOffersForProducts(@Body products: List<String>): Call<List<CPOfferMatchingInfo>>

    @Headers("X-OperationName: CheckRelatedOffer")
    @POST("api/cp/productsWithOffers")
    fun findProductsWithOffers(@Body products: List<String>): Call<List<String>>

    @GET("api/cp/receipt/details/latest")
    fun latestReceipt(): Call<CPLatestReceipt>

    //Scan Leaflet
    @GET("api/cp/getProductOffers")
    fun getLeafletItems(@Query("tjekItemId") tjekItemId:String): Call<List<String>>

    //LPR
    @GET("api/cp/lpr/clearanceItems")
    @Headers("X-OperationName: ClearanceItems")
    fun clearanceItems(@Query("id") storeId:String): Call<CPLPRItem>

    //version list
    @GET("/api/cp/versionsList")
    fun versionsList(): Call<VersionsListResponseDto>

    @GET("/api/common/zendeskWorkingHours")
    fun getZendeskWorkingHours(): Call<CPZendeskWorkingHours>

    @GET("api/cp/receipt/refundNotificationStatus")
    fun getRefundNotificationStatus(): Call<CPRefundNotification>

    /**
     * The relative path "cp" is appended to the base URL path. The result holds only the base
     * error and trace fields, so the caller must judge success from the HTTP status and those
     * fields.
     */
    @GET("cp")
    fun checkToken(): Call<CPBAseResponse>

    // ****** Coupons ********
    @GET("/api/cp/personalizedOffer")
    @Headers("X-OperationName: GetPersonalizedOffers")
    fun personalizedOffers():Call<List<CPCoupon>>

    /**
     * Retrofit URL-encodes the id and substitutes it into the path. Deactivation below uses the
     * same CPCouponClipEndpoint body shape.
     */
    @Headers("X-OperationName: ActivatePersonalizedOffer")
    @POST("/api/cp/personalizedOffer/{id}/_activate")
    fun activateOffer(@Path("id") id:String, @Body clipEndpoint: CPCouponClipEndpoint): Call<CPOfferAction>

    @Headers("X-OperationName: DeactivatePersonalizedOffer")
    @POST("/api/cp/personalizedOffer/{id}/_deactivate")
    fun deactivateOffer(@Path("id") id:String, @Body clipEndpoint: CPCouponClipEndpoint): Call<CPOfferAction>
    // **** END Coupons ********

    // ***** Cp App users **********
    @GET("api/cp/check")
    @Headers("X-OperationName: CheckUser")
    fun checkUserPresence(@Header("x-shoppingListId") shoppingListId: String): Call<CPUserProfileResult>

    @Headers("X-OperationName: CreateUser")
    @POST("api/cp/user")
    fun createUser(): Call<CPUserProfileResult>

    @Headers("X-OperationName: DeleteUser")
    @DELETE("api/cp/user")
    fun deleteUser(): Call<CPBAseResponse>
    // **** END cp app users

    //**** Cards/Provider ******
    @GET("api/cp/cards")
    @Headers("X-OperationName: Cards")
    fun cards(): Call<List<CPUserCardResult>>

    @DELETE("api/cp/cards/{id}")
    @Headers("X-OperationName: DeleteCard")
    fun deleteCard (@Path("id") cardId: String):Call<CPBAseResponse>
    // **** END cards/prvoders

    @Multipart
    @POST("/api/cp/receipt/refundableItem/details")
    fun refundItem (@PartMap map: HashMap<String, RequestBody>, @Part file: MultipartBody.Part):Call<CPRefundDetail>

    @Multipart
    @POST("/api/cp/v2/receipt/refundableItem/details")
    fun refundItemV2 (@PartMap map: HashMap<String, RequestBody>, @Part file: MultipartBody.Part):Call<CPRefundDetail>

    /**
     * Each map entry becomes a query parameter, so an empty map requests the list with no filters.
     */
    @GET("/api/cp/receipt/refundableItems")
    fun refundableItems(@QueryMap data: MutableMap<String,String>) : Call<List<CPRefundDetailHeader>>

    @GET("/api/cp/helpscreens/{screen}")
    fun help(@Path("screen") screen:String): Call<HelpUrl>

    @GET("/api/cp/offer/game")
    fun offerGame(): Call<CPOfferedGame>

    /**
     * challengeId goes in the query string as a Long. No body is given, so Retrofit sends an empty
     * one with the POST.
     */
    @POST("/api/cp/offer/game/respond")
    fun respondToOfferGame(@Query("challengeId") challengeId:Long):Call<List<GameResult>>

    // ******* Gift *******
    @GET("/api/cp/giftcards")
    @Headers("X-OperationName: Gifts")
    fun gift():Call<List<Giftcard>>

    /**
     * The ResponseBody is returned raw, without conversion, and whoever reads it must close it to
     * release the connection.
     */
    @POST("/api/cp/giftcards/_clip")
    fun clip(@Body param: ClipBody):Call<ResponseBody>

    @POST("/api/cp/giftcards/_unclip")
    fun unclip(@Body param: ClipBody):Call<ResponseBody>


    @GET("/api/cp/settings")
    fun settings(): Call<CPMemberSettings>

    @GET("/api/cp/member/club")
    fun club(): Call<CPClubsInfo>

    /**
     * clubName is path-encoded and no body is sent. The two fixed-club calls below instead send
     * child birthdates to their own hard-coded club paths.
     */
    @PUT("/api/cp/member/club/{clubName}/activate")
    fun activateClub(@Path("clubName") clubName:String): Call<CPStatusResult>

    @PUT("/api/cp/member/club/{clubName}/deactivate")
    fun deactivateClub(@Path("clubName") clubName:String): Call<CPStatusResult>

    @PUT("/api/cp/member/club/cpfot_club_ffds/activate")
    fun activateFFDSClub(@Body data: CPChildBirthdates): Call<CPStatusResult>

    @PUT("/api/cp/member/club/cpblk_club_billies/activate")
    fun activateBilliesClub(@Body data: CPChildBirthdates): Call<CPStatusResult>
    // End /Club

    // **** Comeback =vauch
    @GET("/api/cp/comebackVouchers")
    fun comebackVouchers(): Call<List<CPComebackVaucher>>


    @POST("/api/cp/comebackVouchers/{id}/_activate")
    fun activateCombackVaucher(
            @Path("id") id:String,
            @Body clipEndpoint: String,
            @Body pmrOfferId: String,
            @Body articleNumber: String
    ): Call<CPComebackvaucherResp>

    @POST("/api/cp/comebackVouchers/{id}/_deactivate")
    fun deactivateCombackVaucher(@Path("id") id:String, @Body clipEndpoint: String): Call<CPComebackvaucherResp>
    // *** END comeback


    //** News Feeds
    @GET("/api/cp/newsFeedArticles")
    fun newsFeeds(): Call<CPNewsResponse>

    /**
     * Same path as newsFeeds; it differs only by the storeId query parameter.
     */
    @GET("/api/cp/newsFeedArticles")
    fun newsFeedsForStore(@Query("storeId") storeId:String): Call<CPNewsResponse>
    // ***END News Feeds

    // **** Receipts
    @GET("/api/cp/receipt/details")
    fun receiptDetail (@QueryMap data: MutableMap<String, String>): Call<List<CPReceiptDetailHeader>>

    @GET("/api/cp/receipt")
    fun receipts(): Call<CPReceiptTemp>

    /**
     * A POST with no body to the item's path; Retrofit sends an empty body, and the reply is read
     * as CPNotificationRemoved.
     */
    @Headers("X-OperationName: Receipts")
    @POST("/api/cp/receipt/{itemId}")
    fun hideReceiptNotification(@Path("itemId") id:String): Call<CPNotificationRemoved>
    // ***** END RECEIPT

    ///PUNCHCARDS
    @GET("/api/cp/punchCards")
    fun punchCards(): Call<List<CPPunchCard>>

    /**
     * Activation sends a typed request object. Deactivation below sends a plain String body, whose
     * wire form depends on the configured converter.
     */
    @POST("/api/cp/punchCards/{id}/_activate")
    fun activatePunchCard(@Path("id") id:String, @Body params: ActivatePunchCardRequest): Call<CPStatusResult>

    @POST("/api/cp/punchCards/{id}/_deactivate")
    fun deactivatePunchCard(@Path("id") id:String, @Body params: String): Call<CPStatusResult>
    // ******END PunchCard

    // Gold Stamps
    @POST("/api/cp/goldStamps/{id}/_activate")
    fun activateGoldStamp(@Path("id") id:String, @Body params: CPGoldStampClipEndpoint): Call<CPStatusResult>

    @POST("/api/cp/goldStamps/{id}/_deactivate")
    fun deactivateGoldStamp(@Path("id") id:String, @Body params: CPGoldStampClipEndpoint): Call<CPStatusResult>

    //***** END GOLDSTAMPS

    //LeafletsOrder
    @GET("api/cp/leafletsOrder")
    @Headers("x-appFormat: bilka")
    fun getLeafletOrder(): Call<CPLeafletsOrderResponse>

    //STORE LOCATOR
    @GET("/api/cp/stores")
    fun stores(@QueryMap data: MutableMap<String, String>): Call<List<CPStore>>

    /**
     * This path and query map are shared by three store-list variants, which differ only in the
     * flag header added. The server is what tells the callers apart.
     */
    @GET("/api/cp/stores")
    @Headers("x-newsfeed: true")
    fun storesFromNewsFeed(@QueryMap data: MutableMap<String, String>): Call<List<CPStore>>

    @GET("/api/cp/stores")
    @Headers("x-shoppingListPicker: true")
    fun storesFromShoppingList(@QueryMap data: MutableMap<String, String>): Call<List<CPStore>>

    // Mark:Logs
    @Headers("X-OperationName: Log")
    @POST("api/common/log")
    fun log(@Body event: CPLog): Call<CPBAseResponse>
    // Mark: End Logs

    @GET("/api/cp/member/membershipNumbers")
    fun barcode(): Call<CPMembershipInfo>

    // User Delete Confirmation
    @DELETE("api/cp/deletionConfirmation")
    fun deletionConfirmation(): Call<UserDeleteConfirmation>

    // Check Timestamps
    @GET("api/cp/check/updateTimestamps")
    fun checkTimeStamps(): Call<CPTimeStamps>

    //SendUserEvent
    @POST("/api/cp/sendUserEvent")
    fun sendUserEvent(@Query("eventName") eventName :String): Call<CPStatusResult>

    /**
     * Posts to the same path as sendUserEvent, but as a multipart form. The event name stays in
     * the query string, and each eventData entry becomes a form part named by its key.
     */
    @Multipart
    @POST("/api/cp/sendUserEvent")
    fun sendUserEventData(@Query("eventName") eventName :String, @PartMap eventData: HashMap<String, RequestBody>): Call<CPStatusResult>

}
