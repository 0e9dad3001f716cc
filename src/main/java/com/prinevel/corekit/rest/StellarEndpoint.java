/*
 * Holds a server base URL with its client id and secret; the values are set only in the
 * constructor and read through getters.
 */
package com.prinevel.corekit.rest;

public class StellarEndpoint {

    private String mUrl;
    private String mId;
    private String mSecret;

    public StellarEndpoint(String url, String id, String secret) {
        mUrl = url;
        mId = id;
        mSecret = secret;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getId() {
        return mId;
    }

    public String getSecret() {
        return mSecret;
    }
}
