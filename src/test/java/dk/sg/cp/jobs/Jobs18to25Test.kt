package dk.sg.cp.jobs

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramHost
import dk.sg.cp.R
import dk.sg.cp.features.cards.ui.FragmentDevSupportActivity
import dk.sg.cp.features.devsupport.DevsupportActivity
import dk.sg.cp.features.moneyback.ui.MoneyBackFragment
import dk.sg.cp.ui.IDPFakeLoginActivity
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

/** Issue 13: the J24 dev screens started with their own intents, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class Jobs18to25Test {
    private val host = ProgramHost()
    private val app get() = RuntimeEnvironment.getApplication()
    private val events get() = LocalBackends.backend.events

    @Before
    fun backends() {
        LocalBackends.start()
        events.clear()
    }

    @After
    fun tearDown() {
        host.close()
        stopKoin()
    }

    /** Stores the identity service's tokens as the login flow does. */
    private fun signIn() {
        val tokens = LocalBackends.idp.issueTokens()
        AppSettings.accessToken = tokens.getValue("access_token")
        AppSettings.refreshToken = tokens.getValue("refresh_token")
        AppSettings.userToken = tokens.getValue("id_token")
    }

    private fun showing(fragment: Class<*>) = fragment.name in host.fragments()

    // J24
    @Test
    fun devScreenButtonsDoWhatTheySay() {
        signIn()
        AppSettings.receiptsSyncInterval = 10
        val dev = host.launch(Intent(app, DevsupportActivity::class.java))
        dev.findViewById<View>(R.id.btnTriggerEvent).performClick()
        assertTrue(host.runUntil(5_000) { events.any { it.startsWith("log ") && "DevsupportTestEvent" in it } })

        // The sync interval stops at 10 days.
        dev.findViewById<View>(R.id.increase).performClick()
        assertEquals("10", dev.findViewById<TextView>(R.id.days).text.toString())
        dev.findViewById<View>(R.id.decrease).performClick()
        assertEquals(9L, AppSettings.receiptsSyncInterval)
        assertEquals("9", dev.findViewById<TextView>(R.id.days).text.toString())

        dev.findViewById<View>(R.id.btnMoneyBackFragment).performClick()
        assertTrue(host.runUntil(3_000) { host.current is FragmentDevSupportActivity && showing(MoneyBackFragment::class.java) })
    }

    @Test
    fun fakeIdpLoginStartsTheWebFlowAndClosesWhenItFinishes() {
        val login = host.launch(Intent(app, IDPFakeLoginActivity::class.java))
        val web = login.findViewById<WebView>(R.id.idpWebView)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://idp.example/apps?clientId=customer-program"))
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://localhost/#id_token=abc")
        assertTrue(login.isFinishing)
    }
}
