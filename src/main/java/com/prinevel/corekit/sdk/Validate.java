/*
 * Static checks that throw unchecked exceptions when an endpoint is incomplete or when the SDK is
 * used before StellarSdk reports itself initialized.
 */
package com.prinevel.corekit.sdk;

import android.text.TextUtils;

import com.prinevel.corekit.rest.StellarEndpoint;

/**
 * Preconditions of the SDK's calls; each throws when it does not hold.
 */
final class Validate {

    private Validate() {
    }

    static void containsNoNullOrEmpty(StellarEndpoint endpoint) {
        // The null check comes first, so the getters are never called on a null endpoint.
        // TextUtils.isEmpty rejects both null and empty strings, but a blank one passes.
        if (endpoint == null || TextUtils.isEmpty(endpoint.getUrl()) || TextUtils.isEmpty(endpoint.getId())
                || TextUtils.isEmpty(endpoint.getSecret())) {
            throw new IllegalArgumentException("The Stellar endpoint needs a url, a client id and a client secret");
        }
    }

    static void sdkInitialized() {
        if (!StellarSdk.isInitialized()) {
            throw new IllegalStateException("StellarSdk.initialize must be called first");
        }
    }
}
