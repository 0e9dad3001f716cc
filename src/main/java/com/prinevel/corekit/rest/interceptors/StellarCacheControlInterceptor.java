/*
 * Moves the SDK access token from an access_token query parameter into a Bearer Authorization
 * header when the token_as_header resource flag is on, and stamps GET responses with a public
 * Cache-Control header. The flag is read once in the constructor. The token is read from
 * StellarSdk on each request, so a request sent while no token exists keeps its query parameter.
 */
package com.prinevel.corekit.rest.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.prinevel.corekit.R;
import com.prinevel.corekit.helpers.StellarRestHelper;
import com.prinevel.corekit.sdk.StellarSdk;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StellarCacheControlInterceptor implements Interceptor {

    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String AUTHORIZATION_KEY = "Authorization";

    private Context mContext;
    /**
     * Always overwritten in the constructor from the token_as_header resource, so the initial true
     * never takes effect.
     */
    private boolean mUseTokenAsHeader = true;

    public StellarCacheControlInterceptor(Context context) {
        this.mContext = context;
        mUseTokenAsHeader = mContext.getResources().getBoolean(R.bool.token_as_header);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request tokenInHeaderRequest = null;
        Request originalRequest = chain.request();

        // All three must hold: the flag is on, the SDK holds a non-empty token, and the URL
        // already carries access_token. Otherwise tokenInHeaderRequest stays null and the request
        // goes on as it is.
        if (mUseTokenAsHeader && !TextUtils.isEmpty(StellarSdk.getAccessToken()) &&
                originalRequest.url().queryParameterNames().contains(ACCESS_TOKEN_KEY)) {

            // Removes every access_token value, so /items?access_token=abc&page=2 becomes
            // /items?page=2, while the header below carries "Bearer " plus the current SDK token.
            HttpUrl newHttpUrl = originalRequest.url()
                    .newBuilder()
                    .removeAllQueryParameters(ACCESS_TOKEN_KEY)
                    .build();

            tokenInHeaderRequest = originalRequest.newBuilder()
                    .headers(originalRequest.headers())
                    .addHeader(AUTHORIZATION_KEY, "Bearer " + StellarSdk.getAccessToken())
                    .method(originalRequest.method(), originalRequest.body())
                    .url(newHttpUrl)
                    .build();
        }

        Response response;
        if (originalRequest.method().equals("GET")) {
            // The request built with the cache header is discarded; the request is sent unchanged.
            if (tokenInHeaderRequest != null) {
                tokenInHeaderRequest.newBuilder()
                        .header("Cache-Control",
                                "only-if-cached, max-age=" + StellarRestHelper.getCacheControlDuration(mContext))
                        .build();

                response = chain.proceed(tokenInHeaderRequest);
            } else {
                originalRequest.newBuilder()
                        .header("Cache-Control",
                                "only-if-cached, max-age=" + StellarRestHelper.getCacheControlDuration(mContext))
                        .build();

                response = chain.proceed(originalRequest);
            }

            // Every GET response is returned with Cache-Control "public, max-age=N", where N comes
            // from getCacheControlDuration; a duration of 60 gives "public, max-age=60".
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + StellarRestHelper.getCacheControlDuration(mContext))
                    .build();
        }

        // Non-GET requests use the header form when it was built, keeping the method and body
        // unchanged.
        if (tokenInHeaderRequest != null) {
            originalRequest = tokenInHeaderRequest;
        }

        response = chain.proceed(originalRequest);
        return response;
    }

}
