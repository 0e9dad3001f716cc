/*
 * Contract for building the REST client from a context, base URL and client credentials, with
 * listeners for revoked and null tokens, and for evicting cached responses entirely or per
 * endpoint.
 */
package com.prinevel.corekit.rest;

import android.content.Context;

import com.prinevel.corekit.rest.interceptors.StellarNullTokenInterceptor;
import com.prinevel.corekit.rest.interceptors.StellarTokenRevokedInterceptor;

public interface StellarRestController {

    void initialize(Context context, String baseUrl, String clientId, String clientSecret, StellarTokenRevokedInterceptor.TokenRevokedListener tokenRevokedListener, StellarNullTokenInterceptor.NullTokenListener nullTokenListener, boolean useGuid);

    void evictAllCache();

    void removeResponsesFromCache(String endPoint);
}
