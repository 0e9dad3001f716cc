package dk.sg.cp.features.common

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.sg.cp.AppSettings
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.features.catalogs.ui.CatalogsFragment
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.pricescanner.ui.PriceScannerFragment
import dk.sg.cp.features.receipts.ui.ReceiptsListFragment
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment as ShoppingListFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** A signed-in user's main screen: each bottom-navigation tab shows the screen the code puts for it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTabsTest : ProgramTest() {
    @Test
    fun eachTabShowsItsScreen() {
        signIn()
        // The scanner's store, as the store picker stores it.
        AppSettings.defaultPrepickedStore = CPStorePickerStore(name = "Butik Centrum", storeId = "1")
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
