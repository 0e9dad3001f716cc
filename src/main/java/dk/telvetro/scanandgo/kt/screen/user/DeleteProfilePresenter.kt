/*
 * Builds the page URL from a configured base, adding query parameters taken from the signed-in
 * user's ID token. It also watches the page's navigations for one that marks the request as sent.
 * Both results reach the fragment through viewState on the main thread. A navigation whose
 * return_to query equals /hc/requests clears the stored device ID and resets the account before
 * the view is told.
 */
package dk.telvetro.scanandgo.kt.screen.user

import android.net.Uri
import androidx.core.net.toUri
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class DeleteProfilePresenter : MvpPresenter<DeleteProfileView>() {

    fun formDeleteProfileUrl() {
        val url = ResourceProvider.getConfigValueString(R.string.DELETE_PROFILE_URL)
        val builder = url.toUri().buildUpon()
        // With an empty token no parameters are added and the bare configured URL is loaded.
        // Otherwise email and firstName are each added only when the token holds them, and format
        // is always added. So getFormat runs, and can throw, only in this branch.
        AccountHolder.profile.getSafeIdToken().let { idToken ->
            if (idToken.isNotEmpty()) {
                val jwts = JwtUtil.parseIdpToken(idToken)

                val email = jwts.get("email", String::class.java)
                val format = getFormat()
                val firstName = jwts.get("given_name", String::class.java)

                if (email != null) {
                    builder.appendQueryParameter("email", email)
                }
                builder.appendQueryParameter("format", format)
                if (firstName != null) {
                    builder.appendQueryParameter("firstName", firstName)
                }
            }
        }
        // Posted to Dispatchers.Main because the view reacts by loading the URL into the WebView.
        GlobalScope.launch(Dispatchers.Main) {
            viewState.onDeleteProfileUrlFormed(builder.build().toString())
        }
    }

    private fun getFormat(): String {
        // Only tenant IDs 2 and 4 have a format string; any other configured value throws.
        return when (val tenantId = ResourceProvider.getConfigValueInt(R.integer.TENANT_ID)) {
            2 -> "gdpr_delete_bilka_scan_go"
            4 -> "gdpr_delete_netto_scan_go"
            else -> throw IllegalStateException("Unsupported tenant id: $tenantId")
        }
    }

    fun handleUri(url: Uri): Boolean {
        // Only this match returns true, so the WebView skips loading it. Every other URL returns
        // false and loads normally.
        if (url.getQueryParameter("return_to") == "/hc/requests") {
            AccountHolder.clearDeviceId()
            AccountHolder.reset("logout - delete profile") // Reset account
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onDeleteProfileRequestReceived()
            }
            return true
        }

        return false
    }
}
