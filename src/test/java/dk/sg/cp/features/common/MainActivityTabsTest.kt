package dk.sg.cp.features.common

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramHost
import dk.sg.cp.R
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.features.catalogs.ui.CatalogsFragment
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.pricescanner.ui.PriceScannerFragment
import dk.sg.cp.features.receipts.ui.ReceiptsListFragment
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment as ShoppingListFragmentV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** A signed-in user's main screen: each bottom-navigation tab shows the screen the code puts for it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTabsTest {
    private val host = ProgramHost()

    @Before
    fun signedIn() {
        LocalBackends.start()
        // Stored as the login flow stores the identity service's tokens; the scanner's store as the store picker stores it.
        val tokens = LocalBackends.idp.issueTokens()
        AppSettings.accessToken = tokens.getValue("access_token")
        AppSettings.refreshToken = tokens.getValue("refresh_token")
        AppSettings.userToken = tokens.getValue("id_token")
        AppSettings.defaultPrepickedStore = CPStorePickerStore(name = "Butik Centrum", storeId = "1")
    }

    @After
    fun tearDown() {
        host.close()
        stopKoin()
    }

    @Test
    fun eachTabShowsItsScreen() {
        val main = host.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        host.run(1_000)
        val navbar = main.findViewById<BottomNavigationView>(R.id.viewNavbar)
        val screens = linkedMapOf<Int, Class<out Fragment>>(
            R.id.menu_navigation_leaflet to CatalogsFragment::class.java,
            R.id.menu_navigation_scan to PriceScannerFragment::class.java,
            R.id.menu_navigation_receipts to ReceiptsListFragment::class.java,
            R.id.menu_navigation_shoppinglist to ShoppingListFragmentV2::class.java,
            R.id.menu_navigation_home to OffersListFragment::class.java,
        )
        for ((item, screen) in screens) {
            navbar.findViewById<android.view.View>(item).performClick()
            host.run(1_000)
            assertSame(main, host.current)
            assertEquals(screen, main.supportFragmentManager.findFragmentById(R.id.viewContent)?.javaClass)
        }
    }
}
