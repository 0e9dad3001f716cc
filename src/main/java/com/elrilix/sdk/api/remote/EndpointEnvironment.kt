package com.elrilix.sdk.api.remote

/**
 * The leaflet server the API talks to; the system property "leaflets.url" sets its address.
 */
enum class EndpointEnvironment {
    PRODUCTION;

    val url: String get() = System.getProperty("leaflets.url") ?: "http://localhost:8092/"
}
