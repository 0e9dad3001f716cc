/*
 * Offers a hook that takes an OkHttp client builder and leaves it unchanged.
 */
package dk.telvetro.scanandgo.api;

import okhttp3.OkHttpClient;

class IDPWrapper {
    void attachTo(OkHttpClient.Builder builder) {
    }
}
