/*
 * Wraps each call of a Retrofit analytics API and turns every failure into a logged
 * TT2NetworkException subtype. The calls cover the visit lifecycle (start, tags, score, stop),
 * batched uploads of positions and events, a multipart replay-file upload, and fetches of ML
 * interface versions and models. Every method except downloadProxyMLModel has the same shape. It
 * makes the call and routes any non-2xx status into an HttpException handler that maps the code to
 * a typed exception. It then maps unknown hosts, other I/O errors and remaining exceptions to
 * their own types, while coroutine cancellation passes through unchanged. Calls whose Retrofit
 * result is a body type rely on Retrofit to throw HttpException, while calls returning Response
 * check the status code themselves.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.clients.analytics.request.EditVisitScoreRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.PostPositionRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.PostTriggerEventsRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.StartVisitRequest
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO
import se.daltaria.tt2.internal.core.network.clients.analytics.response.StartVisitResponse
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.stat.DeviceInformation
import se.daltaria.tt2_domain.model.stat.RecordedPosition
import se.daltaria.tt2_domain.model.stat.StepEventDTO
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO
import se.daltaria.tt2_domain.model.stat.scanevents.AnalyticsScanEventDTO
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO
import se.daltaria.tt2_domain.model.velocitymodel.MLInterfaceVersionsDTO

/**
 * Holds no mutable state, so one instance can serve concurrent coroutines as far as this class is
 * concerned. The api proxy does all transport work. context is read only for its ContentResolver
 * in uploadReplayData, and baseUrl is exposed through the TT2AnalyticsClient interface.
 */
internal class TT2AnalyticsClientImpl(
    private val api: TT2AnalyticsApi,
    val context: Context,
    override val baseUrl: String
) : TT2AnalyticsClient {

    /**
     * Opens a visit for storeId and returns the id the server assigns. Timestamps, tags and
     * metadata are sent as given, and deviceInformation is converted to its DTO form first.
     * requestId travels as a separate API argument, not inside the request object.
     */
    override suspend fun startVisit(
        storeId: Long,
        requestId: String,
        startTimestamp: String,
        stopTimestamp: String,
        tags: Map<String, String>,
        metaData: Map<String, String>,
        deviceInformation: DeviceInformation,
    ): Long {
        // Building the request sits inside the try as well, so an exception from
        // fromDeviceInformation goes through the same catch chain as a network failure.
        return try {
            // postStartVisit returns the decoded body rather than a Response, so Retrofit itself
            // throws HttpException on a non-2xx reply; no explicit status check is needed here,
            // unlike the Response-returning methods below.
            val response: StartVisitResponse = api.postStartVisit(
                requestId = requestId,
                request = StartVisitRequest(
                    storeId = storeId,
                    start = startTimestamp,
                    stop = stopTimestamp,
                    tags = tags,
                    metaData = metaData,
                    deviceInformation = StartVisitRequest.DeviceInformationDTO.fromDeviceInformation(
                        deviceInformation
                    )
                )
            )
            // Only visitId is read from the response; the Long returned here is the kind of value
            // the visit-scoped methods below take as visitId.
            response.visitId
        } catch (e: HttpException) {
            // Captures the server's error text once as UTF-8 so the same string can go into both
            // the exception message and the log. A missing response or error body gives the
            // literal "No error body".
            val responseBody = try {
                // bytes() reads the whole error body stream, which can be consumed only once, so
                // the text is stored in responseBody and reused rather than read again in each
                // branch.
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Branch order matters because when takes the first match: 503 must be tested before
            // 500..599 or it would become a generic server error. Worked cases: 404 goes to
            // BadRequestException, 503 to ServiceUnavailableException, 502 to
            // InternalServerErrorException, and 302 to the else branch.
            when (e.code()) {
                in 400..499 -> {
                    // The exception carries e.code() next to a message made of the HTTP reason
                    // phrase and the body text. For example, a 404 with reason "Not Found" and no
                    // body gives "Not Found responseBody: No error body".
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    // The error is logged before the throw, so it is recorded even if a caller
                    // later swallows the exception.
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    // A throw from inside a catch block is not seen by the sibling catch clauses
                    // below. This BadRequestException therefore reaches the caller as is and is
                    // not rewrapped by the catch-all.
                    throw exception
                }
                // This branch is reached only because it sits above the 5xx range, and it keeps a
                // 503 distinguishable from other server errors.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    // Unlike the other branches, this log line has fixed text; the reason phrase
                    // and body text are still in the exception's message.
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    // Every 5xx code other than 503, such as 500 or 504, becomes
                    // InternalServerErrorException with that code attached.
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    // Reached only for codes below 400 or above 599, since both ranges above are
                    // fully covered. Such codes are still reported as BadRequestException, with a
                    // message that starts "onResponse: Bad request, code:".
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // This clause must come before the IOException clause, because UnknownHostException is
            // an IOException subclass and catch clauses are tried in order. If they were swapped,
            // DNS failures would become NetworkFailureException. There is no HTTP code here, hence
            // null, and the original exception is kept as the cause.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            // Any other transport failure, such as a socket timeout or a dropped connection,
            // becomes NetworkFailureException with no status code and the IOException as its
            // cause.
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched so it keeps propagating through the coroutine.
            // Without this clause, the catch-all below would turn a cancelled call into a
            // NetworkFailureException. On the JVM, the kotlinx.coroutines CancellationException is
            // this same java.util.concurrent class.
            throw e
        } catch (e: Exception) {
            // Catch-all for anything else raised in the try, for example a runtime error while
            // building the request. It is reported as NetworkFailureException with the prefix
            // "Unknown:".
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Sends a tag map for visitId and returns the successful Response unchanged; every failure
     * leaves as a TT2NetworkException subtype, mapped as in startVisit.
     */
    override suspend fun updateVisitTags(
        visitId: Long,
        requestId: String,
        tags: Map<String, String>,
    ): Response<Unit> {
        return try {
            // putVisitTags returns a Response, so Retrofit does not throw on an error status and
            // the code must be inspected here. Named arguments make the call independent of the
            // API's parameter order.
            val response = api.putVisitTags(requestId = requestId,visitId = visitId, tags = tags)
            // Logs the Response's string form at debug level for every status, before success is
            // decided.
            TT2Log.d("API Retrofit Response: $response")

            // Only 200..299 counts as success: a 204 is returned as is, while a 409 falls through
            // to the throw below.
            if (response.code() in 200..299) {
                response
            } else {
                // Wrapping the unsuccessful Response in an HttpException sends it to the catch
                // right below. A 409 returned here and a 409 thrown by Retrofit in startVisit
                // therefore end up as the same BadRequestException.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            // e.response() is the Response wrapped above, so its errorBody holds the server's text
            // for this particular request.
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Same mapping as startVisit: a 429 lands in the client-error range, and a 504 in the
            // generic server-error branch.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // A 503 here means the tags were not sent; the separate exception type lets
                // callers react to it differently from a 500.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // A failed host lookup for the tag update is reported the same way as for every other
            // method.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Kept ahead of the catch-all for the same cancellation reason as in startVisit.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Sends a caller-built EditVisitScoreRequest for visitId. Unlike uploadPositions and
     * postTriggerEvents, no conversion of the input happens in this method.
     */
    override suspend fun postVisitScore(
        visitId: Long,
        requestId: String,
        visitScore: EditVisitScoreRequest,
    ): Response<Unit> {
        return try {
            // Named arguments bind visitScore to the request parameter; the Response return type
            // means the status is checked by hand below.
            val response = api.putVisitScore(requestId = requestId, visitId = visitId, request = visitScore)
            TT2Log.d("API Retrofit Response: $response")

            // A 201 or 202 counts as success just like 200, because the whole 2xx range is
            // accepted.
            if (response.code() in 200..299) {
                response
            } else {
                // Sends non-2xx statuses into the shared HttpException mapping rather than
                // returning them.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Example: a 400 whose body holds a validation message yields a BadRequestException
            // whose message ends with "responseBody:" followed by that text.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // Listed before 500..599 for the same first-match reason as in startVisit.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Keeps cancellation of the score upload from being reported as a network failure.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Sends a stop timestamp for visitId and returns the successful Response; the timestamp is
     * passed as the given string, without parsing or formatting.
     */
    override suspend fun stopVisit(
        visitId: Long,
        requestId: String,
        timestamp: String
    ): Response<Unit> {
        return try {
            // Arguments are positional here, so requestId, visitId, timestamp must stay in the API
            // method's declared order. This order differs from the positional calls below, which
            // pass visitId first.
            val response = api.putStopVisit(requestId, visitId, timestamp)
            TT2Log.d("API Retrofit Response: $response")

            // Any 2xx, for example 200 or 204, is treated as a completed stop.
            if (response.code() in 200..299) {
                response
            } else {
                // A 404 for an unknown visit, for instance, is thrown here and becomes a
                // BadRequestException in the catch below.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Worked cases for the stop call: 500 and 501 become InternalServerErrorException, 503
            // becomes ServiceUnavailableException, and 410 becomes BadRequestException.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Rethrown before the catch-all so a cancelled stop request stays a cancellation.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Uploads recorded positions grouped by string key. The map is converted by
     * PostPositionRequest.fromMap inside the try, so an exception from that conversion is also
     * mapped, as "Unknown:" if it is a runtime error.
     */
    override suspend fun uploadPositions(
        visitId: Long,
        requestId: String,
        positions: Map<String, List<RecordedPosition>>,
    ): Response<Unit> {
        return try {
            // The call is made even for an empty map; this method does no emptiness check before
            // converting and sending.
            val request = PostPositionRequest.fromMap(positions)
            // Positional arguments: visitId comes before requestId, the reverse of stopVisit's
            // call, so each call depends on its own API method's parameter order.
            val response = api.postPositions(visitId, requestId, request)
            TT2Log.d("API Retrofit Response: $response")

            // The Response is returned only for 2xx; its body is Unit, so success carries nothing
            // but the status.
            if (response.code() in 200..299) {
                response
            } else {
                // A rejected batch, such as a 413 for an oversized payload, is thrown here and
                // classified as a client error below.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Same classification as in startVisit; for instance, a 413 produces
            // BadRequestException with code 413.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // Keeps a temporarily unavailable server apart from the generic 5xx case for
                // position uploads.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // Reports a failed host lookup during the position upload with a null code and the
            // original exception as cause.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Prevents cancellation of the upload coroutine from being converted by the catch-all
            // below.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Declared to return Any, but on success the value is the Response from the API call, so a
     * caller must cast it to read the status. Failures are mapped like the other methods.
     */
    override suspend fun postTriggerEvents(
        visitId: Long,
        requestId: String,
        triggerEvents: Map<String, List<AnalyticsTriggerEventDTO>>
    ): Any {
        return try {
            // The trigger-event map is wrapped in PostTriggerEventsRequest as given; no filtering
            // or grouping happens here.
            val request = PostTriggerEventsRequest(triggerEvents)
            // Positional call with visitId first, then requestId, then the wrapped request.
            val response = api.postTriggerEvents(visitId, requestId, request)
            TT2Log.d("API Retrofit Response: $response")

            // The Response object, not its body, becomes the Any result for 2xx codes.
            if (response.code() in 200..299) {
                response
            } else {
                // Non-2xx statuses leave through the shared HttpException mapping rather than as
                // an Any result.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Mapping is identical to the other methods: 400..499 is a client error, 503 is its
            // own case, and the rest of 500..599 is a server error.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // Checked before the 5xx range so that a 503 is not reported as an internal error.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // Unknown-host failures are caught before general IOException for the same subclass
            // reason as in startVisit.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Cancellation passes through so the caller's coroutine scope still sees it as
            // cancellation.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Passes the scan-event list to the API directly, without a wrapper object, and like
     * postTriggerEvents returns the successful Response typed as Any.
     */
    override suspend fun postScanEvents(
        visitId: Long,
        requestId: String,
        scanEvents: List<AnalyticsScanEventDTO>
    ): Any {
        return try {
            // Positional arguments in visitId, requestId, body order. An empty list is still sent,
            // since nothing here checks its size.
            val response = api.postScanEvents(visitId, requestId, scanEvents)
            TT2Log.d("API Retrofit Response: $response")

            // Any 2xx status returns the Response; everything else is raised below.
            if (response.code() in 200..299) {
                response
            } else {
                // A non-2xx scan-event response becomes an HttpException so that the catch below
                // can classify it.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // For example, 401 becomes BadRequestException with code 401, and 599 becomes
            // InternalServerErrorException with code 599.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // This branch is selected before the 500..599 range is tested.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // Host-lookup failures keep their original exception as the cause inside the mapped
            // exception.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Kept before the catch-all so cancellation is never logged as an API error.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Sends sync events for visitId and returns the Response on success; error mapping matches the
     * other visit-scoped methods.
     */
    override suspend fun postSyncEvents(
        visitId: Long,
        requestId: String,
        syncEvents: List<AnalyticsSyncEventDTO>
    ): Response<Unit> {
        return try {
            // Positional call with visitId first; the list goes to the API as given.
            val response = api.postSyncEvents(visitId, requestId, syncEvents)
            TT2Log.d("API Retrofit Response: $response")

            // The success range is inclusive on both ends, so 200 and 299 are both accepted.
            if (response.code() in 200..299) {
                response
            } else {
                // Status codes outside 2xx are routed to the HttpException handler below instead
                // of being returned.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Same branches as elsewhere, written on fewer lines; the messages and codes produced
            // are identical to the other methods.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody", exception)
                    throw exception
                }
                // Placed before 500..599 because when takes the first matching branch.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException("${e.message()} responseBody: $responseBody", e.code())
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody", exception)
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException("onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody", e.code())
                    TT2Log.e("API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody", exception)
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // As elsewhere, this must stay before the IOException clause, or DNS failures would be
            // reported as generic network failures.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine machinery, not this mapping, handles it.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Sends step events for visitId and returns the successful Response; failures are mapped
     * exactly as in postSyncEvents.
     */
    override suspend fun postStepEvents(
        visitId: Long,
        requestId: String,
        stepEvents: List<StepEventDTO>
    ): Response<Unit> {
        return try {
            // Positional call with visitId, then requestId, then the event list; any change to the
            // API signature must keep this order.
            val response = api.postStepEvents(visitId, requestId, stepEvents)
            TT2Log.d("API Retrofit Response: $response")

            // Only a 2xx status lets the Response out of this method.
            if (response.code() in 200..299) {
                response
            } else {
                // Other statuses are rethrown as HttpException so that the same error handler runs
                // for them.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // For example, a 422 gives BadRequestException and a 500 gives
            // InternalServerErrorException, with the body text in both messages.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // Given its own branch ahead of the generic server-error range.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // A missing network route to the host is reported as UnknownHostException with a null
            // code.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Cancellation is excluded from the generic wrapping below.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Uploads a local file as a multipart request with three form fields, "File", "Bucket" and
     * "FilePath". Unlike the visit methods, it sends neither a visitId nor a requestId.
     */
    override suspend fun uploadReplayData(
        bucket: String,
        filePath: String,
        fileName: String,
        file: File,
    ): Response<Unit> {
        return try {
            // Converts the File to a URI and asks the ContentResolver for its MIME type. If
            // getType returns null, or toMediaTypeOrNull cannot parse the result, the file part is
            // sent without a content type.
            val mediaType = context.contentResolver.getType(Uri.parse(file.toURI().toString()))
            // Create multipart body with formData.
            val part = MultipartBody.Part.createFormData(
                "File",
                fileName,
                file.asRequestBody(
                    contentType = if (mediaType != null) mediaType.toMediaTypeOrNull() else null
                )
            )
            // Bucket and FilePath are plain text form fields without a filename, sent next to the
            // file part.
            val bucketPart = MultipartBody.Part.createFormData("Bucket", bucket)
            val filePathPart = MultipartBody.Part.createFormData("FilePath", filePath)
            // Named arguments bind each part to its matching API parameter. This matters because
            // bucketPart and filePathPart have the same type, so swapping them would still
            // compile.
            val response = api.uploadReplayData(data = part, bucket = bucketPart, filePath = filePathPart)
            // Logs the upload Response at debug level before its status is checked.
            TT2Log.d("API Retrofit Response: $response")

            // A 2xx status means the server accepted the upload; the Unit body carries nothing
            // more.
            if (response.code() in 200..299) {
                response
            } else {
                // Rejected uploads, for example a 413, are thrown here and mapped to
                // BadRequestException below.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Same status mapping as the visit methods; for example, a 507 is a server error and a
            // 403 is a client error.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // Listed first among server errors so that a 503 keeps its own exception type.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // If the upload host cannot be resolved, the failure is reported with a null code.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            // asRequestBody reads the file only while the request is being written, so a file
            // deleted before sending fails as FileNotFoundException, an IOException, and is
            // reported here.
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Keeps cancellation of a long upload from being reported as a network failure.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Fetches the ML interface version descriptor; it takes no ids and maps failures like the
     * other methods.
     */
    override suspend fun getProxyMLInterfaceVersions(): MLInterfaceVersionsDTO {
        return try {
            // The decoded DTO is returned directly, so, as with startVisit, a non-2xx status
            // reaches the catch below only because Retrofit throws HttpException for it.
            api.getMLInterfaceVersions()
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // For example, a 404 here yields BadRequestException and a 502 yields
            // InternalServerErrorException.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // Matched before the 5xx range for the same first-match reason as in startVisit.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // Host-lookup failures are mapped ahead of general I/O errors.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Cancellation of the version fetch is rethrown unchanged.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Downloads a model file selected by interface version, device and model name, and returns its
     * raw body.
     */
    override suspend fun downloadProxyMLModel(
        interfaceVersion: String,
        device: String,
        modelName: String
    ): ResponseBody? {
        // This method has no try/catch, so transport errors propagate unmapped instead of as
        // TT2NetworkException. An unsuccessful status gives null, because Retrofit's
        // Response.body() is null when the response is not 2xx. Callers therefore see null for
        // HTTP errors and raw exceptions for network errors. The returned ResponseBody is not
        // closed here, so whoever reads it must close it.
        return api.getMlModel(interfaceVersion, device, modelName).body()
    }

    /**
     * Sends geo positions grouped by string key for visitId and returns the Response on success.
     * The map is passed on as given, unlike uploadPositions, which converts its map first.
     */
    override suspend fun postGeoPositions(
        visitId: Long,
        requestId: String,
        geoPositions: Map<String, List<RecordedGeoPositionDTO>>
    ): Response<Unit> {
        return try {
            // Positional call with visitId first, then requestId, then the map.
            val response = api.postGeoPositions(visitId, requestId, geoPositions)
            TT2Log.d("API Retrofit Response: $response")

            // Any 2xx lets the Response out; other codes are raised below.
            if (response.code() in 200..299) {
                response
            } else {
                // A non-2xx status becomes an HttpException so the shared mapping below classifies
                // it.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Example: a 400 becomes BadRequestException, a 503 becomes
            // ServiceUnavailableException, and a 500 becomes InternalServerErrorException, each
            // carrying its code.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // This branch must stay above 500..599 or it could never be reached.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // Reports a failed DNS lookup for the geo upload with a null code and the original
            // exception as cause.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all so that it is not wrapped.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Sends per-key ZoneCountsDTO values for visitId and returns the Response on success; error
     * mapping matches the other visit-scoped methods.
     */
    override suspend fun patchZoneCounts(
        visitId: Long,
        requestId: String,
        zoneCounts: Map<String, ZoneCountsDTO>
    ): Response<Unit> {
        return try {
            // Named arguments pass the map as the request value unchanged.
            val response = api.patchZoneCount(
                visitId = visitId,
                requestId = requestId,
                request = zoneCounts
            )
            // Logs the Response at debug level before the status check, for failures as well as
            // successes.
            TT2Log.d("API Retrofit Response: $response")

            // Success covers every 2xx code, not just 200.
            if (response.code() in 200..299) {
                response
            } else {
                // Other statuses, such as 409, are thrown here so the catch below can map them.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            val responseBody = try {
                e.response()?.errorBody()?.bytes()?.let {
                    String(it, Charsets.UTF_8)
                } ?: "No error body"
            } catch (e: NullPointerException) {
                "No error body"
            }
            // Same classification as in startVisit: 409 goes to the client-error branch, 503 to
            // its own branch, and 500 to the server-error branch.
            when (e.code()) {
                in 400..499 -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                // Placed ahead of the 5xx range because when stops at the first matching branch.
                503 -> {
                    val exception =
                        TT2NetworkException.ServiceUnavailableException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e("API ServiceUnavailable: 503", exception)
                    throw exception
                }
                in 500..599 -> {
                    val exception =
                        TT2NetworkException.InternalServerErrorException(
                            "${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
                else -> {
                    val exception =
                        TT2NetworkException.BadRequestException(
                            "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                            e.code()
                        )
                    TT2Log.e(
                        "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                        exception
                    )
                    throw exception
                }
            }
        } catch (e: UnknownHostException) {
            // Must stay before the IOException clause, because UnknownHostException is a subclass
            // of IOException.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception =
                TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Lets cancellation of the zone-count patch propagate as cancellation.
            throw e
        } catch (e: Exception) {
            // Catch-all for any other exception, reported as NetworkFailureException with the
            // prefix "Unknown:".
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }
}
