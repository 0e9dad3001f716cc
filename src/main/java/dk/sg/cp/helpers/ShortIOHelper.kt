package dk.sg.cp.helpers

import android.net.Uri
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
        OkHttpClient.Builder().followRedirects(true).followSslRedirects(true)
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    /**
     * Follows the short link's redirects and returns the URL it ends at, or null when it cannot
     * be reached. Blocks, so callers run it off the main thread.
     */
    fun resolveFinalUrl(url: String): Uri? = try {
        client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
            if (response.isSuccessful || response.isRedirect) Uri.parse(response.request.url.toString()) else null
        }
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
