/*
 * Groups the authentication calls of the REST API: OAuth token, token refresh and revoke, device
 * registration, profile update, password change and confirmation-email resend. Controller builds a
 * Retrofit proxy of the private StellarAuthenticationInterface from the shared static
 * mRestAdapter, so StellarModule.Controller.initialize must run before any Controller is
 * constructed. The asynchronous methods enqueue the call and hand the result to a StellarModule
 * listener, which routes it to success or failure. The synchronous methods block the caller and
 * return the parsed body or null. Model and its nested classes are the Gson shapes of the
 * responses. StellarAuthenticationReceivedListener passes a token response to
 * StellarAuthenticatorService before notifying a plain LoginListener.
 */
package com.prinevel.corekit.models;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevel.corekit.models.data.StellarData;
import com.prinevel.corekit.models.responses.StellarErrorResponse;
import com.prinevel.corekit.models.responses.StellarSuccessResponse;
import com.prinevel.corekit.sdk.StellarActions;
import com.prinevel.corekit.sdk.StellarApplication;
import com.prinevel.corekit.sdk.StellarAuthenticatorService;
import com.prinevel.corekit.sdk.StellarLifeCycleHandler;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public class StellarAuthentication extends StellarModule {
  /**
   * Paths are relative, so Retrofit resolves them against the base URL given to mRestAdapter in
   * StellarModule.Controller.initialize.
   */
  public static final String PROFILE_ENDPOINT = "api/profile";
  public static final String ENDPOINT = "oauth/token";
  public static final String REVOKE_ACCESS = "oauth/revoke";
  public static final String RESEND_EMAIL = "api/confirmations";
  public static final String CHANGE_PASSWORD = "api/profile/change_password";

  /**
   * Response wrapper whose data has type D; the nested classes are the D types, or whole response
   * types, used by the calls in Controller.
   */
  public static final class Model<D> extends StellarModel<D> {

    public class Message {
      @Expose
      private String message;

      public String getMessage() {
        return message;
      }

      public void setMessage(String message) {
        this.message = message;
      }
    }
    /**
     * Empty type for the data of a change-password response: only whether the call succeeds
     * matters, and no fields are read.
     */
    public class Success { }

    public static class Authentication extends StellarData {

      @Expose
      private boolean visitor;

      @Expose
      @SerializedName("access_token")
      private String accessToken;

      @Expose
      @SerializedName("refresh_token")
      private String refreshToken;

      @Expose
      @SerializedName("token_type")
      private String tokenType;

      @Expose
      @SerializedName("expires_in")
      private long expiresIn;

      @Expose
      @SerializedName("created_at")
      private long createdAt;

      @Expose
      @SerializedName("force_reset_password")
      private boolean resetPassword;

      @Expose
      private Settings settings;

      private boolean isThirdPartyAuth = false;

      public boolean isVisitor() {
        return visitor;
      }

      public void setVisitor(boolean visitor) {
        this.visitor = visitor;
      }

      public String getAccessToken() {
        return accessToken;
      }

      public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
      }

      public String getTokenType() {
        return tokenType;
      }

      public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
      }

      public long getExpiresIn() {
        return expiresIn;
      }

      public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
      }

      public String getRefreshToken() {
        return refreshToken;
      }

      public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
      }

      public long getCreatedAt() {
        return createdAt;
      }

      public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
      }

      /**
       * Reads the force_reset_password flag, which is false when the key is absent because that is
       * a boolean field's default.
       */
      public boolean shouldResetPassword() {
        return resetPassword;
      }

      public void setResetPassword(boolean resetPassword) {
        this.resetPassword = resetPassword;
      }

      public Settings getSettings() {
        return settings;
      }

      public void setSettings(Settings settings) {
        this.settings = settings;
      }

      public boolean isThirdPartyAuth() {
        return isThirdPartyAuth;
      }

      public void setThirdPartyAuth(boolean thirdPartyAuth) {
        isThirdPartyAuth = thirdPartyAuth;
      }
    }

    /**
     * Data part of the api/devices response, with the same device_id and token keys that
     * registerGcmId sends.
     */
    public class RegistrationData {
      @Expose
      @SerializedName("device_id")
      private String deviceId;
      @Expose
      @SerializedName("token")
      private String token;

      public String getDeviceId() {
        return deviceId;
      }
      public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
      }

      public String getToken() {
        return token;
      }
      public void setToken(String token) {
        this.token = token;
      }
    }

    public class GcmRegistrationResponse extends StellarModel<RegistrationData> {
    }

    public class ResendEmailResponse extends StellarModel<Message> {
    }

    /**
     * Settings object nested in the token response; declared static, so it can be created in code
     * without a Model instance.
     */
    public static class Settings {
      @Expose
      @SerializedName("send_location_anonymously")
      private boolean sendLocationAnonymously;

      public void setSendLocationAnonymously(boolean sendLocationAnonymously) {
        this.sendLocationAnonymously = sendLocationAnonymously;
      }

      public boolean isSendLocationAnonymously() {
        return sendLocationAnonymously;
      }

    }
  }

  /**
   * Non-static, so each instance is bound to an enclosing StellarAuthentication object; subclasses
   * supply success and failure for the token response delivered through Listener.
   */
  public abstract class AuthenticationReceivedListener extends Listener<Model.Authentication> {

  }

  public static class Controller extends StellarModule.Controller {
    private StellarAuthenticationInterface mStellarAuthenticationInterface;

    /**
     * mRestAdapter is static and assigned only in initialize; constructing a Controller before
     * initialize has run makes this call throw a NullPointerException.
     */
    public Controller() {
      mStellarAuthenticationInterface = mRestAdapter.create(StellarAuthenticationInterface.class);
    }

    /**
     * Each argument becomes a form field of a POST to oauth/token; Retrofit leaves out fields
     * whose value is null, so a caller passes null for the credentials its grant type does not
     * use.
     */
    public void login(String grantType, String clientId, String clientSecret, String email, String mobilePhone, String cardId, String password, String provider, String assertion, AuthenticationReceivedListener listener) {
      Call<Model.Authentication> call = mStellarAuthenticationInterface.login(grantType, clientId, clientSecret, email, mobilePhone, cardId, password, provider, assertion);
      call.enqueue(listener);
    }

    /**
     * Blocks the calling thread, so it must not run on the Android main thread; returns the parsed
     * body, which Retrofit leaves null for non-2xx responses, and returns null when execute throws
     * an IOException.
     */
    public Model.Authentication login(String grantType, String clientId, String clientSecret, String email, String mobilePhone, String cardId, String password, String provider, String assertion) {
      Call<Model.Authentication> call = mStellarAuthenticationInterface.loginSynchronously(grantType, clientId, clientSecret, email, mobilePhone, cardId, password, provider, assertion);

      try {
        Response<Model.Authentication> response = call.execute();

        return response.body();
      } catch (IOException e) {
        return null;
      }
    }

    /**
     * Synchronous refresh that always sends grant_type refresh_token with the client credentials
     * and the refresh token, returning the new Authentication on a 2xx response.
     */
    public Model.Authentication refreshToken(String clientId, String clientSecret, String refreshToken) {
      Call<Model.Authentication> call = mStellarAuthenticationInterface.refreshToken("refresh_token", clientId, clientSecret, refreshToken);

      try {
        Response<Model.Authentication> response = call.execute();

        if (response.isSuccessful())
          return response.body();
        else {
          StellarErrorResponse error = StellarModule.parseError(response);
          StellarLifeCycleHandler stellarLifeCycleHandler = StellarLifeCycleHandler.get();
          // Only a parsed error with code 4005, and only while a StellarLifeCycleHandler exists,
          // logs the user out; the current activity's application must be a StellarApplication for
          // the cast, and logout gets the login activity built from that activity.
          if (error != null && error.getCode() == 4005 && stellarLifeCycleHandler != null) {
            Activity activity = stellarLifeCycleHandler.getCurrentActivity();
            ((StellarApplication) activity.getApplication()).logout(StellarActions.Authentication
                .getLoginActivity(activity));
            // Unchecked, so it is not caught by the IOException handler below and leaves the
            // method carrying the server's error message instead of returning null.
            throw new RuntimeException(error.getMessage());
          }

        }
      } catch (IOException e) {
      }

      // Reached on a non-2xx response other than the 4005 case, on 4005 with no lifecycle handler,
      // and when execute throws an IOException.
      return null;
    }

    /**
     * Synchronous device registration with the access token as a query parameter; returns the
     * parsed body, which is null for a non-2xx response and also null when execute throws an
     * IOException.
     */
    public Model.GcmRegistrationResponse registerGcmId(String accessToken, String deviceId, String token) {
      Call<Model.GcmRegistrationResponse> call = mStellarAuthenticationInterface.registerGcmId(accessToken, deviceId, token);
      try {
        Response<Model.GcmRegistrationResponse> response = call.execute();
        return response.body();
      } catch (IOException e) {
        return null;
      }
    }


    public void changePassword(String accessToken, String currentPassword, String password, String passwordConfirmation, final ChangePasswordSuccessListener listener) {
      Call<Model<Model.Success>> call = mStellarAuthenticationInterface
          .changePassword(accessToken, currentPassword, password, passwordConfirmation);
      call.enqueue(listener);
    }

    public void updateProfile(String accessToken, Map<String, String> params, final UpdateProfileSuccessListener listener) {
      Call<StellarSuccessResponse> call = mStellarAuthenticationInterface.updateProfile(accessToken, params);
      call.enqueue(listener);
    }

    public void resendEmailConfirmation(String clientId, String clientSecret,  String email, String messageName, ResendEmailSuccesslistener successlistener) {
      Call<Model<Model.Message>> call = mStellarAuthenticationInterface.resendEmail(clientId, clientSecret, email, messageName);
      call.enqueue(successlistener);
    }

    public void revokeAccessToken(String token, String clientId, String clientSecret, RevokeTokenListener revokeTokenListener) {
      // The same token goes out twice, as the access_token query parameter and as the token form
      // field.
      Call<StellarSuccessResponse> call = mStellarAuthenticationInterface.revoke(token, token, clientId, clientSecret);
      call.enqueue(revokeTokenListener);
    }

    private interface StellarAuthenticationInterface {

      @FormUrlEncoded
      @POST(StellarAuthentication.ENDPOINT)
      public Call<Model.Authentication> login(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("email") String email, @Field("mobile_phone") String mobilePhone, @Field("card_id") String cardId, @Field("password") String password, @Field("provider") String provider, @Field("assertion") String assertion);

      /**
       * Sends the same request as login; Controller uses this one for the blocking variant.
       */
      @FormUrlEncoded
      @POST(StellarAuthentication.ENDPOINT)
      public Call<Model.Authentication> loginSynchronously(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("email") String email, @Field("mobile_phone") String mobilePhone, @Field("card_id") String cardId, @Field("password") String password, @Field("provider") String provider, @Field("assertion") String assertion);

      @FormUrlEncoded
      @POST(StellarAuthentication.ENDPOINT)
      public Call<Model.Authentication> refreshToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("refresh_token") String refreshToken);

      @FormUrlEncoded
      @PUT(StellarAuthentication.PROFILE_ENDPOINT)
      public Call<StellarSuccessResponse> updateProfile(@Query("access_token") String accessToken, @FieldMap Map<String, String> fields);

      @FormUrlEncoded
      @PUT(StellarAuthentication.CHANGE_PASSWORD)
      public Call<Model<Model.Success>> changePassword(@Query("access_token") String accessToken, @Field("current_password") String currentPassword, @Field("password") String password, @Field("password_confirmation") String passwordConfirmation);

      /**
       * Uses a literal path instead of a class constant; it still resolves against the base URL.
       */
      @FormUrlEncoded
      @POST("api/devices")
      public Call<Model.GcmRegistrationResponse> registerGcmId(@Query("access_token") String accessToken, @Field("device_id") String deviceId, @Field("token") String token);

      @FormUrlEncoded
      @POST(StellarAuthentication.RESEND_EMAIL)
      public Call<Model<Model.Message>> resendEmail(@Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("email") String email, @Field("message_name") String messageName);

      @FormUrlEncoded
      @POST(StellarAuthentication.REVOKE_ACCESS)
      public Call<StellarSuccessResponse> revoke(@Query("access_token") String accessToken, @Field("token") String token, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);


    }

  }

  /**
   * Callback with no Retrofit types: success carries no data, and failure carries the message and
   * the last server error code.
   */
  public static abstract class LoginListener {
    public abstract void success();
    public abstract void failure(String message, int errorCode);
  }

  /**
   * Turns a token response into a login: passes the token to the authenticator service, then
   * reports to the LoginListener.
   */
  public class StellarAuthenticationReceivedListener extends AuthenticationReceivedListener {

    private LoginListener mLoginListener;
    private StellarAuthenticatorService mStellarAuthenticatorService;
    /**
     * Code of the last parsed server error. It is 0 until one arrives, and network failures leave
     * it unchanged because they never reach hasSpecialErrorHandling.
     */
    private int mErrorCode;

    public StellarAuthenticationReceivedListener(StellarAuthenticatorService stellarAuthenticatorService, LoginListener loginListener) {
      mStellarAuthenticatorService = stellarAuthenticatorService;
      mLoginListener = loginListener;
    }

    /**
     * Only captures the code; returning false keeps BaseListener's default path to the shared
     * error handler. error is null when a 2xx response had no body, and then the code is not
     * updated.
     */
    @Override
    protected boolean hasSpecialErrorHandling(StellarErrorResponse error) {
      if (error != null) {
        mErrorCode = error.getCode();
      }
      return false;
    }

    /**
     * login(auth) runs before mLoginListener.success(), so the caller is notified only after the
     * service has received the token; if login throws, success is not called.
     */
    @Override
    public void success(Model.Authentication auth) {

      mStellarAuthenticatorService.login(auth);

      mLoginListener.success();
    }

    /**
     * Passes whatever mErrorCode holds at the time: after an error body parsed to code 4005 it
     * passes 4005, and before any server error it passes 0.
     */
    @Override
    public void failure(String errorMessage) {
      mLoginListener.failure(errorMessage, mErrorCode);
    }
  }

  /**
   * These two get the StellarSuccessResponse body itself in success, through Listener.
   */
  public static abstract class RevokeTokenListener extends Listener<StellarSuccessResponse>{}
  public static abstract class UpdateProfileSuccessListener extends Listener<StellarSuccessResponse>{}
  /**
   * These two parse the Model wrapper and, through ListenerModel, hand only its data to success.
   */
  public static abstract class ChangePasswordSuccessListener extends ListenerModel<Model<Model.Success>, Model.Success>{}
  public static abstract class ResendEmailSuccesslistener extends ListenerModel<Model<Model.Message>, Model.Message>{}
}
