/*
 * Adds the app's bottom navigation bar and quit handling to the inherited login screen. EventBus
 * registration in onCreate is undone in onDestroy, and while registered, a QuitCPSAGEvent finishes
 * the activity. A tap on home, leaflet, receipts or shopping list opens MainActivity with the
 * tapped id under "menuItem" and closes this screen. Scan is already the current tab and does
 * nothing.
 */
package dk.sg.cp.features.common.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.telvetro.scanandgo.kt.screen.enroll.IdpLoginActivity
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sdk.QuitCPSAGEvent

class CPIdpLoginActivity : IdpLoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        val viewNavbar: BottomNavigationView = findViewById(R.id.viewNavbar)!!
        viewNavbar.selectedItemId = R.id.menu_navigation_scan
        viewNavbar.setOnNavigationItemSelectedListener { menuItem -> return@setOnNavigationItemSelectedListener onProcessNavbarMenuItem(menuItem) }
    }

    private fun onProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_navigation_home, R.id.menu_navigation_leaflet, R.id.menu_navigation_receipts, R.id.menu_navigation_shoppinglist -> {
                val intent = Intent(baseContext, MainActivity::class.java)
                // CLEAR_TOP removes any activities above an existing MainActivity in the task.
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

    /**
     * MAIN mode delivers the event on the UI thread, whichever thread posted it, so finish() runs
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitCPSAGEvent(event: QuitCPSAGEvent) {
        finish()
    }
}
