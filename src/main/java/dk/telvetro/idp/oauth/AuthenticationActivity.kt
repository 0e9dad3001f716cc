/*
 * Bridges the browser login. On the first resume it opens the authorize URI from the intent extra.
 * When the browser redirects back, the new intent's data is handed on. browserLaunched survives
 * recreation and tells a first resume from a return. A return with no redirect data counts as
 * cancelled and delivers null. Every delivery finishes the activity.
 */
package dk.telvetro.idp.oauth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import dk.telvetro.idp.IDPHelper

/**
 * Opens the identity provider's authorize page in the browser and receives its redirect
 * (IDP_REDIRECT_SCHEME://IDP_REDIRECT_HOST, see the manifest); the redirect, or a return without
 * one (cancelled), is handed to [IDPHelper].
 */
class AuthenticationActivity : Activity() {

    private var browserLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        browserLaunched = savedInstanceState?.getBoolean(KEY_LAUNCHED) ?: false
        if (intent?.data != null) {
            deliver(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is replaced so that onResume, which runs next, sees the redirect data instead
        // of the original launch intent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Stops a resume that follows finish from delivering a second result.
        if (isFinishing) return
        val authorizeUri = intent?.getParcelableExtra<Uri>(EXTRA_AUTHORIZE_URI)
        when {
            intent?.data != null -> deliver(intent)
            !browserLaunched && authorizeUri != null -> {
                browserLaunched = true
                startActivity(Intent(Intent.ACTION_VIEW, authorizeUri))
            }
            else -> deliver(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_LAUNCHED, browserLaunched)
    }

    private fun deliver(result: Intent?) {
        IDPHelper.handleAuthCompleted(result)
        finish()
    }

    companion object {
        const val EXTRA_AUTHORIZE_URI = "com.auth0.android.EXTRA_AUTHORIZE_URI"
        private const val KEY_LAUNCHED = "browserLaunched"
    }
}
