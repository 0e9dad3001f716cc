/*
 * Decorates each request passing through with fixed API headers and then, depending on resource
 * flags and SDK state, with location, business-unit and client-id headers, before handing it down
 * the chain. Each optional header is added by rebuilding the request, so headers accumulate in
 * this order: Accept, User-Agent and Accept-Language, then SL-User-Location, SL-Business-Unit and
 * Client-Id when their conditions hold. The business unit string is read once at construction,
 * while the flags and login state are read on each call.
 */
package com.prinevel.corekit.rest.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.prinevel.corekit.R;
import com.prinevel.corekit.helpers.StellarLocationTrackingHelper;
import com.prinevel.corekit.sdk.StellarSdk;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StellarHeaderRequestInterceptor implements Interceptor {
    private Context mContext;
    private String mUserAgentString;
    private String mSupportedLanguages;
    private String mBusinessUnit;

    public StellarHeaderRequestInterceptor(Context context, String userAgent) {
        this.mContext = context;
        this.mUserAgentString = userAgent;
        this.mSupportedLanguages = getSupportedLanguages(this.mContext);
        this.mBusinessUnit = mContext.getResources().getString(R.string.business_unit);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends rather than replaces, so a header already set upstream with the same
        // name is sent twice.
        Request request = chain.request();

        // Header - Accept, User-Agent, & Accept-Language.
        request = request.newBuilder()
                .addHeader("Accept", "application/vnd.stellar-v1+json")
                .addHeader("User-Agent", mUserAgentString)
                .addHeader("Accept-Language", Locale.getDefault().getLanguage())
                .build();

        // Optionally Send Location (Anonymously).
        boolean isSdkLocationTrackingEnabled = mContext.getResources().getBoolean(R.bool.sdk_location_tracking_enabled);
        boolean shouldSendClientIdInHeader = mContext.getResources().getBoolean(R.bool.client_id_in_header);
        boolean isUserPermissionEnabled = StellarLocationTrackingHelper.isUserPermissionEnabled(mContext);
        String location = StellarLocationTrackingHelper.getLocation(mContext);
        // The location header is sent only when the SDK flag, the user's permission, the
        // anonymous-location setting and login all hold and a non-empty location string is
        // available.
        if (isSdkLocationTrackingEnabled && isUserPermissionEnabled && StellarSdk.isSendLocationAnonymously() &&
                StellarSdk.isLoggedIn(mContext) && !TextUtils.isEmpty(location)) {
            request = request.newBuilder()
                    .addHeader("SL-User-Location", location)
                    .build();
        }

        // Add Business Unit to Header.
        if (!TextUtils.isEmpty(mBusinessUnit)) {
            request = request.newBuilder()
                    .addHeader("SL-Business-Unit", mBusinessUnit)
                    .build();
        }

        // Add Client Id to Header.
        if (StellarSdk.isLoggedIn() && shouldSendClientIdInHeader) {
            String clientId = mContext.getResources().getString(R.string.client_id);
            request = request.newBuilder()
                    .addHeader("Client-Id", clientId)
                    .build();
        }

        return chain.proceed(request);
    }

    /**
     * Joins the supported_languages resource array with commas, so {"en","fr"} gives "en,fr". An
     * empty array falls back to the default locale's language code.
     */
    private String getSupportedLanguages(Context context) {
        String defaultLanguage = Locale.getDefault().getLanguage();

        List<String> supportedLanguages = Arrays.asList(context.getResources().getStringArray(R.array.supported_languages));
        if (!supportedLanguages.isEmpty()) {
            defaultLanguage = TextUtils.join(",", supportedLanguages);
        }

        return defaultLanguage;
    }

}
