package dk.telvetro.scanandgo.kt.util

import android.content.Intent
import android.net.Uri

import java.util.Locale

object IntentUtils {
    /**
     * Builds a view intent for the given url, prefixing "http://" when no scheme starting with "http" is present.
     */
    fun buildBrowseUrlIntent(url: String) =
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                if (!url.lowercase(Locale.US).startsWith("http")) {
                    "http://"
                } else {
                    ""
                } + url
            )
        )
}
