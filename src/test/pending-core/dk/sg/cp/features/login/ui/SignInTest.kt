package dk.sg.cp.features.login.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.webkit.WebView
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramHost
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.ui.IDPLoginActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J2: signing in from the login screen through the identity service's web flow. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest {
    private val host = ProgramHost()

    @Before
    fun backends() {
        LocalBackends.start()
    }

    @After
    fun tearDown() {
        host.close()
        stopKoin()
    }

    private fun loginScreen(): CPLoginScreen {
        host.launch(Intent(RuntimeEnvironment.getApplication(), CPLoginScreen::class.java))
        host.run(500)
        return host.current as CPLoginScreen
    }

    @Test
    fun emailSignInStoresTokensAndOpensMainScreen() {
        val login = loginScreen()
        login.findViewById<EditText>(R.id.emailPhoneLoginText).setText("anna@example.com")
        login.findViewById<View>(R.id.emailPhoneLogin).performClick()
        assertTrue(host.runUntil(5_000) { host.current is IDPLoginActivity })

        // The browser's part: open the page the web view was given on the identity stand-in and
        // hand the URL it redirects to back to the app's own web view client.
        val webView = host.current.findViewById<WebView>(R.id.idpWebView)
        val page = okhttp3.HttpUrl.Builder().scheme("http").host("localhost").port(18083).addPathSegment("apps")
            .encodedQuery(android.net.Uri.parse(shadowOf(webView).lastLoadedUrl).encodedQuery).build()
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)

        assertTrue(host.runUntil(10_000) { host.current is MainActivity })
        assertTrue(AppSettings.accessToken.isNotEmpty())
        assertTrue(AppSettings.isLoggedIn)
    }

    @Test
    fun emptyEmailIsRefused() {
        val login = loginScreen()
        login.findViewById<View>(R.id.emailPhoneLogin).performClick()
        host.run(500)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.errorMessage).visibility)
        assertTrue(host.current is CPLoginScreen)
    }
}
