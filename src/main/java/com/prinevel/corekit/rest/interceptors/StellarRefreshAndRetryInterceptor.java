/*
 * Keeps requests authorized by refreshing the SDK access token in two cases: before sending, when
 * the token has expired, and after a 401 whose error code marks the token as expired or
 * unauthorized, in which case the request is retried once. Refreshes go through
 * synchronizedRefreshToken, so concurrent requests on one instance trigger a single
 * StellarSdk.refreshToken call while the others wait on the instance monitor. The new token is
 * then copied into the URL query string or the text body by rewriteRequestWithNewToken.
 */
package com.prinevel.corekit.rest.interceptors;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.prinevel.corekit.models.responses.StellarErrorResponse;
import com.prinevel.corekit.sdk.StellarSdk;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class StellarRefreshAndRetryInterceptor implements Interceptor {

    private static final String TAG = "RefreshAndRetry";

    private static final String ACCESS_TOKEN_KEY = "access_token";

    /**
     * Error codes in a 401 body that lead to a refresh and one retry; any other code returns the
     * response unchanged.
     */
    private static final int ACCESS_TOKEN_EXPIRED = 4002;
    private static final int ACCESS_TOKEN_UNAUTHORIZED = 4004;

    private Context mContext;
    /**
     * True while one thread runs the refresh; shared by all requests through this instance.
     */
    private AtomicBoolean isRefreshingToken = new AtomicBoolean(false);

    public StellarRefreshAndRetryInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest;

        // see if ExpiryTime is expired, and we are logged in before making request
        if (StellarSdk.isTokenExpired() && StellarSdk.isLoggedIn(mContext)) {

            // make sure we are not trying to refresh a token
            if (!request.method().equals("POST") || !request.url().toString().contains("oauth/token")) {
                synchronizedRefreshToken();
                newRequest = rewriteRequestWithNewToken(request, StellarSdk.getAccessToken());
            } else {
                newRequest = request;
            }

        } else {
            newRequest = request;
        }

        Response response = chain.proceed(newRequest);
        ResponseBody wrappedResponseBody = response.body();
        // Reading the body consumes it, so it is kept as a string both for the error-code check
        // and to rebuild the response below.
        String bodyString = response.body().string();

        // Check if the response is a 401, and if so whether the token can be refreshed.
        if (response.code() == 401 && StellarSdk.isLoggedIn(mContext)) {
            if (isNeedToRefreshToken(bodyString)) {
                // refresh and rewrite the request with the new token
                synchronizedRefreshToken();
                Request refreshedRequest = rewriteRequestWithNewToken(newRequest, StellarSdk.getAccessToken());

                // retry request with the new token
                Log.d(TAG, "Retrying request w/ Refreshed Token.");
                // The retried response is returned as it is, with no further check, so each call
                // retries at most once.
                response = chain.proceed(refreshedRequest);
                return response;
            }
        }

        return response.newBuilder()
                .body(ResponseBody.create(wrappedResponseBody.contentType(), bodyString.getBytes()))
                .build();
    }

    private void synchronizedRefreshToken() {
        // Only the thread that flips the flag from false to true refreshes; the others take the
        // else branch and wait.
        if (isRefreshingToken.compareAndSet(false, true)) {
            Log.d(TAG, "Refreshing token.");
            try {
                StellarSdk.refreshToken();
            } catch (RuntimeException e) {
            }
            // Clearing the flag and notifying inside the monitor wakes every thread waiting below.
            // A RuntimeException from the refresh is caught before this point, so the flag is
            // still cleared.
            synchronized (StellarRefreshAndRetryInterceptor.this) {
                isRefreshingToken.compareAndSet(true, false);
                notifyAll();
            }
        } else {
            Log.d(TAG, "Already refreshing token, waiting for it to finish.");
            try {
                synchronized (StellarRefreshAndRetryInterceptor.this) {
                    wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Construct a new request w/ the refreshed token, replacing the token either in the
     * query string of the url or in the request body.
     */
    private Request rewriteRequestWithNewToken(Request request, String refreshedToken) {
        String url = request.url().toString();

        // Handle "access_token" as a Query String in the Url.
        if (url.contains(ACCESS_TOKEN_KEY)) {
            // rewrite the original request with the new refreshed access token.
            url = url.replaceFirst("access_token=(\\w){64}", "access_token=" + refreshedToken);
            Request newRequest = null;
            try {
                newRequest = request.newBuilder()
                        .headers(request.headers())
                        .method(request.method(), request.body())
                        .url(new URL(url))
                        .build();
            } catch (MalformedURLException e) {
            }

            return newRequest;
        } else {
            // Handle "access_token" as part of the request body.
            String bodyString = bodyToString(request.body());
            // Covers bodies that carry access_token=value as text, such as form bodies. The same
            // 64-character pattern applies, and the original content type is reused.
            if (!TextUtils.isEmpty(bodyString) && bodyString.contains(ACCESS_TOKEN_KEY)) {
                bodyString = bodyString.replaceFirst("access_token=(\\w){64}", "access_token=" + refreshedToken);
                RequestBody newRequestBody = RequestBody.create(request.body().contentType(), bodyString);
                request = request.newBuilder()
                        .headers(request.headers())
                        .method(request.method(), newRequestBody)
                        .url(request.url())
                        .build();
            }

            return request;
        }
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8. A null body or an IOException
     * yields an empty string, which the caller treats as having no token.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();

            if (copy != null) {
                copy.writeTo(buffer);
                return buffer.readUtf8();
            }
        } catch (final IOException e) {
        }
        return "";
    }

    /**
     * Returns the code field of a StellarErrorResponse parsed from the body, or -1 when parsing
     * throws or yields null, so an unparseable body never triggers a refresh.
     */
    private int getStellarErrorCode(String jsonBody) {
        int errorCode = -1;
        try {
            errorCode = new Gson().fromJson(jsonBody, StellarErrorResponse.class).getCode();
        } catch (Exception e) {
        }
        return errorCode;
    }

    private boolean isNeedToRefreshToken(String jsonBody) {
        int errorCode = getStellarErrorCode(jsonBody);
        return (errorCode == ACCESS_TOKEN_EXPIRED || errorCode == ACCESS_TOKEN_UNAUTHORIZED);
    }

}
