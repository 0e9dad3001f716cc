/*
 * Retrofit interface for the payment backend: finding a store from a BLE packet, checking the
 * user, registering a device, listing, creating and deleting cards, opening a card session, and
 * starting, checking or cancelling payments. Each call returns a Retrofit Call that does nothing
 * until executed or enqueued. The Authorization header carries a different token depending on the
 * operation (store, card or payment token), most calls also send a device token in
 * X-Authorization-Device, and card creation and card payments add an X-Request-Signature header. A
 * device is registered through createDevice with the store token, before the device-token calls.
 */
package dk.telvetro.scanandgo.api;

import dk.telvetro.scanandgo.api.cc.PaymentProviderType;
import dk.telvetro.scanandgo.api.sgp.SgpCard;
import dk.telvetro.scanandgo.api.sgp.SgpCardSession;
import dk.telvetro.scanandgo.api.sgp.SgpCommonResponse;
import dk.telvetro.scanandgo.api.sgp.SgpDevice;
import dk.telvetro.scanandgo.api.sgp.SgpMobilePayPaymentInfo;
import dk.telvetro.scanandgo.api.sgp.SgpMobilePayPaymentRequest;
import dk.telvetro.scanandgo.api.sgp.SgpPaymentInfo;
import dk.telvetro.scanandgo.api.sgp.SgpPaymentRequest;
import dk.telvetro.scanandgo.api.sgp.SgpStatusInfo;
import dk.telvetro.scanandgo.api.sgp.SgpStoreInfo;
import dk.telvetro.scanandgo.api.sgp.SgpUserCheck;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceSGPayment {

    /**
     * The bleId argument is sent as the blePacket query value to identify the store.
     */
    @GET("store")
    Call<SgpStoreInfo> getStoreInfo(@Query("blePacket") String bleId, @Header("Authorization") String storeToken, @Header("X-Authorization-Device") String deviceToken);

    /**
     * Lists the cards on file for one payment provider, chosen by the paymentMeans query value.
     */
    @GET("card")
    Call<List<SgpCard>> getCards(@Query("paymentMeans") PaymentProviderType paymentMeans,
                                 @Header("Authorization") String cardToken, @Header("X-Authorization-Device") String deviceToken);

    /**
     * Needs the card token, the device token and a request signature together.
     */
    @POST("card")
    Call<SgpCard> createCard(@Body SgpCard card, @Header("Authorization") String cardToken,
                             @Header("X-Authorization-Device") String deviceToken,
                             @Header("X-Request-Signature") String requestSignature);

    /**
     * Sends only the store token, with no device header.
     */
    @GET("user/check")
    Call<SgpUserCheck> userCheck(@Header("Authorization") String storeToken);

    /**
     * Registers a device using the store token and the application id sent in X-Authorization-App.
     */
    @POST("device")
    Call<SgpDevice> createDevice(@Body SgpDevice device, @Header("Authorization") String storeToken, @Header("X-Authorization-App") String applicationId);

    /**
     * The value passed as regionId is sent in the X-Request-Signature header.
     */
    @POST("payment/3ds")
    Call<SgpPaymentInfo> pay(@Body SgpPaymentRequest requestPayment, @Header("Authorization") String paymentToken,
                             @Header("X-Authorization-Device") String scannerToken,
                             @Header("X-Request-Signature") String regionId);

    /**
     * Changes a payment's state by PUTting the status body to that payment's status path, with the
     * same three headers as pay.
     */
    @PUT("payment/{id}/status")
    Call<SgpPaymentInfo> cancelPayment(
            @Path("id") String paymentId,
            @Body SgpStatusInfo status,
            @Header("Authorization") String paymentToken, @Header("X-Authorization-Device") String scannerToken, @Header("X-Request-Signature") String regionId
    );

    @DELETE("card/{id}")
    Call<SgpCommonResponse> deleteCard(@Path("id") String cardId, @Header("Authorization") String cardToken, @Header("X-Authorization-Device") String deviceToken);

    /**
     * Takes the provider as a plain string, unlike getCards and requestAddCardSession, which take
     * the enum.
     */
    @GET("payment/{id}/3dsStatus")
    Call<SgpPaymentInfo> getPaymentInfo(@Path("id") String id, @Query("paymentMeans") String paymentProviderType, @Header("Authorization") String paymentToken, @Header("X-Authorization-Device") String deviceToken);

    /**
     * Opens a session for adding a card, for one provider and in the given language.
     */
    @GET("card/session")
    Call<SgpCardSession> requestAddCardSession(@Query("paymentMeans") PaymentProviderType paymentMeans, @Query("language") String language,
                                               @Header("Authorization") String cardToken, @Header("X-Authorization-Device") String deviceToken);

    /**
     * This payment call sends only the Authorization header, with no device token or signature.
     */
    @POST("payment/mobilePay")
    Call<SgpMobilePayPaymentInfo> payWithMobilePay(@Body SgpMobilePayPaymentRequest request, @Header("Authorization") String paymentToken);

}
