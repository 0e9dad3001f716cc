/*
 * Extends the inherited add-card screen so it also shows the app's bottom navigation bar with the
 * scan tab selected, and closes itself when a QuitCPSAGEvent arrives. onCreate registers with
 * EventBus and wires the bar, and onDestroy unregisters. Taps on the home, leaflet, receipts or
 * shopping list tabs hand control back to MainActivity with the tapped id and finish this screen.
 */
package dk.sg.cp.features.common.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.telvetro.scanandgo.kt.screen.card.AddCardActivity
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sdk.QuitCPSAGEvent

class CPAddCardActivity : AddCardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        val viewNavbar: BottomNavigationView = findViewById(R.id.viewNavbar)!!
        // The tab is selected before the listener is attached, so this pre-selection never reaches
        // onProcessNavbarMenuItem.
        viewNavbar.selectedItemId = R.id.menu_navigation_scan
        viewNavbar.setOnNavigationItemSelectedListener { menuItem -> return@setOnNavigationItemSelectedListener onProcessNavbarMenuItem(menuItem) }
    }

    /**
     * Returning true lets the bar show the tapped item. An unknown id returns false, so the
     * selection stays on scan.
     */
    private fun onProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_navigation_home, R.id.menu_navigation_leaflet, R.id.menu_navigation_receipts, R.id.menu_navigation_shoppinglist -> {
                val intent = Intent(baseContext, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("menuItem", menuItem.itemId)
                startActivity(intent)
                finish()
            }
            R.id.menu_navigation_scan -> { }
            else -> return false
        }
        return true
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitCPSAGEvent(event: QuitCPSAGEvent) {
        finish()
    }
}
