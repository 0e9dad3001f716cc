package se.daltaria.tt2_domain.datasource.remote.api

/**
 * The result of a request to the server, containing optional data
 * if the request was a [Success], or an exception if it was a [Failure].
 **/
sealed class NetworkResult<out T> {
    /**
     * Indicates that the result is a success, and contains the result
     **/
    class Success<out T>(val result: T? = null): NetworkResult<T>()

    /**
     * Indicates that the result is a failure, and contains the cause.
     **/
    class Failure(val cause: TT2NetworkException): NetworkResult<Nothing>()
}
