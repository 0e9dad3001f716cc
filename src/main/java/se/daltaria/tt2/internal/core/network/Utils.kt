/*
 * Wraps a network call so that every failure leaves as one TT2NetworkException subtype, logged
 * through TT2Log, while successful results pass through unchanged. A Retrofit Response with a
 * non-2xx status is turned into an HttpException inside the same try, so it and any HttpException
 * thrown by the callback share one status-code mapping. Transport and other exceptions are wrapped
 * by the later catch blocks, and coroutine cancellation is the only exception rethrown as it is.
 */
package se.daltaria.tt2.internal.core.network

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException
import retrofit2.Response
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal object Utils {
    /**
     * Simplify retrofit API call
     *
     * Casts response to HttpException in case of error, handles those errors and throws a
     * concrete TT2NetworkException is case of error
     *
     * HTTP response codes from 1XX to 5XX are added
     */
    internal inline fun <T> asApiResult(callback: () -> T): T =
        try {
            val response = callback()
            // Only Response objects are checked; any other result, such as a body returned
            // directly, is returned as it is.
            if (response is Response<*>) {
                TT2Log.d("API Retrofit Response: $response")
                response.takeIf { it.isSuccessful } ?: throw HttpException(response)
            } else {
                response
            }
        } catch (e: HttpException) {
            // When the response or its error body is missing, the null assertion fails and the
            // text falls back to "No error body".
            val responseBodyString = try {
                e.response()?.errorBody()!!.bytes().toString(Charsets.UTF_8)
            } catch (e: NullPointerException) {
                "No error body"
            }

            // Branches are tried in order, so 503 must stay ahead of the 500..599 range: 503 gives
            // ServiceUnavailableException, 502 gives InternalServerErrorException and 404 gives
            // BadRequestException.
            when (e.code()) {
                in 400..499 -> {
                    TT2NetworkException.BadRequestException(
                        e.message() + " responseBody: $responseBodyString",
                        e.code()
                    ).let {
                        TT2Log.e(
                            "API BadRequest: ${e.code()}, " +
                                    "Message: ${e.message()} responseBody: $responseBodyString"
                            , it
                        )
                        throw it
                    }
                }
                503 -> {
                    TT2NetworkException.ServiceUnavailableException(
                        e.message() + " responseBody: $responseBodyString",
                        e.code()
                    ).let {
                        TT2Log.e("API ServiceUnavailable: 503", it)
                        throw it
                    }
                }
                in 500..599 -> {
                    TT2NetworkException.InternalServerErrorException(
                        e.message() + " responseBody: $responseBodyString",
                        e.code()
                    ).let {
                        TT2Log.e(
                            "API ServerError: ${e.code()}, " +
                                    "Message: ${e.message()} responseBody: $responseBodyString"
                            , it
                        )
                        throw it
                    }
                }
                else -> {
                    TT2NetworkException.BadRequestException(
                        "onResponse: Bad request, " +
                                "code: ${e.code()} :( - Message: ${e.message()} " +
                                "responseBody: $responseBodyString", e.code()
                    ).let {
                        TT2Log.e(
                            "API BadRequest: ${e.code()}:( - Message: ${e.message()} " +
                                    "responseBody: $responseBodyString"
                            , it
                        )
                        throw it
                    }
                }
            }
        } catch (e: UnknownHostException) {
            TT2NetworkException.UnknownHostException(
                "UnknownHost: ${e.message} ",
                null,
                e
            ).let {
                TT2Log.e("API Error:", it)
                throw it
            }
        } catch (e: IOException) {
            TT2NetworkException.NetworkFailureException(
                "IOException: ${e.message} ",
                null,
                e
            ).let {
                TT2Log.e("API Error:", it)
                throw it
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TT2NetworkException.NetworkFailureException(
                "Unknown: ${e.message} ",
                null,
                e
            ).let {
                TT2Log.e("API Error:", it)
                throw it
            }
        }
}
