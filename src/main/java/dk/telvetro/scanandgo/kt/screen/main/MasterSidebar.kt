/*
 * Connects the scanner screen's navigation drawer to its sidebar view and routes sidebar choices
 * to the host activity. The constructor looks up the drawer and the sidebar view from the host and
 * locks the drawer closed. It also sets the sidebar's width and scrim colour, and hooks up the
 * click and close callbacks. The sidebar content is refreshed with update() both in open() and
 * whenever the drawer reports that it has opened. After release() the host is null, so host
 * actions do nothing, but the drawer can still be closed.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import dk.telvetro.scanandgo.kt.screen.catalog.CatalogsActivity
import dk.telvetro.scanandgo.kt.screen.news.AllNewsActivity
import dk.telvetro.scanandgo.kt.screen.receipt.ReceiptsActivity
import dk.telvetro.scanandgo.kt.screen.shoppinglist.ShoppingListActivity
import dk.telvetro.scanandgo.kt.screen.store.StoresActivity
import dk.telvetro.scanandgo.kt.screen.user.UserSettingsActivity
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import org.jetbrains.anko.startActivity

class MasterSidebar(private var host: ScannerActivity?) {

    /**
     * Both views are nullable because the host can be null or the lookup can fail, so every use
     * below is null-safe.
     */
    private val drawer: DrawerLayout?
    private val drawerView: MasterSidebarView?

    init {
        drawer = host?.findViewById(R.id.MainScan_Drawer)
        drawerView = host?.findViewById(R.id.MainScan_Sidebar)
        // The drawer starts locked closed, so swipe gestures cannot open it; open() can still show
        // it from code.
        lock(true)
        drawerView?.listener = { clicked(it) }
        drawerView?.closeListener = { close() }
        // The sidebar takes 7/8 of the screen width; for example, a 1080 px wide screen gives 1080
        // * 7 / 8 = 945 px.
        drawerView?.let { view ->
            view.layoutParams.width = (view.resources.displayMetrics.widthPixels.toFloat() * 7/8).toInt()
        }

        host?.let { drawer?.setScrimColor(ResourcesCompat.getColor(it.resources, R.color.sag_dialog_open_bg, null)) }
        // Refreshing on open also covers openings that do not go through open(), so the content is
        // current each time.
        drawer?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                this@MasterSidebar.drawerView?.update()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        })
    }

    fun lock(locked: Boolean) {
        drawer?.run {
            val lockMode = if (locked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
            setDrawerLockMode(lockMode)
        }
    }

    /**
     * The content is updated before the drawer opens, so stale data never slides in; update() runs
     * again once the drawer has opened.
     */
    fun open() {
        drawerView?.run {
            update()
            drawer?.openDrawer(this)
        }
    }

    private fun close() {
        drawerView?.let {
            drawer?.closeDrawer(it)
        }
    }

    /**
     * Maps a sidebar item's view id to an action; an id with no match does nothing, but the drawer
     * is still closed.
     */
    private fun clicked(id: Int) {
        try {
            when (id) {
                R.id.Sidebar_MenuReceipts -> host?.startActivity<ReceiptsActivity>()
                R.id.Sidebar_MenuNews -> host?.startActivity<AllNewsActivity>()
                R.id.Sidebar_MenuUser -> host?.startActivity<UserSettingsActivity>()
                R.id.Sidebar_MenuLogin -> {
                    startEnroll()
                }
                R.id.Sidebar_MenuLogout -> host?.showLogoutDialog()
                R.id.Sidebar_Settings -> {
                    host?.enableDevMode()
                }
                R.id.Sidebar_MenuLeaflets -> host?.startActivity<CatalogsActivity>()
                R.id.Sidebar_MenuSupportedStores -> host?.startActivity<StoresActivity>()
                R.id.Sidebar_MenuShoppingList -> host?.startActivity<ShoppingListActivity>()
                R.id.Sidebar_ShopName -> {
                    host?.showManualStoreDialog()
                }
            }
        } catch (ex: Exception) {
            AppLog.ex(LogCategory.Scan, ex)
        }

        // Closes by START gravity without animation, so the drawer is gone at once when the next
        // screen appears.
        drawer?.closeDrawer(Gravity.START, false)
    }

    /**
     * Starts the enroll activity.
     */
    private fun startEnroll(checkIdp: Boolean = true, prePaymentMode: Boolean = false): Boolean {
        // The first argument is always true here, and the result falls back to false once the host
        // has been released; clicked ignores the result.
        return host?.startEnroll(true, checkIdp, prePaymentMode) ?: false
    }

    /**
     * Only the host reference is dropped; the drawer and sidebar views stay referenced by this
     * object.
     */
    fun release() {
        this.host = null
    }

}
