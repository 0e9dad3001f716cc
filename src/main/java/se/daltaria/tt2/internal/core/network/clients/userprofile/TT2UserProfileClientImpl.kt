/*
 * Turns calls to the user-profile and ML endpoints into either a value for the caller or one
 * logged TT2NetworkException. Methods that return Response<Unit> check the status themselves and
 * throw an HttpException inside their own try. Methods that return a decoded body get that
 * HttpException from Retrofit instead, so both kinds reach the same handler. The handler reads the
 * error body once into a string, sorts the status into 4xx, 503, other 5xx and everything else,
 * and logs each wrapped exception before throwing it. No state is kept between calls beyond the
 * injected api.
 */
package se.daltaria.tt2.internal.core.network.clients.userprofile

import retrofit2.HttpException
import retrofit2.Response
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.stat.userml.PersonalMLDataDTO
import se.daltaria.tt2_domain.model.stat.userml.UserMLModel
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Wraps each TT2UserProfileApi call so callers only ever see TT2NetworkException subtypes (or a
 * cancellation, or whatever escapes while an error body is being read). Every method keeps the
 * same catch order and the same status-code mapping, so a change to one should be made to all
 * seven.
 */
internal class TT2UserProfileClientImpl(
    private val api: TT2UserProfileApi,
) : TT2UserProfileClient {

    /**
     * Passes the profile map to putUserProfile and returns the raw Response on a 2xx status. For
     * example, a 204 passes the range check and is returned. A 409 is rethrown as HttpException
     * and leaves as a BadRequestException carrying code 409. A DNS or connection failure never
     * produces a Response and goes to the UnknownHostException or IOException clause.
     */
    override suspend fun updateUserTags(
        userId: String,
        clientId: String,
        profile: Map<String, String>
    ): Response<Unit> {
        // The try is an expression whose value is the method's result. Every catch branch ends in
        // a throw, so no branch needs a fallback value.
        return try {
            // Because this api method returns Response<Unit>, Retrofit does not throw on a non-2xx
            // status here. The status check below is what turns an error status into an exception.
            val response = api.putUserProfile(userId, clientId, profile)

            // Logged before the status check, so a failed response is logged at debug level here
            // and again at error level by the handler.
            TT2Log.d("API Retrofit Response: $response")
            // The range 200..299 is the same one Retrofit uses for a successful response; any
            // other status that reaches here falls through to the throw.
            if (response.code() in 200..299) {
                // The body type is Unit, so callers get only the status and headers from the
                // returned Response.
                response
            } else {
                // Thrown inside the try on purpose: the HttpException clause right below catches
                // it. A bad status from this method is therefore mapped exactly like one that
                // Retrofit raises in the body-returning methods.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            // A missing error body surfaces as a NullPointerException from the !! below
            val responseBody = try {
                // e.response() can be null for an HttpException, and errorBody() is null for a
                // successful response. Either null makes the !! throw, and the fallback text is
                // used instead.
                val rb = e.response()?.errorBody()!!
                // bytes() reads and consumes the whole error body, which can be read only once. An
                // IOException thrown here is raised inside the catch block, so the sibling
                // IOException clause of this try does not handle it.
                String(rb.bytes())
            } catch (e: NullPointerException) {
                "No error body"
            }
            // The order of checks matters: 503 must be tested before the general 500..599 range,
            // or every 503 would be reported as an internal server error. For example, 404 gives
            // BadRequestException, 503 gives ServiceUnavailableException, 502 gives
            // InternalServerErrorException, and a code such as 302 falls to the last branch.
            if (e.code() in 400..499) {
                // The message joins the HTTP reason phrase from e.message() with the error body
                // text. The status code is passed as its own argument, separate from the message.
                val exception = TT2NetworkException.BadRequestException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                // Logged with the wrapped exception attached, so the log line shows the mapped
                // type as well as the code, reason phrase and body.
                TT2Log.e(
                    "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                // This leaves the method. The later UnknownHostException, IOException and
                // Exception clauses belong to the same try, so they never see an exception thrown
                // from this catch block and cannot wrap it a second time.
                throw exception
            } else if (e.code() == 503) {
                // Only the exact code 503 reaches here, because every 4xx code was already taken
                // by the first branch.
                val exception = TT2NetworkException.ServiceUnavailableException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                // Unlike the other branches, this log line leaves out the reason phrase and body.
                // Both are still in the exception's message.
                TT2Log.e("API ServiceUnavailable: 503", exception)
                throw exception
            } else if (e.code() in 500..599) {
                // Reached by every 5xx code except 503, for example 500, 502 or 504.
                val exception = TT2NetworkException.InternalServerErrorException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else {
                // Reached for any code outside 400..599, such as a 3xx status that this method
                // rethrew. It is still reported as a BadRequestException, but it carries its own
                // code and a message prefixed differently from the 4xx branch.
                val exception = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            }
        } catch (e: UnknownHostException) {
            // This clause must stay ahead of the IOException clause. UnknownHostException extends
            // IOException and catch clauses are tried in order, so placed after it this clause
            // would never run. The original exception is kept as the cause.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            // Covers the remaining transport failures, such as timeouts and dropped connections.
            // These produce no HTTP response, so no status code exists at this point.
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Coroutine cancellation uses java.util.concurrent.CancellationException, which is not
            // an IOException. Without this clause, the final Exception clause would wrap a
            // cancelled call as a network failure instead of letting the cancellation propagate to
            // the calling coroutine.
            throw e
        } catch (e: java.lang.Exception) {
            // Catch-all for any other exception thrown by the call. It must stay last so the
            // narrower clauses above get their exceptions first.
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Returns the decoded tag map directly, with no status check. A body-returning suspend
     * Retrofit method throws HttpException itself for a non-2xx status, and that exception then
     * follows the same mapping as in updateUserTags.
     */
    override suspend fun getUserTags(
        userId: String,
        clientId: String
    ): Map<String, String> {

        return try {
            // Any value returned here came with a 2xx status. An empty map is returned as is and
            // is not treated as an error.
            api.getUserProfile(userId, clientId)
        } catch (e: HttpException) {
            // A missing error body surfaces as a NullPointerException from the !! below
            val responseBody = try {
                val rb = e.response()?.errorBody()!!
                String(rb.bytes())
            } catch (e: NullPointerException) {
                "No error body"
            }
            // A 401 or 403 lands here as well, because every 4xx is mapped to the same
            // BadRequestException type and only the carried code tells them apart.
            if (e.code() in 400..499) {
                val exception = TT2NetworkException.BadRequestException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else if (e.code() == 503) {
                val exception = TT2NetworkException.ServiceUnavailableException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e("API ServiceUnavailable: 503", exception)
                throw exception
            } else if (e.code() in 500..599) {
                val exception = TT2NetworkException.InternalServerErrorException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else {
                val exception = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            }
        } catch (e: UnknownHostException) {
            // As in every method here, this clause sits before IOException, because
            // UnknownHostException is its subclass.
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Rethrown untouched so that a cancelled lookup cancels the caller rather than being
            // reported as a NetworkFailureException.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Fetches through getUserProfileTag with the extra tag argument. The result is still a map,
     * and a 2xx answer with no entries is returned rather than rejected.
     */
    override suspend fun getUserTag(
        userId: String,
        clientId: String,
        tag: String
    ): Map<String, String> {
        return try {
            api.getUserProfileTag(userId, clientId, tag)
        } catch (e: HttpException) {
            // A missing error body surfaces as a NullPointerException from the !! below
            val responseBody = try {
                val rb = e.response()?.errorBody()!!
                String(rb.bytes())
            } catch (e: NullPointerException) {
                "No error body"
            }
            // If the server answers an unknown tag with 404, that status lands in this 4xx branch
            // and becomes an exception, not an empty map.
            if (e.code() in 400..499) {
                val exception = TT2NetworkException.BadRequestException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else if (e.code() == 503) {
                val exception = TT2NetworkException.ServiceUnavailableException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e("API ServiceUnavailable: 503", exception)
                throw exception
            } else if (e.code() in 500..599) {
                val exception = TT2NetworkException.InternalServerErrorException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else {
                val exception = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            }
        } catch (e: UnknownHostException) {
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // The catch order stays HttpException, UnknownHostException, IOException,
            // CancellationException, then Exception. Moving the last clause earlier would swallow
            // cancellation.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Deletes through deleteUserProfile. Like updateUserTags, it checks the status itself, because
     * the api returns Response<Unit> and Retrofit does not throw for a non-2xx status.
     */
    override suspend fun deleteUserTags(
        userId: String,
        clientId: String
    ): Response<Unit> {
        return try {
            val response = api.deleteUserProfile(userId, clientId)

            TT2Log.d("API Retrofit Response: $response")
            // A 204 or 200 is in range and returned. A 404 for a profile that is already gone is
            // not treated as success; it becomes a BadRequestException with code 404.
            if (response.code() in 200..299) {
                response
            } else {
                // Routed into the handler below, so the error body is read and mapped there rather
                // than being left unread in the Response.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            // A missing error body surfaces as a NullPointerException from the !! below
            val responseBody = try {
                val rb = e.response()?.errorBody()!!
                String(rb.bytes())
            } catch (e: NullPointerException) {
                "No error body"
            }
            // From here on, the mapping is the same as in updateUserTags: 4xx, then 503, then
            // other 5xx, then everything else.
            if (e.code() in 400..499) {
                val exception = TT2NetworkException.BadRequestException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else if (e.code() == 503) {
                val exception = TT2NetworkException.ServiceUnavailableException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e("API ServiceUnavailable: 503", exception)
                throw exception
            } else if (e.code() in 500..599) {
                val exception = TT2NetworkException.InternalServerErrorException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else {
                val exception = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            }
        } catch (e: UnknownHostException) {
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Removes a single tag through deleteUserProfileTag and returns the raw Response on 2xx. A
     * failed status goes through the same rethrow-and-map path as deleteUserTags.
     */
    override suspend fun deleteUserTag(
        userId: String,
        clientId: String,
        tag: String
    ): Response<Unit> {
        return try {
            val response = api.deleteUserProfileTag(userId, clientId, tag)

            TT2Log.d("API Retrofit Response: $response")
            // Only the status is checked. An empty or absent body on a 2xx response is still
            // returned as success.
            if (response.code() in 200..299) {
                response
            } else {
                // Without this throw, a 4xx or 5xx Response would be returned to the caller as if
                // the delete had succeeded.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            // A missing error body surfaces as a NullPointerException from the !! below
            val responseBody = try {
                val rb = e.response()?.errorBody()!!
                String(rb.bytes())
            } catch (e: NullPointerException) {
                "No error body"
            }
            if (e.code() in 400..499) {
                val exception = TT2NetworkException.BadRequestException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else if (e.code() == 503) {
                val exception = TT2NetworkException.ServiceUnavailableException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e("API ServiceUnavailable: 503", exception)
                throw exception
            } else if (e.code() in 500..599) {
                val exception = TT2NetworkException.InternalServerErrorException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else {
                val exception = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            }
        } catch (e: UnknownHostException) {
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // The import refers to the java.util.concurrent type. Coroutine cancellation
            // exceptions are instances of it, so this clause catches them.
            throw e
        } catch (e: Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    //ML
    override suspend fun getUserML(
        userId: String,
        clientId: String,
        hardwareType: String,
        modifierCount: Int,
    ): List<UserMLModel> {

        // Returns the decoded list from getUserML and passes hardwareType and modifierCount
        // through unchanged. No range check on modifierCount happens here, so zero or negative
        // values reach the server, and any rejection comes back through the 4xx branch.
        return try {
            // A body-returning call, so a non-2xx status arrives as a Retrofit HttpException
            // rather than through a manual check. An empty list is a normal 2xx result.
            api.getUserML(
                userId,
                clientId,
                hardwareType,
                modifierCount
            )
        } catch (e: HttpException) {
            // A missing error body surfaces as a NullPointerException from the !! below
            val responseBody = try {
                val rb = e.response()?.errorBody()!!
                String(rb.bytes())
            } catch (e: NullPointerException) {
                "No error body"
            }
            // For example, a 400 caused by an unsupported hardwareType becomes a
            // BadRequestException whose message includes the server's error body text.
            if (e.code() in 400..499) {
                val exception = TT2NetworkException.BadRequestException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else if (e.code() == 503) {
                val exception = TT2NetworkException.ServiceUnavailableException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e("API ServiceUnavailable: 503", exception)
                throw exception
            } else if (e.code() in 500..599) {
                val exception = TT2NetworkException.InternalServerErrorException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else {
                val exception = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            }
        } catch (e: UnknownHostException) {
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            // Kept ahead of the final Exception clause. Otherwise a cancelled ML request would be
            // logged and reported as a network failure.
            throw e
        } catch (e: java.lang.Exception) {
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }

    /**
     * Sends the data list through putUserMLUpdate together with requestId and hardwareType, and
     * returns the raw Response on 2xx. An empty list is sent as is, and only the server's status
     * decides the outcome.
     */
    override suspend fun updateUserML(
        userId: String,
        clientId: String,
        hardwareType: String,
        requestId: String,
        data: List<PersonalMLDataDTO>,
    ): Response<Unit> {

        return try {
            val response = api.putUserMLUpdate(
                userId,
                clientId,
                hardwareType,
                requestId,
                data
            )

            TT2Log.d("API Retrofit Response: $response")
            // Only the status code is checked. The Response<Unit> carries no parsed body for the
            // caller to inspect.
            if (response.code() in 200..299) {
                response
            } else {
                // Rethrown here so that a failed upload reaches the same HttpException handler as
                // the body-returning calls.
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            // A missing error body surfaces as a NullPointerException from the !! below
            val responseBody = try {
                // The error body is read before any branch is chosen, so all four status branches
                // can include it in both the message and the log line.
                val rb = e.response()?.errorBody()!!
                String(rb.bytes())
            } catch (e: NullPointerException) {
                "No error body"
            }
            if (e.code() in 400..499) {
                val exception = TT2NetworkException.BadRequestException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else if (e.code() == 503) {
                val exception = TT2NetworkException.ServiceUnavailableException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e("API ServiceUnavailable: 503", exception)
                throw exception
            } else if (e.code() in 500..599) {
                val exception = TT2NetworkException.InternalServerErrorException(
                    "${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API ServerError: ${e.code()}, Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            } else {
                val exception = TT2NetworkException.BadRequestException(
                    "onResponse: Bad request, code: ${e.code()} :( - Message: ${e.message()} responseBody: $responseBody",
                    e.code()
                )
                TT2Log.e(
                    "API BadRequest: ${e.code()}:( - Message: ${e.message()} responseBody: $responseBody",
                    exception
                )
                throw exception
            }
        } catch (e: UnknownHostException) {
            val exception = TT2NetworkException.UnknownHostException("UnknownHost: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: IOException) {
            val exception = TT2NetworkException.NetworkFailureException("IOException: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            // Wraps any remaining exception as a NetworkFailureException with the original as its
            // cause, so the caller still receives a TT2NetworkException subtype.
            val exception = TT2NetworkException.NetworkFailureException("Unknown: ${e.message} ", null, e)
            TT2Log.e("API Error:", exception)
            throw exception
        }
    }
}
