/*
 * Watches token-endpoint responses for a successful reply whose access token is empty, and reports
 * such replies to a NullTokenListener with the refresh token masked. Only URLs containing
 * oauth/token are inspected; all others pass straight through. Reading the body consumes it, so
 * the body is read once into a string. A fresh body with the same content type and bytes is then
 * attached to the returned response, whether or not the listener fired.
 */
package com.prinevel.corekit.rest.interceptors;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.prinevel.corekit.models.StellarAuthentication;
import com.prinevel.corekit.models.StellarModule;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class StellarNullTokenInterceptor implements Interceptor {
    private static final String TAG = "NullTokenInterceptor";

    private static final String REFRESH_TOKEN_KEY = "refresh_token";

    private NullTokenListener mNullTokenListener;

    /**
     * Receives the server reply as a JSON string, with any non-empty refresh_token cut to its
     * first four characters plus "...".
     */
    public interface NullTokenListener {
        void onNullTokenOccurred(String serverResponse);
    }

    public StellarNullTokenInterceptor(NullTokenListener nullTokenListener) {
        this.mNullTokenListener = nullTokenListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();

        if (url.contains("oauth/token")) {
            // send request and get response
            Response response = chain.proceed(chain.request());
            ResponseBody wrappedResponseBody = response.body();
            // string() consumes the body, which is why the original body object is kept in
            // wrappedResponseBody to supply the content type when the body is rebuilt below.
            String bodyAsString = response.body().string();

            // see if access token is null, and broadcast response; a body that is not a JSON
            // object is handed on as it is.
            if (response.isSuccessful() && isJsonObject(bodyAsString)) {
                JsonObject jsonObject = new JsonParser().parse(bodyAsString).getAsJsonObject();
                StellarAuthentication.Model.Authentication authentication = StellarModule.Controller.deserialize(jsonObject,
                        StellarAuthentication.Model.Authentication.class);
                // A null result from deserialize, or a non-empty access token, skips both the
                // listener and the log.
                if (authentication != null && TextUtils.isEmpty(authentication.getAccessToken())) {
                    String refreshToken = authentication.getRefreshToken();
                    if (!TextUtils.isEmpty(refreshToken)) {
                        // Keeps only the first four characters followed by "...", for example
                        // "abcd...", so the full refresh token is not logged or broadcast.
                        refreshToken = refreshToken.substring(0, Math.min(4, refreshToken.length())) + "...";
                        jsonObject.addProperty(REFRESH_TOKEN_KEY, refreshToken);
                    }

                    // The listener runs on the thread executing the chain, before the response
                    // reaches the caller.
                    mNullTokenListener.onNullTokenOccurred(jsonObject.toString());
                    Log.e(TAG, "Null Token Server Response: " + jsonObject.toString());
                }
            }

            // return original response
            return response.newBuilder()
                    .body(ResponseBody.create(wrappedResponseBody.contentType(), bodyAsString.getBytes()))
                    .build();
        } else {
            // pass request on
            return chain.proceed(chain.request());
        }
    }

    /**
     * Returns false both for text Gson cannot parse and for well-formed JSON that is not an
     * object, such as an array.
     */
    private static boolean isJsonObject(String body) {
        try {
            return new JsonParser().parse(body).isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }

}
