package dk.sg.cp.features.common

import android.net.Uri
import dk.sg.cp.ext.setVisible

internal fun MainActivity.handleResolvedDeepLink(resolvedUri: Uri?) {
    // The spinner is hidden first, so it closes whether or not resolution succeeded.
    binding.viewProgressSpinner.setVisible(false)
    if (resolvedUri != null) {
        println("ShortIO: Expansion successful!")
        println("ShortIO: Original URL: $resolvedUri")

        // A feedback link is opened in the browser, otherwise the content of the link is handled in the app
        if (this.openFeedbackURL) {
            // The flag is cleared before opening, so only the next resolved link goes to the
            // browser.
            this.openFeedbackURL = false
            openUrlInBrowser(this, resolvedUri.toString())
        } else {
            handleExternalLink(resolvedUri)
        }
    } else {
        // A failed expansion is only logged; nothing is opened.
        println("ShortIO: Expansion failed")
    }
}
