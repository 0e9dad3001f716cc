/*
 * Talks to the consent service over OkHttp. fetchConsents reads one solution, and acceptConsents
 * posts the user's answers. Both go through call, which adds the basic authorization header, runs
 * the request on the IO dispatcher and turns any thrown exception into a failed Result. Responses
 * are decoded with a Json instance that skips unknown keys.
 */
package com.belbebex.mobileconsents.core.data.network

import com.belbebex.mobileconsents.core.data.network.dto.requests.ApplicationPropertiesRequest
import com.belbebex.mobileconsents.core.data.network.dto.requests.ConsentRequest
import com.belbebex.mobileconsents.core.data.network.dto.requests.ProcessingPurposeRequest
import com.belbebex.mobileconsents.core.data.network.dto.responses.ConsentSolutionResponse
import com.belbebex.mobileconsents.core.domain.entities.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * HTTP client of the consent service at [baseUrl] (ends with a slash); the client credentials are
 * sent as basic authorization.
 */
internal class ConsentsApi(
    private val baseUrl: String,
    private val clientId: String,
    private val clientSecret: String,
    private val client: OkHttpClient = OkHttpClient(),
) : ConsentsApiInterface {
    /**
     * Unknown keys are skipped, so response fields the DTOs do not declare are ignored instead of
     * making decodeFromString throw.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The solution id goes straight into the path after baseUrl. A body that does not match
     * ConsentSolutionResponse makes decoding throw, which call reports as a failure.
     */
    override suspend fun fetchConsents(solutionId: String): Result<ConsentSolutionResponse> =
        call(Request.Builder().url("${baseUrl}solutions/$solutionId").get()) {
            json.decodeFromString<ConsentSolutionResponse>(it)
        }

    override suspend fun acceptConsents(
        session: Session,
        solutionId: String,
        solutionVersion: String,
        handledConsents: List<ProcessingPurposeRequest>,
        packageName: String,
        applicationName: String
    ): Result<Unit> {
        // The request names the platform as Android, along with the app's package and label. A
        // null userId is written as a JSON null.
        val body = json.encodeToString(
            ConsentRequest(
                sessionId = session.id,
                userId = session.userId,
                solutionId = solutionId,
                solutionVersion = solutionVersion,
                processingPurposes = handledConsents,
                applicationProperties = ApplicationPropertiesRequest("Android", packageName, applicationName)
            )
        )
        // The parser ignores the answer's body: any successful status is enough for a successful
        // Result.
        return call(Request.Builder().url("${baseUrl}consents").post(body.toRequestBody("application/json".toMediaType()))) {}
    }

    /**
     * runCatching captures everything thrown inside, including the IOException for an unsuccessful
     * status and decoding errors, so callers only ever see a Result.
     */
    private suspend fun <T> call(request: Request.Builder, parse: (String) -> T): Result<T> =
        withContext(Dispatchers.IO) {
            runCatching {
                // The header is set on the caller's builder just before build, so each request
                // carries the credentials.
                val authorized = request.header("Authorization", okhttp3.Credentials.basic(clientId, clientSecret)).build()
                // use closes the response, and with it the body, whether parse returns or throws.
                client.newCall(authorized).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Consent service answered ${response.code}")
                    // A missing body is passed to parse as an empty string.
                    parse(response.body?.string().orEmpty())
                }
            }
        }
}
