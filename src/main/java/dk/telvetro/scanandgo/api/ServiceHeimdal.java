/*
 * Retrofit interface declaring the HTTP calls this app makes to one backend for store details,
 * current news, purchase receipts, terminals, the signed-in user, native settings, supported
 * stores and a selection decision. Each method returns a Retrofit Call that sends nothing until it
 * is executed or enqueued, and its relative path is resolved against the base URL of the Retrofit
 * instance that builds the interface. Every call carries two tokens, one in the Authorization
 * header and one in Authorization-App, so callers must hold both before using any method.
 */
package dk.telvetro.scanandgo.api;

import dk.telvetro.scanandgo.api.heimdal.ApiEmployeeCard;
import dk.telvetro.scanandgo.api.heimdal.ApiNativeSettings;
import dk.telvetro.scanandgo.api.heimdal.ApiNewsData;
import dk.telvetro.scanandgo.api.heimdal.ApiScreeningDecision;
import dk.telvetro.scanandgo.api.heimdal.ApiStore;
import dk.telvetro.scanandgo.api.heimdal.ApiSuccessResponse;
import dk.telvetro.scanandgo.api.heimdal.ApiUserInfo;
import dk.telvetro.scanandgo.api.heimdal.MemberId;
import dk.telvetro.scanandgo.api.heimdal.ProductReceipt;
import dk.telvetro.scanandgo.api.salinggroup.Store;
import dk.telvetro.scanandgo.scanner.api.dto.ProductBasketDto;
import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto;
import dk.telvetro.scanandgo.scanner.api.dto.TerminalInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceHeimdal {
    /**
     * The id argument fills the {id} path segment, so one call fetches one store.
     */
    @GET("store/{id}")
    Call<ShopInfoDto> getShopInfo(@Path("id") String id,@Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    /**
     * The current=true filter is fixed in the path, so callers cannot ask for past news through
     * this method.
     */
    @GET("news?current=true")
    Call<List<ApiNewsData>> getNews(@Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    /**
     * Retrofit appends page and limit to the fixed sort=desc query, so each call returns one page
     * of receipts, newest first, for the given id.
     */
    @GET("receipts/{id}?sort=desc")
    Call<List<ProductBasketDto>> getPurchaseHistory(@Path("id") String id, @Query("page") int page, @Query("limit") int limit, @Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    /**
     * Looks up the receipt record for one basket; basketId fills the path segment.
     */
    @GET("receipt/{basketId}")
    Call<ProductReceipt> getReceiptNumber(@Path("basketId") String basketId, @Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    @GET("dev/store/terminal")
    Call<List<TerminalInfo>> getAllTerminals(@Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    @GET("user/me")
    Call<ApiEmployeeCard> myUser(@Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    @GET("user/memberId")
    Call<MemberId> memberId(@Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    /**
     * Latitude, longitude and radius go out as query parameters; Retrofit leaves out any query
     * parameter whose value is null, so passing null drops it from the request.
     */
    @GET("store/findByLocation")
    Call<List<ApiStore>> storesByLocation(@Query("lat") Double lat, @Query("lng") Double lng, @Query("radius") Double radius, @Header("Authorization") String tokenStr, @Header("Authorization-App") String appTokenStr);

    @GET("settings/native")
    Call<ApiNativeSettings> getNativeSettings(@Header("Authorization") String tokenStr, @Header("Authorization-App") String appTokenStr);

    /**
     * Declared with the same response type as getNativeSettings but requesting the fixed
     * status_codes/500 path.
     */
    @GET("status_codes/500")
    Call<ApiNativeSettings> getNativeSettingsError(@Header("Authorization") String tokenStr, @Header("Authorization-App") String appTokenStr);

    /**
     * Sends the card object as the request body with PATCH, while updateUser below uses PUT with a
     * different body on the same user path.
     */
    @PATCH("user")
    Call<ApiSuccessResponse> updateEmployeeCard(@Body ApiEmployeeCard apiEmployeeCard, @Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);


    @PUT("user")
    Call<ApiSuccessResponse> updateUser(@Body ApiUserInfo apiUserInfo, @Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    @GET("store/supportedStores")
    Call<List<Store>> getSupportedStores(@Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr);

    /**
     * The env argument fills the {id} path segment, and the string map becomes the request body
     * through the converter configured on the Retrofit instance.
     */
    @PATCH("selectionalgorithm/{id}")
    Call<ApiScreeningDecision>askForSelection(@Path("id") String env, @Header("Authorization") String tokenStr, @Header(value = "Authorization-App") String appTokenStr,
                                              @Body Map<String, String> request);
}
