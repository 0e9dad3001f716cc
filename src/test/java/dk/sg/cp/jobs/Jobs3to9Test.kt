package dk.sg.cp.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrilix.sdk.stub.LeafletServer
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramHost
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import java.io.File
import localserver.idp.TokenStore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** Jobs J3–J9 (issue 11), each reached from MainActivity as the start opens it for a signed-in member. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class Jobs3to9Test {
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

    /** Stores the identity service's tokens as the login flow does and opens the main screen. */
    private fun signedInMain() {
        val session = TokenStore.issue(TokenStore.userByEmail("anna@example.com")!!)
        AppSettings.accessToken = session.accessToken
        AppSettings.refreshToken = session.refreshToken
        AppSettings.userToken = session.idToken
        host.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        host.run(500)
    }

    private fun views(root: View = host.current.window.decorView): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun shown(text: String) = views().any { it is TextView && it.isShown && it.text.toString() == text }

    private fun waitFor(text: String) = assertTrue("'$text' not shown", host.runUntil(10_000) { shown(text) })

    private fun waitForFragment(name: String) =
        assertTrue("$name not shown", host.runUntil(10_000) { host.fragments().any { it.endsWith(".$name") } })

    /** Taps the text as a user does: the nearest view around it that takes clicks. */
    private fun tap(text: String) {
        var v: View? = views().first { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The view with this id in the row or card showing the text. */
    private fun inRow(text: String, id: Int): View? {
        var v: View? = views().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && v.findViewById<View>(id) == null) v = v.parent as? View
        return v?.findViewById(id)
    }

    private fun tapNav(itemId: Int) {
        host.current.findViewById<View>(itemId).performClick()
        host.run(300)
    }

    @Test
    fun j7LeafletTabListsTheStoresPublications() {
        val data = File.createTempFile("leaflets", ".json").apply {
            writeText(File("stubs/com/elrilix/sdk/stub/leaflets.json").readText().replace("store-1", "local-dealer"))
        }
        LeafletServer(data).use { server ->
            System.setProperty("leaflets.url", server.url)
            signedInMain()
            tapNav(R.id.menu_navigation_leaflet)
            waitForFragment("CatalogsFragment")
            assertTrue(host.runUntil(10_000) { views().any { it is TextView && it.isShown && "Week 50" in it.text } })
            assertTrue(views().none { it is TextView && it.isShown && "Other store" in it.text })
        }
        System.clearProperty("leaflets.url")
    }

    @Test
    fun j8OfferAddedFromHomeIsTickedAndRemovedOnTheShoppingList() {
        signedInMain()
        waitFor("Smør 250 g")
        inRow("Smør 250 g", R.id.viewBtnAddOffer)!!.performClick()
        host.run(1_000)
        tapNav(R.id.menu_navigation_shoppinglist)
        waitForFragment("ShoppingListFragment")
        waitFor("Smør 250 g")
        tap("Smør 250 g")
        assertTrue("not ticked", host.runUntil(5_000) { inRow("Smør 250 g", R.id.coverView)?.isShown == true })
        inRow("Smør 250 g", R.id.btnDecrease)!!.performClick()
        assertTrue(host.runUntil(5_000) { !shown("Smør 250 g") })
    }

    @Test
    fun j9ScanTabWithNoStorePickedAsksForOne() {
        signedInMain()
        tapNav(R.id.menu_navigation_scan)
        assertTrue(host.runUntil(5_000) { host.current is CPStoresListActivity })
    }
}
