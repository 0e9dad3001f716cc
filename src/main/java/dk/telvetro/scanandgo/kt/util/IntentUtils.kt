package dk.telvetro.scanandgo.kt.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import dk.telvetro.scanandgo.lib.R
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

    /** Opens [url] in a browser; without a browser a short error is shown. */
    fun runBrowserIntentOrShowError(context: Context, url: String) {
        try {
            context.startActivity(buildBrowseUrlIntent(url))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.Common_GeneralError, Toast.LENGTH_SHORT).show()
        }
    }

    fun runBrowserIntentOrShowError(fragment: Fragment, url: String) =
        runBrowserIntentOrShowError(fragment.requireContext(), url)

    @JvmName("runBrowserIntentOrShowErrorIn")
    fun Fragment.runBrowserIntentOrShowError(url: String) = runBrowserIntentOrShowError(requireContext(), url)
}
