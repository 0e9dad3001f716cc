/*
 * Fetches a text file, a NavGraphDTO and a list of AccessPoint through TT2S3Api, mapping each
 * failure into the TT2NetworkException family. Each public method runs the same catch ladder,
 * which sends HTTP errors to handleHttpError and other errors to the wrap helpers. All of these
 * end in logAndThrow and return Nothing, so they can stand as the value of a catch branch.
 */
package se.daltaria.tt2.internal.core.network.clients.s3

import retrofit2.HttpException
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.central.floordata.NavGraphDTO
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Every call either returns the parsed result or throws a TT2NetworkException subtype, after
 * logging it through TT2Log; a cancellation is rethrown as it is.
 */
internal class TT2S3ClientImpl(val api: TT2S3Api) : TT2S3Client {

    override suspend fun downloadFileFromUrl(url: String): String {
        // Catch order matters: UnknownHostException is an IOException, so it must precede that
        // branch, and CancellationException must precede Exception or it would be wrapped as a
        // network failure.
        return try {
            // The API result is returned as its toString() text.
            api.downloadFile(url).toString()
        } catch (e: HttpException) {
            handleHttpError(e)
        } catch (e: UnknownHostException) {
            wrapUnknownHostError(e)
        } catch (e: IOException) {
            wrapNetworkError("IOException", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            wrapNetworkError("Unknown", e)
        }
    }

    override suspend fun fetchNavGraphFromUrl(url: String): NavGraphDTO {
        // Same catch ladder as downloadFileFromUrl; the parsed DTO is returned unchanged.
        return try {
            api.fetchNavGraph(url)
        } catch (e: HttpException) {
            handleHttpError(e)
        } catch (e: UnknownHostException) {
            wrapUnknownHostError(e)
        } catch (e: IOException) {
            wrapNetworkError("IOException", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            wrapNetworkError("Unknown", e)
        }
    }

    override suspend fun fetchAccessPointsFromUrl(url: String): List<AccessPoint> {
        // Same catch ladder again; the list comes back as parsed.
        return try {
            api.fetchAccessPoints(url)
        } catch (e: HttpException) {
            handleHttpError(e)
        } catch (e: UnknownHostException) {
            wrapUnknownHostError(e)
        } catch (e: IOException) {
            wrapNetworkError("IOException", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            wrapNetworkError("Unknown", e)
        }
    }

    private fun errorBodyText(e: HttpException): String =
        try {
            // If response() or errorBody() is null, the !! throws NullPointerException, which
            // becomes the placeholder text.
            e.response()?.errorBody()!!.bytes().toString(Charsets.UTF_8)
        } catch (_: NullPointerException) {
            "No error body"
        }

    private fun handleHttpError(e: HttpException): Nothing {
        // The body is read once and used in both the log line and the exception message.
        val errorBody = errorBodyText(e)
        when (e.code()) {
            in 400..499 -> logAndThrow(
                "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $errorBody",
                TT2NetworkException.BadRequestException("${e.message()} responseBody: $errorBody", e.code()),
            )
            // 503 is checked before the 500..599 range so it becomes ServiceUnavailableException;
            // 502 gives InternalServerErrorException, 404 BadRequestException, and a code such as
            // 302 reaches else, still as BadRequestException.
            503 -> logAndThrow(
                "API ServiceUnavailable: 503",
                TT2NetworkException.ServiceUnavailableException("${e.message()} responseBody: $errorBody", e.code()),
            )
            in 500..599 -> logAndThrow(
                "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $errorBody",
                TT2NetworkException.InternalServerErrorException("${e.message()} responseBody: $errorBody", e.code()),
            )
            else -> logAndThrow(
                "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $errorBody",
                TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $errorBody",
                    e.code(),
                ),
            )
        }
    }

    private fun wrapUnknownHostError(e: UnknownHostException): Nothing {
        // Passes null where the HTTP path passes the status code, and hands over the original
        // exception.
        logAndThrow(
            "API Error:",
            TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e),
        )
    }

    private fun wrapNetworkError(name: String, e: Throwable): Nothing {
        // name labels the message, for example "IOException: " followed by the exception's own
        // message.
        logAndThrow(
            "API Error:",
            TT2NetworkException.NetworkFailureException("$name: ${e.message} ", null, e),
        )
    }

    // Logs the error and then rethrows it to the caller.
    private fun logAndThrow(message: String, error: Throwable): Nothing {
        TT2Log.e(message, error)
        throw error
    }
}
