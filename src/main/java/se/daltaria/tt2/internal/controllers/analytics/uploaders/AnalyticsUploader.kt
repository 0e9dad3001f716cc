/*
 * Runs an upload and turns its outcome into the list of ids that execute returns, by mapping each
 * kind of failure to one of three subclass hooks. doWork does the upload itself. Network errors
 * pick abort or retryLater by exception type and HTTP code, decoding errors pick optionalAbort,
 * and any other Exception picks retryLater. optionalAbort returns no ids unless a subclass
 * overrides it.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import kotlinx.serialization.SerializationException
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal abstract class AnalyticsUploader {
    abstract val tag: String
    abstract val client: TT2AnalyticsClient

    suspend fun execute(): List<Long> {
        try {
            TT2Log.d("$tag executing work: ")

            val result = doWork()

            TT2Log.d("$tag work: success")

            return result
        } catch (tt2e: TT2NetworkException) {
            when (tt2e) {
                is TT2NetworkException.BadRequestException -> {
                    val code = tt2e.code
                    // A bad request with no code gets the same result as any code other than 409,
                    // which is abort.
                    if (code == null) {
                        TT2Log.d("$tag failed to upload: code ${tt2e.code} : deleting request", tt2e)

                        return abort()
                    }

                    when (code) {
                        // Only 409 is retried. For example, 400 aborts and 409 calls retryLater.
                        409 -> {
                            TT2Log.d("$tag failed to upload: code $code : retrying", tt2e)

                            return retryLater()
                        }
                        else -> {
                            TT2Log.d("$tag failed to upload:: code $code : deleting request", tt2e)

                            return abort()
                        }
                    }
                }

                is TT2NetworkException.InternalServerErrorException,
                is TT2NetworkException.NetworkFailureException,
                is TT2NetworkException.ServiceUnavailableException -> {
                    TT2Log.d("$tag failed to upload: code ${tt2e.code} : retrying", tt2e)

                    return retryLater()
                }

                is TT2NetworkException.UnknownHostException -> {
                    TT2Log.d("$tag failed to upload: No internet connection : code ${tt2e.code} : retrying", tt2e)

                    return retryLater()
                }
            }
        } catch (e: SerializationException) {
            // SerializationException extends IllegalArgumentException, so its catch has to come
            // before the broader one to get this message. Both end in optionalAbort.
            TT2Log.d("$tag failed to upload: db json content could not be serialized: aborting", e)

            return optionalAbort()
        } catch (e: IllegalArgumentException) {
            TT2Log.d("$tag failed to upload: aborting", e)

            return optionalAbort()
        } catch (e: Exception) {
            // Any other exception is treated as transient.
            TT2Log.d("$tag failed to upload: retrying", e)

            return retryLater()
        }
    }

    /**
     * Default hook for content that cannot be decoded. It reports no ids.
     */
    open suspend fun optionalAbort(): List<Long> {
        return emptyList()
    }

    abstract suspend fun abort(): List<Long>
    abstract suspend fun retryLater(): List<Long>

    /**
     * Returns the ids handled on success. Throwing sends control to the failure hooks above.
     */
    abstract suspend fun doWork(): List<Long>
}
