// Stand-in for the unserved short-link library com.github.garberen (GarbeRen): shortens a link
// through a short-link service at a URL setting (localhost by default) and reads the link an app
// intent was opened with.
package com.github.garberen

import android.content.Intent
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** A value the service takes either as text or as a number. */
sealed class StringOrInt {
    data class Str(val value: String) : StringOrInt()
    data class IntVal(val value: Int) : StringOrInt()
}

/** The link to shorten with where it leads on each platform. */
data class ShortIOParameters(
    val url: String,
    val androidURL: String?,
    val iphoneURL: String?,
    val domainURL: String?,
    val folderId: String?,
)

data class ShortIOResponse(val shortURL: String)

data class ShortIOError(val message: String?)

sealed class ShortIOResult {
    data class Success(val data: ShortIOResponse) : ShortIOResult()
    data class Error(val data: ShortIOError) : ShortIOResult()
}

/** The link an app was opened with. */
data class ShortIOLinkData(val fullUrl: String)

object GarbeRen {
    /** Address of the short-link service; the system property "shortlinks.url" sets it. */
    var serviceUrl: String = System.getProperty("shortlinks.url") ?: "http://localhost:8093/"
    private val client = OkHttpClient()
    private val gson = Gson()

    /** Asks the service for a short link; blocks, so call it off the main thread. */
    fun shortenUrl(apiKey: String, parameters: ShortIOParameters): ShortIOResult = try {
        val request = Request.Builder().url("${serviceUrl}links/public")
            .header("Authorization", apiKey)
            .post(gson.toJson(parameters).toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (response.isSuccessful) ShortIOResult.Success(gson.fromJson(body, ShortIOResponse::class.java))
            else ShortIOResult.Error(ShortIOError("HTTP ${response.code}: $body"))
        }
    } catch (e: Exception) {
        ShortIOResult.Error(ShortIOError(e.message))
    }

    /** The link the intent carries, or null when it carries none. */
    fun handleIntent(intent: Intent): ShortIOLinkData? = intent.data?.let { ShortIOLinkData(it.toString()) }
}
