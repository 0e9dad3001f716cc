/*
 * Reads a link from an intent, shows the spinner, resolves the link to its final URL, then passes
 * the result to handleResolvedDeepLink, with both UI steps run on the main thread.
 */
package dk.sg.cp.features.common

import android.content.Intent
import com.github.garberen.GarbeRen
import dk.sg.cp.helpers.ShortIOHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.handleDeepLinkIntent(
    intent: Intent
) {
    val linkData = GarbeRen.handleIntent(intent)
    // An intent without a link returns here, before the spinner is shown.
    val deeplink = linkData?.fullUrl ?: return

    withContext(Dispatchers.Main) {
        showDeepLinkProgressSpinner()
    }

    val resolvedDeepLink = ShortIOHelper.resolveFinalUrl(deeplink)

    withContext(Dispatchers.Main) {
        handleResolvedDeepLink(resolvedDeepLink)
    }
}
