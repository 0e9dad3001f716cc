/*
 * Pairs a URL with an optional API key, defaulting to null.
 */
package se.daltaria.tt2.pub.model.network

data class Connection(val url: String, val apiKey: String? = null)
