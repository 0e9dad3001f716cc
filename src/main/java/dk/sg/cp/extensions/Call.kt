package dk.sg.cp.extensions

import dk.sg.cp.api.ApiException
import dk.sg.cp.util.StringUtils
import retrofit2.Call
import retrofit2.awaitResponse

/**
 * Awaits the call and returns its body; an error response is thrown as an ApiException parsed
 * from the backend's error body.
 */
suspend fun <T : Any> Call<T>.awaitWithParsedError(): T {
    val response = awaitResponse()
    if (!response.isSuccessful) throw StringUtils.parseErrorBodyToException(response)
    return response.body() ?: throw ApiException("Empty response body", null)
}
