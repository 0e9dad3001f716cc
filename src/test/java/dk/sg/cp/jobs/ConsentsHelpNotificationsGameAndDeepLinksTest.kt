/*
 * Runs whole user journeys from the app's start against the local backends: consents, help and
 * support pages, video guides, a push message and its deep link, the game's three endings, local
 * price reductions per store, leaflet analytics under consent, the developer screens and link
 * routing. Most tests go through start(), which signs in and launches SplashActivity either as a
 * launcher start that waits for the main screen, or with a link the manifest must accept. Helpers
 * find views by shown text across the current window, tap them as a finger would and give the
 * paused looper fixed stretches of time.
 */
package dk.sg.cp.jobs

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.emarsys.Emarsys
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.features.canary.EnableCanaryDialogFragment
import dk.sg.cp.features.catalogs.ui.CatalogsFragment
import dk.sg.cp.features.cards.ui.FragmentDevSupportActivity
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.SplashActivity
import dk.sg.cp.features.customerservice.ui.VideoArticlesFragment
import dk.sg.cp.features.devsupport.DevsupportActivity
import dk.sg.cp.features.devsupport.StoreFinder
import dk.sg.cp.features.gamification.ui.GamePlayerFragment
import dk.sg.cp.features.gamification.ui.GamificationActivity
import dk.sg.cp.features.gamification.ui.GamificationEntryFragment
import dk.sg.cp.features.gamification.ui.GamificationLoseFragment
import dk.sg.cp.features.gamification.ui.GamificationTryTomorrowFragment
import dk.sg.cp.features.gamification.ui.GamificationWinFragment
import dk.sg.cp.features.help.ui.HelpActivity
import dk.sg.cp.features.localpricereduction.ui.CPLocalPriceReductionDetail
import dk.sg.cp.features.localpricereduction.ui.CPLocalPriceReductionFragment
import dk.sg.cp.features.moneyback.ui.MoneyBackFragment
import dk.sg.cp.features.notifications.service.CPFCMListenerService
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.features.web.ui.WebFragment
import dk.sg.cp.helpers.SingleChoiceDialog
import dk.sg.cp.ui.IDPFakeLoginActivity
import java.io.File
import localserver.idp.TokenStore
import org.json.JSONObject
import zendesk.android.Zendesk
import zendesk.support.guide.HelpCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView

/**
 * Consents, help and support, notifications, the game, local price reductions, leaflet events,
 * the developer screens and deep links, from the program's start, against the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ConsentsHelpNotificationsGameAndDeepLinksTest : ProgramTest() {
    /**
     * Getters, so each use reads the current application and the backend's current event list.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val events get() = LocalBackends.backend.events

    @Before
    fun noEvents() {
        // Clears events recorded by earlier tests, so the leaflet and dev-screen checks see only
        // this test's events.
        events.clear()
    }

    /** The program's start for a signed-in user: from the launcher (waits for the main screen) or from a link. */
    private fun start(link: String? = null) {
        signIn()
        // A launcher start, or a browsable VIEW intent for the link.
        val intent = if (link == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // A link from outside reaches the app only through the manifest's link filters.
        if (link != null) assertTrue(link, app.packageManager.queryIntentActivities(intent, 0).any { it.activityInfo.name == SplashActivity::class.java.name })
        AppSettings.shouldCheckForCookieConsent = false
        // After the filter check the intent is made explicit, so the launch itself does not depend
        // on intent resolution.
        host.launch(intent.setComponent(ComponentName(app, SplashActivity::class.java)))
        // Only a launcher start waits here, until the More button shows, then gives the main
        // screen another second; a link start leaves the waiting to each test.
        if (link == null) assertTrue(host.runUntil(20_000) { host.current is MainActivity && shown(R.id.userAccount) }.also { host.run(1_000) })
    }

    /**
     * Lists the root and every descendant in pre-order; a view that is not a group becomes a
     * one-element list.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /**
     * False both when the current activity has no such view and when it is hidden.
     */
    private fun shown(id: Int) = host.current.findViewById<View>(id)?.isShown == true

    /**
     * Exact text match against shown TextViews only, so a hidden view with the same text does not
     * count.
     */
    private fun shows(text: String) = views(host.current.window.decorView).any { it is TextView && it.isShown && it.text.toString() == text }

    /** Taps the nearest clickable view holding this text, as a finger on it would. */
    private fun tap(text: String) {
        // Fails with the text as message if it does not appear within five seconds.
        assertTrue(text, host.runUntil(5_000) {
            // Each poll that misses the text scrolls every RecyclerView to its last item so rows
            // further down get bound; false.also keeps the condition false until the text is
            // found.
            shows(text) || false.also { views(host.current.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollToPosition((it.adapter?.itemCount ?: 0) - 1) } }
        })
        var view: View? = views(host.current.window.decorView).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs to the first clickable ancestor, where a touch on the text would be handled; if
        // none is clickable, view ends null and the !! below throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        // A row reaching past its list's edge is first scrolled to the list's middle, as a finger would.
        generateSequence(view!!.parent as? View) { it.parent as? View }.filterIsInstance<RecyclerView>().firstOrNull()?.let { list ->
            val (row, middle) = listOf(view!!, list).map { IntArray(2).also(it::getLocationInWindow)[1] + it.height / 2 }
            list.scrollBy(0, row - middle)
        }
        host.tap(view!!)
        // Gives the click handling and any screen change 300 ms of looper time.
        host.run(300)
    }

    private fun tapTab(id: Int) {
        // Taps the tab's view when the current screen has it; otherwise sets the navbar's selected
        // item directly.
        host.current.findViewById<View>(id)?.let { host.tap(it) } ?: run { host.current.findViewById<BottomNavigationView>(R.id.viewNavbar).selectedItemId = id }
        host.run(300)
    }

    private fun openMore() {
        host.tap(host.current.findViewById(R.id.userAccount))
        // The terms entry's label marks the More menu as open.
        assertTrue(host.runUntil(5_000) { shows("Handelsbetingelser") })
    }

    private fun showing(fragment: Class<*>) = fragment.name in host.fragments()

    /** Runs the services the program started, as the system would. */
    private fun runStartedServices() {
        // Keeps taking queued start requests until none is left, so services started by a service
        // run too; each is created and given one start command with flags 0 and start id 1.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // Class.forName loads the class the intent names; the unchecked cast assumes it is a
            // Service.
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }
    }

    /**
     * Invokes a no-argument method by name through reflection, private ones included;
     * getDeclaredMethod looks only at the object's own class, not its superclasses.
     */
    private fun Any.call(method: String) = javaClass.getDeclaredMethod(method).apply { isAccessible = true }.invoke(this)

    // Consents
    @Test
    fun cookieChoiceFromMoreIsStoredAndPosted() {
        start()
        val consents = LocalBackends.consents
        // Clears earlier posts so the check below sees only this choice.
        consents.received.clear()
        run {
            openMore()
            tap("Cookies")
            assertTrue(host.runUntil(5_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // The items scroll above the buttons: the member scrolls to statistics and turns it on, marketing left off.
            val list = dialog.findViewById<RecyclerView>(com.belbebex.mobileconsents.sdk.ui.R.id.consent_list)
            // A row's view holder exists only once the list has bound it, so the list is scrolled
            // and run before findViewHolderForAdapterPosition(1).
            list.scrollToPosition(1)
            host.run(300)
            host.tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<SwitchCompat>(com.belbebex.mobileconsents.sdk.ui.R.id.consent_state))
            // The test expects this button to save the switches as set: the choice is posted,
            // marketing stays off and statistics is on.
            host.tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE))
            assertTrue(host.runUntil(5_000) { consents.received.isNotEmpty() && !AppSettings.shouldSendMarketingEvents })
            assertTrue(AppSettings.shouldSendStatisticalEvents)
        }
    }

    /**
     * Reads the member's marketing consent from the identity profile into the newsletter switch
     * and writes a change back.
     */
    @Test
    fun marketingConsentFromMoreReadsAndChangesTheIdentityProfile() {
        // The member gave consent for this brand (clubs) earlier.
        val profile = TokenStore.userByEmail("anna@example.com")!!.profile
        // The granted flag is put into the identity profile before start, so the switch must load
        // checked from it.
        profile.add("preferences", JsonParser.parseString("""{"newsletter":{"dk":{"bilka":{"customerprogram":{"isConsentGranted":true}}}}}"""))
        start()
        openMore()
        tap("Nyhedsbrev")
        assertTrue(host.runUntil(5_000) { host.current.findViewById<CompoundButton>(R.id.btnMarketingConsent)?.isChecked == true })
        host.tap(host.current.findViewById(R.id.btnMarketingConsent))
        // Reading the profile's JSON text shows the tap wrote the flag back as false.
        assertTrue(host.runUntil(5_000) { "\"isConsentGranted\":false" in profile.toString() })
    }

    // Help and support
    @Test
    fun termsFromMoreShowTheHelpPageTheAppApiNames() {
        start()
        openMore()
        tap("Handelsbetingelser")
        assertTrue(host.runUntil(5_000) {
            // The terms entry loads the address the app API gives for that page into
            // HelpActivity's web view.
            host.current is HelpActivity && shadowOf(host.current.findViewById<WebView>(R.id.webView)).lastLoadedUrl == "http://localhost:18080/pages/app_terms.html"
        })
        host.tap(host.current.findViewById(R.id.closeBtn))
        assertTrue(host.runUntil(3_000) { host.current is MainActivity })
        // A help page the API gives no address for loads nothing.
        tap("Privatlivspolitik")
        // Waiting for the progress view to hide makes sure the page lookup has finished before
        // checking that nothing was loaded.
        assertTrue(host.runUntil(5_000) { host.current is HelpActivity && !shown(R.id.progressView) })
        assertNull(shadowOf(host.current.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun faqAndChatFromMoreOpenTheSupportService() {
        start()
        openMore()
        tap("Ofte stillede spørgsmål")
        // The help centre records the category ids it is shown with; one list holding one id is
        // expected.
        assertEquals(listOf(360001520558L), HelpCenterActivity.shownCategoryIds)
        tap("Chat med os")
        // Exactly one messaging screen is expected to have been shown.
        assertEquals(1, Zendesk.instance.messaging.shownCount)
    }

    @Test
    fun videoGuidesFromMoreListTheHelpCentreVideosAndOneOpens() {
        start()
        openMore()
        tap("Videoguides")
        // Re-read on every call: the second visit below adds another VideoArticlesFragment, and
        // last() takes the newest.
        val guides = { (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<VideoArticlesFragment>().last().requireView() }
        assertTrue(host.runUntil(5_000) { shows("Sådan scanner du dine varer") && shows("Sådan finder du dine kvitteringer") })
        assertFalse(guides().findViewById<View>(R.id.progressView).isShown)
        // Only the video guides are listed; this other title must be absent.
        assertFalse(shows("Hvordan bliver jeg medlem?"))
        tap("Sådan scanner du dine varer")
        assertTrue(host.runUntil(5_000) {
            showing(WebFragment::class.java) && shadowOf(host.current.findViewById<WebView>(R.id.webView)).lastLoadedUrl == "http://localhost:18080/hc/da/articles/2101"
        })

        // A video category whose section holds no articles ends the spinner on the list's header alone.
        val data = JsonParser.parseString(File("stubs/localserver/data/helpcenter.json").readText()).asJsonObject
        data.add("articles", JsonArray().apply { data.getAsJsonArray("articles").filter { it.asJsonObject["sectionId"].asLong != 2100L }.forEach { add(it) } })
        // Points the help-centre data at a rewritten temporary copy through a system property; the
        // file is deleted when the JVM exits.
        System.setProperty("helpcenter.data", File.createTempFile("helpcenter", ".json").apply { deleteOnExit(); writeText(data.toString()) }.path)
        // Two back presses leave the article and the guide list for the main screen before More is
        // opened again.
        repeat(2) { host.current.onBackPressed(); host.run(300) }
        openMore()
        tap("Videoguides")
        assertTrue(host.runUntil(5_000) { !guides().findViewById<View>(R.id.progressView).isShown })
        // A count of 1 means the adapter holds the header and no article rows.
        assertEquals(1, guides().findViewById<RecyclerView>(R.id.viewFAQList).adapter!!.itemCount)
    }

    @Test
    fun pushIsShownAndOpeningItsDeepLinkOpensTheScreen() {
        start()
        val push = RemoteMessage.Builder("sender@fcm.example").setData(mapOf("ems_msg" to "true", "channel_id" to "123456",
            "title" to "Spil og vind", "body" to "Dagens spil er klar", "u" to "{\"sid\":\"s-1\"}")).build()
        // The message is handed straight to onMessageReceived of a built listener service, as a
        // delivered push would be.
        Robolectric.buildService(CPFCMListenerService::class.java).create().get().onMessageReceived(push)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // The notification is found by its title extra among all posted notifications.
        assertTrue(notifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "Spil og vind" })

        // An event with no payload opens nothing.
        val handler = Emarsys.push.notificationEventHandler
        // Drains start requests already queued, so the null check below sees only what this event
        // starts.
        while (shadowOf(app).nextStartedService != null) Unit
        handler.handleEvent(app, "push:payload", null)
        assertNull(shadowOf(app).nextStartedService)

        // Opening the push: the SDK hands its default action to the push event handler.
        val action = JSONObject().put("name", "DeepLink").put("payload", JSONObject().put("url", "http://localhost:18080/gameScreen").toString())
        handler.handleEvent(app, "push:payload", JSONObject().put("defaultAction", action.toString()))
        // Whatever the handler asked to start is run here, as the system would, before waiting for
        // the game screen.
        runStartedServices()
        assertTrue(host.runUntil(10_000) { host.current is GamificationActivity })
    }

    // The game
    /** Opens the game from its link over the main screen and plays it: the game page submits its challenge through the "mobile" bridge. */
    private fun playGame(): ShadowWebView {
        start("https://www.shop.example/gameScreen")
        assertTrue(host.runUntil(20_000) { host.current is GamificationActivity && showing(GamificationEntryFragment::class.java) })
        // The game opens over the main screen, which must still be among the running activities.
        assertTrue(host.activities.any { it is MainActivity })
        host.tap(host.current.findViewById(R.id.viewBtnPlayGame))
        assertTrue(host.runUntil(5_000) { showing(GamePlayerFragment::class.java) })
        val game = shadowOf(host.current.findViewById<WebView>(R.id.gameWebView))
        assertEquals("http://localhost:18080/pages/game/index.html", game.lastLoadedUrl)
        // Calls the bridge's submitChallenge as the page's script would; the bridge is the object
        // registered under the name mobile.
        game.getJavascriptInterface("mobile").call("submitChallenge")
        return game
    }

    /** Taps the end screen's button, which closes the game back to the main screen it was opened over. */
    private fun closeGameWith(button: Int) {
        host.tap(host.current.findViewById(button))
        assertTrue(host.runUntil(3_000) { host.current is MainActivity })
    }

    @Test
    fun gameLinkOpensTheGameAndAWinShowsThePrize() {
        val game = playGame()
        // The app answers the submit by evaluating script that starts with the game's
        // didSubmitChallenge callback.
        assertTrue(host.runUntil(5_000) { game.lastEvaluatedJavascript?.startsWith("Stellar.game.didSubmitChallenge") == true })
        game.getJavascriptInterface("mobile").call("showResult")
        assertTrue(host.runUntil(3_000) { showing(GamificationWinFragment::class.java) })
        // The prize title comes from the backend's game respond answer.
        assertEquals("Gratis kaffe", host.current.findViewById<TextView>(R.id.viewGamificationPrize).text.toString())
        closeGameWith(R.id.viewBtnPGetPrize)
    }

    @Test
    fun gameWithoutPrizeShowsTheLoseScreen() {
        // An empty array as the respond answer means no prize, so the lose screen is expected.
        LocalBackends.backend.setAnswer("api/cp/offer/game/respond", JsonArray())
        playGame()
        assertTrue(host.runUntil(5_000) { showing(GamificationLoseFragment::class.java) })
        closeGameWith(R.id.viewBtnGoHome)
    }

    @Test
    fun gameAlreadyPlayedShowsTryTomorrow() {
        // With userCanPlay false in the game answer, the try-tomorrow screen is expected instead
        // of the entry screen.
        LocalBackends.backend.answer("api/cp/offer/game")!!.asJsonObject.addProperty("userCanPlay", false)
        start("https://www.shop.example/gameScreen")
        assertTrue(host.runUntil(20_000) { host.current is GamificationActivity && showing(GamificationTryTomorrowFragment::class.java) })
        closeGameWith(R.id.viewBtnGoHome)
    }

    @Test
    fun localPriceReductionLinkShowsEachPickedStoresClearanceItems() {
        start("https://www.shop.example/plus?action=localPriceReduction")
        assertTrue(host.runUntil(20_000) { host.current is MainActivity && showing(CPLocalPriceReductionFragment::class.java) })
        assertTrue(shown(R.id.txtLocalReductionMessage))
        // Each triple is a store to pick, the item its clearance list must show and the other
        // store's item that must then be absent.
        for ((store, item, other) in listOf(Triple("Butik Centrum", "Rugbrød 1 kg", "Havregryn 1 kg"), Triple("Butik Havn", "Havregryn 1 kg", "Rugbrød 1 kg"))) {
            val main = host.current
            host.tap(main.findViewById(R.id.storePicker))
            assertTrue(host.runUntil(5_000) { host.current is CPStoresListActivity })
            val picker = host.current
            tap(store)
            // Robolectric does not return activity results by itself, so the picker's result code
            // and data are handed to the main screen here.
            shadowOf(main).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            // The store's name is the failure message if the wait times out.
            assertTrue(store, host.runUntil(5_000) { host.current === main && shows(item) })
            assertFalse(shows(other))
        }
        // The last store picked is Butik Havn, so its item is listed and opens the detail.
        tap("Havregryn 1 kg")
        assertTrue(host.runUntil(3_000) { host.current is CPLocalPriceReductionDetail })
        assertEquals("Havregryn 1 kg", host.current.findViewById<TextView>(R.id.viewOfferTitle).text.toString())
    }

    @Test
    fun leafletTabEventsReachTheirSinksAsConsentAllows() {
        start()
        // With statistics consent off, the leaflet view still reaches the log sink and Emarsys but
        // not the statistics event sink.
        AppSettings.shouldSendStatisticalEvents = false
        tapTab(R.id.menu_navigation_leaflet)
        assertTrue(host.runUntil(5_000) { events.any { it.startsWith("log ") && "fb_mobile_content_view" in it } })
        assertTrue(Emarsys.trackedEvents.any { it.first == "leafletViewed" })
        assertFalse(events.contains("event LeafletViewed"))

        AppSettings.shouldSendStatisticalEvents = true
        // Going home and back shows the leaflet tab anew, so its view event is sent again, now
        // with statistics allowed.
        tapTab(R.id.menu_navigation_home)
        tapTab(R.id.menu_navigation_leaflet)
        assertTrue(host.runUntil(5_000) { events.contains("event LeafletViewed") })
    }

    // The developer screens
    @Test
    fun devScreenButtonsDoWhatTheySay() {
        signIn()
        // Starting at the 10-day cap lets the increase tap show the cap holding.
        AppSettings.receiptsSyncInterval = 10
        val dev = host.launch(Intent(app, DevsupportActivity::class.java))
        host.tap(dev.findViewById(R.id.btnTriggerEvent))
        assertTrue(host.runUntil(5_000) { events.any { it.startsWith("log ") && "DevsupportTestEvent" in it } })

        // The sync interval stops at 10 days.
        host.tap(dev.findViewById(R.id.increase))
        assertEquals("10", dev.findViewById<TextView>(R.id.days).text.toString())
        host.tap(dev.findViewById(R.id.decrease))
        // The interval is stored as a Long, hence 9L.
        assertEquals(9L, AppSettings.receiptsSyncInterval)
        assertEquals("9", dev.findViewById<TextView>(R.id.days).text.toString())

        host.tap(dev.findViewById(R.id.btnMoneyBackFragment))
        assertTrue(host.runUntil(3_000) { host.current is FragmentDevSupportActivity && showing(MoneyBackFragment::class.java) })
    }

    @Test
    fun theLanguageDialogOpenWhenThePhoneIsTurnedClosesInsteadOfCrashingTheApp() {
        // The dev screen's language dialog, open when the phone is turned: the screen is made anew and
        // the dialog's title, options and callback are gone, so the dialog the system restores must close.
        signIn()
        val dev = host.launch(Intent(app, DevsupportActivity::class.java))
        host.tap(dev.findViewById(R.id.layoutAppLanguage))
        // Looks up the current activity on each call, since recreate() replaces the activity.
        val dialogs = { (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SingleChoiceDialog>() }
        assertTrue(host.runUntil(3_000) { dialogs().singleOrNull()?.dialog?.isShowing == true })
        // recreate() goes through the same destroy and restore as a rotation.
        dev.recreate()
        host.run(500)
        assertTrue(host.current is DevsupportActivity && host.current !== dev)
        // The restored dialog must be gone, leaving no SingleChoiceDialog among the new activity's
        // fragments.
        assertEquals(emptyList<SingleChoiceDialog>(), dialogs())
    }

    @Test
    fun canaryViewFromTheProfileTitleShowsTheVersions() {
        start()
        openMore()
        tap("Profil")
        assertTrue(host.runUntil(5_000) { shown(R.id.tvProfileTitle) })
        // The seventh quick tap opens the canary view.
        repeat(7) { host.tap(host.current.findViewById(R.id.tvProfileTitle)) }
        // single() fails if the dialog is missing or added twice; re-read on each call so later
        // checks see the live view.
        val canary = { (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EnableCanaryDialogFragment>().single().requireView() }
        assertTrue(host.runUntil(3_000) { (host.current as FragmentActivity).supportFragmentManager.fragments.any { it is EnableCanaryDialogFragment } })
        // Gives the dialog time to lay out, so isShown reflects its views.
        host.run(500)
        val shownInCanary = { id: Int -> canary().findViewById<View>(id).isShown }
        // Only the password field and its button show until the right password.
        assertTrue(shownInCanary(R.id.et_canary_password))
        assertFalse(shownInCanary(R.id.layoutCanaryView) || shownInCanary(R.id.enable_canary_switch) || shownInCanary(R.id.tv_canary_password_error))
        canary().findViewById<TextView>(R.id.et_canary_password).text = "wrong"
        host.tap(canary().findViewById(R.id.btn_submit_password))
        assertTrue(shownInCanary(R.id.tv_canary_password_error))
        assertFalse(shownInCanary(R.id.layoutCanaryView))
        // The fragment's own password constant unlocks the view.
        canary().findViewById<TextView>(R.id.et_canary_password).text = EnableCanaryDialogFragment.CANARY_PASSWORD
        host.tap(canary().findViewById(R.id.btn_submit_password))
        val text = { id: Int -> canary().findViewById<TextView>(id).text.toString() }
        // The build values load after unlocking, so the check waits for them before the other
        // fields are read.
        assertTrue(host.runUntil(5_000) { text(R.id.canary_track_build) == "Track value template 9c41d07e2" })
        assertTrue(shownInCanary(R.id.canary_track_build) && shownInCanary(R.id.enable_canary_switch))
        assertFalse(shownInCanary(R.id.et_canary_password))
        assertEquals("Track date template 2026-12-08T08:00:00Z", text(R.id.canary_track_from))
        assertEquals("Track value template 5755fa384", text(R.id.production_track_build))
        assertEquals("Track date template 2026-12-01T08:00:00Z", text(R.id.production_track_from))
    }

    /**
     * The stores are found by their shown names once the app API's list has loaded.
     */
    @Test
    fun storeFinderListsTheStoresFromTheAppApi() {
        signIn()
        host.launch(Intent(app, StoreFinder::class.java))
        assertTrue(host.runUntil(5_000) { shows("Butik Centrum") && shows("Butik Havn") })
    }

    @Test
    fun fakeIdpLoginStartsTheWebFlowAndClosesWhenItFinishes() {
        val login = host.launch(Intent(app, IDPFakeLoginActivity::class.java))
        val web = login.findViewById<WebView>(R.id.idpWebView)
        // The activity starts the web flow at once by loading the identity service's apps page for
        // this client.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://idp.example/apps?clientId=customer-program"))
        // A redirect carrying an id_token fragment ends the flow and finishes the activity.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://localhost/#id_token=abc")
        assertTrue(login.isFinishing)
    }

    // Deep links as MainActivity.handleExternalLink routes them.
    @Test
    fun deepLinksRouteByPathOrAction() {
        start("https://www.shop.example/leaflets")
        assertTrue(host.runUntil(20_000) { host.current is MainActivity && showing(CatalogsFragment::class.java) })
        val main = host.current as MainActivity
        val navbar = main.findViewById<BottomNavigationView>(R.id.viewNavbar)
        assertEquals(R.id.menu_navigation_leaflet, navbar.selectedItemId)
        // An action=leaflet link keeps the leaflet tab and stores the catalog id and page, the
        // page parsed to the Int 3, in AppSettings.
        main.handleExternalLink(Uri.parse("https://www.shop.example/plus?action=leaflet&catalog_id=C-9&catalog_page=3"))
        assertEquals(R.id.menu_navigation_leaflet, navbar.selectedItemId)
        assertEquals("C-9", AppSettings.deepLinkCatalogID)
        assertEquals(3, AppSettings.deepLinkCatalogPageNumber)

        // Routing goes by path, so the host does not matter: /home selects the home tab.
        main.handleExternalLink(Uri.parse("http://localhost/home"))
        assertEquals(R.id.menu_navigation_home, navbar.selectedItemId)

        // A nested path is joined, not split, and an unknown action only hides the spinner.
        main.findViewById<View>(R.id.viewProgressSpinner).visibility = View.VISIBLE
        // The spinner was forced visible just before, so its hiding shows the unknown action was
        // handled without leaving MainActivity.
        main.handleExternalLink(Uri.parse("https://www.shop.example/plus/gameScreen?action=unknown"))
        host.run(300)
        assertFalse(shown(R.id.viewProgressSpinner))
        assertTrue(host.current is MainActivity)
    }
}
