/*
 * Drives the app from a launcher start to a signed-in member's main screen, then taps each
 * bottom-navigation tab in turn. Sign-in, a default store and a disabled cookie-consent check are
 * set before launch so the splash screen can hand over to MainActivity. For each tab the test
 * checks a shown label matching the menu title, that the same activity stays current, and the
 * fragment class in the content container.
 */
package dk.sg.cp.features.common

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.sg.cp.AppSettings
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.features.catalogs.ui.CatalogsFragment
import dk.sg.cp.features.common.ui.SplashActivity
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.pricescanner.ui.PriceScannerFragment
import dk.sg.cp.features.receipts.ui.ReceiptsListFragment
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment as ShoppingListFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** A signed-in user's main screen, from the launcher: each bottom-navigation tab shows the screen the code puts for it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTabsTest : ProgramTest() {
    @Test
    fun eachTabShowsItsScreen() {
        signIn()
        // The scanner's store, as the store picker stores it.
        AppSettings.defaultPrepickedStore = CPStorePickerStore(name = "Butik Centrum", storeId = "1")
        // Keeps the cookie-consent step out of this launch; AppStartTest instead accepts the
        // consents through host.acceptConsents.
        AppSettings.shouldCheckForCookieConsent = false
        host.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
        // Waits up to 20 seconds for the splash screen to hand over; the extra second below lets
        // the main screen settle before its views are read.
        assertTrue(host.runUntil(20_000) { host.current is MainActivity })
        host.run(1_000)
        val main = host.current as MainActivity
        val navbar = main.findViewById<BottomNavigationView>(R.id.viewNavbar)
        // linkedMapOf keeps insertion order, so the tabs are tapped from leaflet to home.
        val screens = linkedMapOf<Int, Class<out Fragment>>(
            R.id.menu_navigation_leaflet to CatalogsFragment::class.java,
            R.id.menu_navigation_scan to PriceScannerFragment::class.java,
            R.id.menu_navigation_receipts to ReceiptsListFragment::class.java,
            R.id.menu_navigation_shoppinglist to ShoppingListFragmentV2::class.java,
            R.id.menu_navigation_home to OffersListFragment::class.java,
        )
        for ((item, screen) in screens) {
            val tab = navbar.findViewById<android.view.View>(item)
            val title = navbar.menu.findItem(item).title.toString()
            // Any shown TextView inside the tab whose text equals the menu item's title counts; a
            // missing or hidden label fails with the title in the message.
            assertTrue("tab '$title' not labelled", labels(tab).any { it.isShown && it.text.toString() == title })
            host.tap(tab)
            host.run(1_000)
            // A tab switch must swap fragments inside the same MainActivity, not start another
            // activity.
            assertSame(main, host.current)
            // An empty container gives null here, which never equals the expected class and so
            // fails.
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.viewContent)?.javaClass)
        }
    }

    /**
     * Collects every TextView in the subtree depth-first, subclasses such as buttons included;
     * other leaf views add nothing.
     */
    private fun labels(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { labels(view.getChildAt(it)) }
        else -> emptyList()
    }
}
