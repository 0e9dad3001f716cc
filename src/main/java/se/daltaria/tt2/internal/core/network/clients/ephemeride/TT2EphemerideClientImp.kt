/*
 * Fetches current ephemeride data through the Retrofit API and turns failures into logged
 * TT2NetworkException subtypes. HTTP errors go to handleHttpException, which reads the error body
 * and maps the status code to a bad-request, service-unavailable or server-error exception.
 * Unknown hosts, other I/O errors and any remaining exception are each wrapped separately, while
 * cancellation is rethrown unchanged.
 */
package se.daltaria.tt2.internal.core.network.clients.ephemeride

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import retrofit2.HttpException
import retrofit2.Response

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal class TT2EphemerideClientImp(
    private val api: TT2EphemerideApi
) : TT2EphemerideClient {


    override suspend fun getCurrentEphemerides(): EphemerideData = try {
        api.getCurrentEphemerideData().also {
            // A raw Retrofit response is only accepted with a 2xx status code
            val response: Any = it
            if (response is Response<*>) {
                TT2Log.d("API Retrofit Response: $response")
                if (response.code() !in 200..299) throw HttpException(response)
            }
        }
    } catch (e: HttpException) {
        handleHttpException(e)
    } catch (e: UnknownHostException) {
        val tt2NetworkException = TT2NetworkException.UnknownHostException(
            message = "UnknownHost: ${e.message} ", cause = e
        )
        TT2Log.e("API Error:", tt2NetworkException)
        throw tt2NetworkException
    } catch (e: IOException) {
        val tt2NetworkException = TT2NetworkException.NetworkFailureException(
            message = "IOException: ${e.message} ", cause = e
        )
        TT2Log.e("API Error:", tt2NetworkException)
        throw tt2NetworkException
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        val tt2NetworkException = TT2NetworkException.NetworkFailureException(
            message = "Unknown: ${e.message} ", cause = e
        )
        TT2Log.e("API Error:", tt2NetworkException)
        throw tt2NetworkException
    }

    /**
     * Returns Nothing because every branch throws, so the try expression in getCurrentEphemerides
     * still has type EphemerideData.
     */
    private fun handleHttpException(e: HttpException): Nothing {

        val responseBody = try {
            // The !! turns a missing response or error body into a NullPointerException, which the
            // catch replaces with placeholder text.
            e.response()?.errorBody()!!.bytes().toString(charset = Charsets.UTF_8)
        } catch (ex: NullPointerException) {
            "No error body"
        }
        when (e.code()) {
            in 400..499 -> {
                val tt2NetworkException = TT2NetworkException.BadRequestException(
                    message = "${e.message()} responseBody: $responseBody", e.code()
                )
                TT2Log.e("API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody", tt2NetworkException)
                throw tt2NetworkException
            }
            // Must stay above the 500..599 range because when takes the first match; otherwise 503
            // would become an internal server error.
            503 -> {
                val tt2NetworkException = TT2NetworkException.ServiceUnavailableException(
                    message = "${e.message()} responseBody: $responseBody", e.code()
                )
                TT2Log.e("API ServiceUnavailable: 503", tt2NetworkException)
                throw tt2NetworkException
            }
            in 500..599 -> {
                val tt2NetworkException = TT2NetworkException.InternalServerErrorException(
                    message = "${e.message()} responseBody: $responseBody", e.code()
                )
                TT2Log.e("API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody", tt2NetworkException)
                throw tt2NetworkException
            }
            else -> {
                val tt2NetworkException = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody", e.code()
                )
                TT2Log.e("API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody", tt2NetworkException)
                throw tt2NetworkException
            }
        }
    }
}
