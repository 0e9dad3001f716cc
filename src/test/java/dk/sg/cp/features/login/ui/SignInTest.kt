package dk.sg.cp.features.login.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.ui.IDPLoginActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Signing in from the login screen through the identity service's web flow, and out from More. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest : ProgramTest() {
    private fun loginScreen(): CPLoginScreen {
        // As on a new install: no member signed in, no e-mail remembered from an earlier test's sign-in.
        AppSettings.clearUserSettings()
        AppSettings.userEmail = ""
        host.launch(Intent(RuntimeEnvironment.getApplication(), CPLoginScreen::class.java))
        host.run(500)
        return host.current as CPLoginScreen
    }

    /** Signs in with the e-mail from the login screen through the identity service's web flow. */
    private fun signInThroughWebFlow(email: String) {
        val login = loginScreen()
        login.findViewById<EditText>(R.id.emailPhoneLoginText).setText(email)
        host.tap(login.findViewById(R.id.emailPhoneLogin))
        assertTrue(host.runUntil(5_000) { host.current is IDPLoginActivity })

        // The browser's part: open the page the web view was given on the identity stand-in and
        // hand the URL it redirects to back to the app's own web view client.
        val webView = host.current.findViewById<WebView>(R.id.idpWebView)
        val page = okhttp3.HttpUrl.Builder().scheme("http").host("localhost").port(LocalBackends.idp.port).addPathSegment("apps")
            .encodedQuery(android.net.Uri.parse(shadowOf(webView).lastLoadedUrl).encodedQuery).build()
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
    }

    @Test
    fun emailSignInStoresTokensAndOpensMainScreen() {
        signInThroughWebFlow("anna@example.com")
        assertTrue(host.runUntil(10_000) { host.current is MainActivity && OffersListFragment::class.java.name in host.fragments() })
        assertTrue(AppSettings.accessToken.isNotEmpty())
        assertTrue(AppSettings.isLoggedIn)

        // Log out from the More menu, confirmed in its dialog.
        host.current.findViewById<View>(R.id.userAccount).performClick()
        assertTrue(host.runUntil(5_000) { texts().any { it.text.toString() == "Log ud" } })
        var row: View? = texts().first { it.text.toString() == "Log ud" }
        while (row != null && !row.isClickable) row = row.parent as? View
        host.tap(row!!)
        host.run(300)
        host.tap((host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CommonYesNoDialog>().single()
            .dialog!!.findViewById(R.id.btnDelete))
        assertTrue(host.runUntil(5_000) { host.current is CPLoginScreen })
        assertFalse(AppSettings.isLoggedIn)
    }

    private fun texts(root: View = host.current.window.decorView): List<TextView> = when (root) {
        is TextView -> listOfNotNull(root.takeIf { it.isShown })
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun firstSignUpOfAMemberTheAppApiDoesNotKnowMakesTheMemberAndGoesOn() {
        signInThroughWebFlow("carl@example.com")
        // A member with no card yet is asked to add one.
        assertTrue("${host.current}", host.runUntil(10_000) { host.current is AddCardActivity })
        assertEquals("7d4e1c2a-member-0003", LocalBackends.backend.member("7d4e1c2a-member-0003")!!["gigyaId"].asString)
        assertEquals("7d4e1c2a-member-0003", AppSettings.userGigyaID)
    }

    @Test
    fun emptyEmailIsRefused() {
        val login = loginScreen()
        host.tap(login.findViewById(R.id.emailPhoneLogin))
        host.run(500)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.errorMessage).visibility)
        assertTrue(host.current is CPLoginScreen)
    }
}
