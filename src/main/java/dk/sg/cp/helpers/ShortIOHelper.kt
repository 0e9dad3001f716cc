package dk.sg.cp.helpers

import android.net.Uri
import com.github.garberen.GarbeRen
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Short-link settings for shared shopping lists and the expansion of incoming short links.
 */
object ShortIOHelper {
    fun getFolderId(): String = "YOUR_SHORTIO_FOLDER_ID"
    fun getDomainURL(): String = "YOUR_SHORTIO_DOMAIN"
    fun getAndroidURL(): String = "YOUR_SHORTIO_ANDROID_URL"
    fun getIphoneURL(): String = "YOUR_SHORTIO_IPHONE_URL"

    private val client by lazy {
        OkHttpClient.Builder().followRedirects(false).followSslRedirects(false)
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    /**
     * Returns the URL the short link redirects to (read from the redirect, not fetched), the link
     * itself when it answers without a redirect, or null when it cannot be reached. Blocks, so
     * callers run it off the main thread. A link not on the short-link service's host is handed on
     * as it is, with no request.
     */
    fun resolveFinalUrl(url: String): Uri? = if (!isShortLink(url)) Uri.parse(url) else try {
        client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
            val target = if (response.isRedirect) response.header("Location")?.let { response.request.url.resolve(it) } else response.request.url
            if (response.isSuccessful || response.isRedirect) target?.let { Uri.parse(it.toString()) } else null
        }
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun isShortLink(url: String): Boolean {
        val service = GarbeRen.serviceUrl.toHttpUrl()
        return url.toHttpUrlOrNull()?.let { it.host == service.host && it.port == service.port } == true
    }
}
