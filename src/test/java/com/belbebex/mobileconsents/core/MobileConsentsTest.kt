/*
 * Runs MobileConsents and its popup UI against a stub consent service loaded from a JSON file,
 * under Robolectric. Every MobileConsents made by consents shares one database. An instance aimed
 * at an unreachable address therefore still reads what an online one cached, and keeps what it
 * could not post. The tests check four things: saved choices come back from the cache and reach
 * the stub once; a failed post waits for a later retry and is then sent only once; a cached
 * solution loads offline; and the popup's rows, switches and buttons give the same stored and
 * posted choices.
 */
package com.belbebex.mobileconsents.core

import com.belbebex.mobileconsents.core.cache.LocalDatabase
import com.belbebex.mobileconsents.core.data.cache.DatabaseDriverFactory
import com.belbebex.mobileconsents.core.data.cache.DatabaseImpl
import com.belbebex.mobileconsents.core.data.network.ConsentsApi
import com.belbebex.mobileconsents.core.domain.entities.ConsentItemOption
import com.belbebex.mobileconsents.core.domain.entities.ConsentType
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belbebex.mobileconsents.sdk.ui.ConsentsUISDK
import com.belbebex.mobileconsents.sdk.ui.CustomColorScheme
import com.belbebex.mobileconsents.sdk.ui.CustomTypography
import com.belbebex.mobileconsents.sdk.ui.R
import com.belbebex.mobileconsents.sdk.ui.UIConsentItem
import com.belbebex.mobileconsents.sdk.ui.UIConsentType
import com.belbebex.mobileconsents.stub.ConsentsServer
import dk.sg.cp.ProgramHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MobileConsentsTest {
    private val server = ConsentsServer(File("stubs/com/belbebex/mobileconsents/stub/consents.json"))
    private val database = DatabaseImpl(LocalDatabase(DatabaseDriverFactory(RuntimeEnvironment.getApplication()).createDriver()))

    /**
     * Only the service address differs between instances. The database is the same, which is what
     * lets the offline checks below see earlier data.
     */
    private fun consents(url: String) = MobileConsents(database, ConsentsApi(url, "client", "secret"), "dk.sg.cp", "App")

    @After
    fun stop() = server.close()

    @Test
    fun choicesAreStoredInTheCacheAndPosted() = runBlocking {
        val online = consents(server.url)
        val (session, items) = online.loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        assertEquals(listOf("Necessary", "Statistics", "Marketing"), items.map { it.title })

        // Every item but marketing is accepted, giving true, true, false in item order.
        online.saveConsents(session, "YOUR_SOLUTION_ID", "en",
            items.map { ConsentItemOption(it.id, it.type != ConsentType.MARKETING) }).getOrThrow()

        // Read back through a fresh load: same session, the choices come from the cache.
        val (again, stored) = online.loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        assertEquals(session, again)
        assertEquals(listOf(true, true, false), stored.map { it.accepted })
        // single() also proves the save posted exactly once.
        val posted = server.received.single()
        assertEquals("2", posted.getValue("solutionVersion").jsonPrimitive.content)
        assertEquals(listOf("true", "true", "false"),
            posted.getValue("processingPurposes").jsonArray.map { it.jsonObject.getValue("consentGiven").jsonPrimitive.content })
    }

    @Test
    fun failedPostIsKeptAndSentOnRetryOnce() = runBlocking {
        val (session, items) = consents(server.url).loadConsents("YOUR_SOLUTION_ID", "da").getOrThrow()
        val offline = consents("http://localhost:1/")
        // This succeeds although the post cannot reach the stub: the choice is kept for a retry
        // instead of failing the call.
        offline.saveConsents(session, "YOUR_SOLUTION_ID", "da", items.map { ConsentItemOption(it.id, true) }).getOrThrow()
        // Retrying while still unreachable also succeeds and sends nothing.
        offline.retryFailedRequests("da").getOrThrow()
        assertTrue(server.received.isEmpty())

        consents(server.url).retryFailedRequests("da").getOrThrow()
        // A second retry after the first one got through sends nothing, so a delivered request is
        // no longer kept.
        consents(server.url).retryFailedRequests("da").getOrThrow()
        assertEquals(1, server.received.size)
        assertEquals(session.id, server.received.single().getValue("sessionId").jsonPrimitive.content)
    }

    @Test
    fun cachedSolutionServesWithoutTheService() = runBlocking {
        consents(server.url).loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        // Served from what the first load cached, with no service behind it.
        val (_, items) = consents("http://localhost:1/").loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow()
        assertEquals(3, items.size)
        // A solution id that was not loaded here has nothing cached, so the offline load fails.
        assertTrue(consents("http://localhost:1/").loadConsents("OTHER", "en").isFailure)
    }

    /** Runs the main looper until [done] gives a value (the service calls run on IO threads). */
    private fun <T : Any> awaitMain(done: () -> T?): T {
        // Up to 200 rounds of 25 ms, about 5 s, before giving up. Each round first runs what is
        // queued on the main looper, then checks done.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // return here leaves awaitMain itself, because repeat is inline.
            done()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun privacyPopupShowsTheItemsAndTheUsersChoiceIsStoredAndPosted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ConsentsUISDK.serviceUrl = server.url
        ConsentsUISDK.init("client", "secret", "YOUR_SOLUTION_ID", "en",
            CustomColorScheme(0), CustomColorScheme(0), CustomTypography(), activity)
        // Written by the coroutine on the main looper and read by awaitMain on the test thread.
        var result: Result<List<UIConsentItem>>? = null
        // As BaseActivity.displayConsents collects it.
        GlobalScope.launch(Dispatchers.Main) { ConsentsUISDK.showPrivacyPopup(activity).collect { result = it } }

        val dialog = awaitMain { ShadowAlertDialog.getLatestAlertDialog() }
        val host = ProgramHost()
        host.run(300)
        // The items scroll in the space above the buttons: the user scrolls to each.
        val list = dialog.findViewById<RecyclerView>(R.id.consent_list)
        fun row(position: Int): View {
            // A row only has a view holder once it is laid out, so it is scrolled into view first;
            // the !! fails if it still has none.
            list.scrollToPosition(position)
            host.run(100)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        val items = (0 until 3).map { row(it).run { findViewById<TextView>(R.id.consent_title).text.toString() to findViewById<SwitchCompat>(R.id.consent_state) } }
            .map { (title, switch) -> listOf(title, switch.isChecked, switch.isEnabled) }
        // Necessary is on and locked; the other two start off and can be switched.
        assertEquals(listOf(listOf("Necessary", true, false), listOf("Statistics", false, true), listOf("Marketing", false, true)), items)
        host.tap(row(1).findViewById(R.id.consent_state))
        // The user turns Statistics on, then leaves with the negative button. The answer below
        // keeps the switch states as set, Statistics included.
        host.tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE))

        val answered = awaitMain { result }.getOrThrow()
        assertEquals(mapOf(UIConsentType.NECESSARY to true, UIConsentType.STATISTICS to true, UIConsentType.MARKETING to false),
            answered.associate { it.type to it.accepted })
        // Read through an instance that cannot reach the service, so the values come from the
        // cache the popup wrote into.
        val (_, stored) = runBlocking { consents("http://localhost:1/").loadConsents("YOUR_SOLUTION_ID", "en").getOrThrow() }
        assertEquals(listOf(true, true, false), stored.map { it.accepted })
        assertEquals(listOf("true", "true", "false"), server.received.single().getValue("processingPurposes").jsonArray
            .map { it.jsonObject.getValue("consentGiven").jsonPrimitive.content })
    }
}
