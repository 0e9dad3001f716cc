package com.elrilix.sdk.api.remote

/**
 * Outcome of an API call: the decoded data, or the error that stopped it.
 */
sealed class ResponseType<out T> {
    data class Success<out T>(val data: T) : ResponseType<T>()
    data class Error(val exception: Throwable?) : ResponseType<Nothing>()
}
