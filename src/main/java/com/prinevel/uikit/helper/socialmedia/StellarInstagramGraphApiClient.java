/*
 * Exchanges an Instagram authorization code for an access token. A constructor takes the app id,
 * callback URL and possibly the secret, and initialize then builds a Retrofit service over an
 * OkHttp client with 60-second timeouts. HTTP bodies are logged only in debuggable builds, and
 * initialize also loads any token saved in shared preferences. getAccessToken(code, listener)
 * posts the form fields asynchronously and hands the User response to the listener. The stored
 * token changes only through setAccessToken.
 */
package com.prinevel.uikit.helper.socialmedia;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.models.StellarModule;
import com.prinevel.corekit.rest.StellarOkHttpClient;
import com.prinevel.uikit.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class StellarInstagramGraphApiClient {

    public static final String BASE_URL = " https://api.instagram.com/";
    /**
     * Constant Variables
     */
    public static final String INSTAGRAM_TOKEN_KEY = "instagram_token";
    /**
     * Retrofit implementation of AuthInterface; it is usable once either constructor returns.
     */
    public AuthInterface mAuthService;
    private String mCallbackUrl;
    private String mGrantType;
    private String mAppId;
    private String mAppSecret;
    /**
     * Loaded from preferences under INSTAGRAM_TOKEN_KEY, or empty when none is saved; this class
     * never writes it back.
     */
    private String mAccessToken;

    public StellarInstagramGraphApiClient(Context context, String appId, String appSecret, String callBackUrl) {
        mAppId = appId;
        mAppSecret = appSecret;
        mCallbackUrl = callBackUrl;
        initialize(context);
    }

    public StellarInstagramGraphApiClient(Context context) {
        mAppId = context.getString(R.string.instagram_app_id);
        // The app secret is not bundled with the app; an exchange that needs it takes it from the
        // server through the other constructor.
        mCallbackUrl = context.getString(R.string.instagram_callback_url);
        initialize(context);
    }

    private void initialize(Context context) {
        mGrantType = "authorization_code";
        // Reads the debuggable flag of the installed app, so the logging level follows the build
        // type rather than a constant in code.
        boolean isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = StellarOkHttpClient.getBuilder();
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.addNetworkInterceptor(loggingInterceptor);
        OkHttpClient client = httpClient.build();

        Gson gson = new GsonBuilder()
                .create();

        Retrofit retrofitAuth = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        mAuthService = retrofitAuth.create(AuthInterface.class);

        StellarSharedPrefsHelper preferenceHandler = new StellarSharedPrefsHelper(context);
        mAccessToken = preferenceHandler.get(INSTAGRAM_TOKEN_KEY, "");

    }

    /**
     * Sends the stored app id, secret, grant type and callback URL along with the code. The
     * listener receives the outcome from enqueue, and the returned token is not stored here.
     */
    public void getAccessToken(String code, StellarModule.Listener<User> listener) {
        Call<User> call = mAuthService.getAccessToken(mAppId, mAppSecret, code, mGrantType, mCallbackUrl);
        call.enqueue(listener);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public interface AuthInterface {
        @FormUrlEncoded
        @POST("oauth/access_token")
        Call<User> getAccessToken(@Field("app_id") String appId, @Field("app_secret") String appSecret, @Field
                ("code") String code, @Field("grant_type") String grantType, @Field("redirect_uri") String callBack);
    }

    /**
     * Gson fills access_token and user_id from the token response into this class.
     */
    public class User {

        @Expose
        @SerializedName("access_token")
        private String accessToken;
        @Expose
        @SerializedName("user_id")
        private String userId;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
