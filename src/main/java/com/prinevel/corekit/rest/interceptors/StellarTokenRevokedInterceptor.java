/*
 * Inspects every response for a 401 whose error code marks the token as revoked, and tells a
 * TokenRevokedListener when it finds one. It then returns the response with its body rebuilt from
 * the string already read, since reading consumed the original body.
 */
package com.prinevel.corekit.rest.interceptors;

import android.util.Log;

import com.google.gson.Gson;
import com.prinevel.corekit.models.responses.StellarErrorResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class StellarTokenRevokedInterceptor implements Interceptor {

    private static final String TAG = "TokenRevokedInterceptor";

    private TokenRevokedListener mOnTokenRevokedListener;

    public interface TokenRevokedListener {
        void onTokenRevoked(int errorCode);
    }

    public StellarTokenRevokedInterceptor(TokenRevokedListener onTokenRevokedListener) {
        this.mOnTokenRevokedListener = onTokenRevokedListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // send request and get response
        Response response = chain.proceed(chain.request());
        ResponseBody wrappedResponseBody = response.body();
        String bodyString = response.body().string();

        // check to see if its a 401
        if (response.code() == 401) {
            // see if token was revoked based on the response error code
            int errorCode = getStellarErrorCode(bodyString);
            // Codes 4000, 4001 and 4003 count as revoked. Codes 4002 and 4004, which the refresh
            // interceptor handles, and the -1 parse fallback do not.
            if (errorCode == 4000 || errorCode == 4001 || errorCode == 4003) {
                mOnTokenRevokedListener.onTokenRevoked(errorCode);
                Log.e(TAG, "Token was Revoked with Code:" + errorCode);
            }
        }

        // rewrite the original response
        return response.newBuilder()
                .body(ResponseBody.create(wrappedResponseBody.contentType(), bodyString.getBytes()))
                .build();
    }

    /**
     * Yields -1 when the body is not a parseable error response, including when Gson returns null.
     */
    private int getStellarErrorCode(String jsonBody) {
        int errorCode = -1;
        try {
            errorCode = new Gson().fromJson(jsonBody, StellarErrorResponse.class).getCode();
        } catch (Exception e) {
        }
        return errorCode;
    }
}
