/*
 * Runs a suspending block up to times + 1 times, waiting between failed attempts with exponential
 * backoff capped at maxDelayMillis. A failure that is not rethrown is swallowed and followed by a
 * delay. Only the final call, after the loop, can pass its exception to the caller. Debug mode
 * changes which exceptions stop retrying and whether attempts are logged.
 */
package se.daltaria.tt2.internal.core.common.utils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

suspend fun <T> retry(
    times: Int = 5,
    initialDelayMillis: Long = 1000,
    maxDelayMillis: Long = 30000,
    factor: Double = 2.0,
    retryMessage: String = "NetworkRequest failed",
    block: suspend () -> T
): T {
    // Grows by factor after each failure; with the defaults the waits are 1000, 2000, 4000, 8000
    // and 16000 ms.
    var currentDelay = initialDelayMillis
    repeat(times) { attempt ->
        try {
            // Because repeat is inline, this return exits retry itself, not just the current
            // attempt.
            return block()
        } catch (e: Exception) {
            // Rethrows for non-retryable types with logging in debug mode; outside it aborts, unknown
            // hosts and cancellations are rethrown silently and every other exception is retried.
            if (!TT2.isDebugMode() && (e is TT2AbortException || e is CancellationException ||
                    e is TT2NetworkException.UnknownHostException)) throw e
            if (TT2.isDebugMode()) {
                when (e) {
                    is TT2NetworkException -> when (e) {
                        is TT2NetworkException.UnknownHostException -> {
                            TT2Log.e("$retryMessage UnknownHostException: no network connection: not retrying")
                            throw e
                        }

                        is TT2NetworkException.InternalServerErrorException,
                        is TT2NetworkException.ServiceUnavailableException,
                        is TT2NetworkException.BadRequestException,
                        is TT2NetworkException.NetworkFailureException ->
                            TT2Log.e("$retryMessage error: ${e.code}: ${e.message} : retrying... $attempt/$times")
                    }

                    is TT2AbortException -> {
                        TT2Log.e("$retryMessage aborted, not retrying")
                        throw e
                    }

                    is UninitializedPropertyAccessException -> {
                        TT2Log.e("$retryMessage UninitializedProperty, not retrying")
                        throw e
                    }

                    is CancellationException -> {
                        TT2Log.e("$retryMessage CancellationException, not retrying")
                        throw e
                    }

                    else -> TT2Log.d("$retryMessage failed, retrying... $attempt/$times", e)
                }
            }
        }
        delay(currentDelay)
        // toLong truncates the product, and coerceAtMost keeps the delay at or below
        // maxDelayMillis.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
    }
    // Last attempt after times failures; it is not caught, so its result or exception goes
    // straight to the caller.
    return block()
}
