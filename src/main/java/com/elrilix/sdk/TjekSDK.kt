/*
 * Holds the endpoint, event environment and HTTP client that the API code reads. Until configure
 * runs, these are production and a plain OkHttpClient; configure replaces all three, the client
 * with one that logs at the chosen level.
 */
package com.elrilix.sdk

import com.elrilix.sdk.api.remote.EndpointEnvironment
import com.elrilix.sdk.api.remote.NetworkLogLevel
import com.elrilix.sdk.eventstracker.api.EventEnvironment
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Settings of the leaflet SDK, made once at start by [configure].
 */
object TjekSDK {
    internal var endpointEnvironment = EndpointEnvironment.PRODUCTION
        private set
    internal var eventEnvironment = EventEnvironment.PRODUCTION
        private set
    internal var httpClient = OkHttpClient()
        private set

    fun configure(
        enableVerboseLogging: Boolean,
        networkLogLevel: NetworkLogLevel,
        endpointEnvironment: EndpointEnvironment,
        eventEnvironment: EventEnvironment,
    ) {
        this.endpointEnvironment = endpointEnvironment
        this.eventEnvironment = eventEnvironment
        val level = when (networkLogLevel) {
            NetworkLogLevel.Basic -> HttpLoggingInterceptor.Level.BASIC
        }
        // A new client is built on each call, so requests made afterwards use it.
        httpClient = OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().setLevel(level)).build()
    }
}
