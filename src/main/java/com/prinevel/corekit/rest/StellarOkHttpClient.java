package com.prinevel.corekit.rest;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client whose connection pool and dispatcher every Stellar client shares; each caller
 * gets its own builder to add its timeouts and interceptors to.
 */
public final class StellarOkHttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private StellarOkHttpClient() {
    }

    public static OkHttpClient.Builder getBuilder() {
        return CLIENT.newBuilder();
    }
}
