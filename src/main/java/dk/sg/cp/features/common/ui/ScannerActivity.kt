/*
 * Extends the SDK scanner screen with the app's bottom navigation bar, a shopping-list counter
 * badge, an empty-cards dialog and TT2 tracking of scanned products. It registers with EventBus in
 * onCreate and unregisters in onDestroy; quit events close the screen and item-scanned events go
 * to sendItemToTT2. Picking any non-scan navbar item finishes the activity with RESULT_OK and the
 * item id in the "menuItem" extra. isSearchTappedCalled is shared between onCreate and
 * sendItemToTT2 so each instance reports onSearchTapped at most once.
 */
package dk.sg.cp.features.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomnavigation.BottomNavigationView

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.sdk.ScanAndGo
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.PermissionUtils
import dk.sg.cp.helpers.tt2.StoreManager
import dk.sg.cp.helpers.tt2.StoreState

import features.common.ui.EmptyCardsBottomDialog
import features.tt2.TT2Service

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sdk.QuitCPSAGEvent

/**
 * Scanner screen with the app's bottom navigation bar and TT2 tracking of scanned items.
 */
open class ScannerActivity : dk.telvetro.scanandgo.kt.screen.main.ScannerActivity() {
    /**
     * Filled in onCreate; setShoppingItemCount returns early while it is still null.
     */
    private var shoppingListCounterView: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so the bus does not keep this activity after it
        // is destroyed.
        EventBus.getDefault().register(this)

        // Just init it if user has already given the permission
        if (PermissionUtils.isLocationPermissionGranted(this)) {
            // only when in-store navigation is enabled
            if (AppSettings.cpSettings.isInStoreNavigationEnabled) {
                // Reported here only when location permission is granted and in-store navigation
                // is on; otherwise the first scan in sendItemToTT2 reports it.
                TT2Service.onSearchTapped { }
                isSearchTappedCalled = true
            }
        }

        // Inflated without a parent so setShoppingItemCount can attach it to the navbar item with
        // its own FrameLayout params.
        @SuppressLint("InflateParams")
        shoppingListCounterView = layoutInflater.inflate(R.layout.view_shopping_list_counter, null) as ViewGroup
        // The !! throws if the inherited layout has no viewNavbar.
        val viewNavbar = findViewById<BottomNavigationView>(R.id.viewNavbar)!!
        val menu = viewNavbar.menu
        setTranslations(menu)
        setShoppingItemCount(viewNavbar)

        // Set before the listener is attached, so marking scan as selected does not run
        // onProcessNavbarMenuItem.
        viewNavbar.selectedItemId = R.id.menu_navigation_scan
        viewNavbar.setOnNavigationItemSelectedListener { menuItem -> this.onProcessNavbarMenuItem(menuItem) }
        // Runs when payment is tried with no cards: the dialog's onNext either starts enrolment or
        // closes the screen.
        scannerFragment.onEmptyCardsOnPayment = {
            val emptyCardsBottomDialog = EmptyCardsBottomDialog().also { dialog ->
                dialog.onNext = {
                    dialog.dismissAllowingStateLoss()
                    if (Preferences.supportsExternalCardsManagement()) startEnroll(true, true)
                    else {
                        val data = Intent()
                        // 0 is sent instead of a navbar item id, so the caller can tell this exit
                        // apart from a navbar choice.
                        data.putExtra("menuItem", 0)
                        setResult(Activity.RESULT_OK, data)
                        finish()
                        // Zero animations make the screen close without a transition.
                        overridePendingTransition(0, 0)
                    }
                }
            }
            emptyCardsBottomDialog.showNow(supportFragmentManager, null)
        }

        ScanAndGo.scanAndGoModules.addModule(MyModule())
    }

    /**
     * Writes the current count into the badge and attaches the badge to the shopping-list item the
     * first time only.
     */
    private fun setShoppingItemCount(viewNavbar: BottomNavigationView) {
        if (shoppingListCounterView == null) return

        // set the counter with value
        shoppingListCounterView!!.apply {
            val navbarItem = viewNavbar.findViewById<ViewGroup>(R.id.menu_navigation_shoppinglist)!!
            findViewById<TextView>(R.id.counter)?.let {
                it.text = AppSettings.shoppingListItemCount.toString()
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
                it.typeface = ResourcesCompat.getFont(it.context, R.font.bilkabeta_regular)
            }

            // The badge is added only if it is not already a child, so later calls just update the
            // text without adding a second badge.
            if (navbarItem.indexOfChild(shoppingListCounterView) == -1) {
                val checkMarkSize = this@ScannerActivity.resources.getDimensionPixelSize(R.dimen.check_mark_size)
                val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                // Example: a check_mark_size of 20 px gives 10 px start and top margins.
                params.marginStart = checkMarkSize / 2
                params.topMargin = checkMarkSize / 2
                navbarItem.addView(shoppingListCounterView, params)
            }
        }
    }

    private fun setTranslations(menu: Menu) {
        menu.findItem(R.id.menu_navigation_home).title = getTranslationValue("S40_BottomNavigationHomeTitle")
        menu.findItem(R.id.menu_navigation_leaflet).title = getTranslationValue("S40_BottomNavigationNewsTitle")
        menu.findItem(R.id.menu_navigation_shoppinglist).title =
            getTranslationValue("S40_BottomNavigationShoppingListTitle")
        menu.findItem(R.id.menu_navigation_scan).title = getTranslationValue("S40_BottomNavigationScanTitle")
        menu.findItem(R.id.menu_navigation_receipts).title = getTranslationValue("S40_BottomNavigationReceiptsTitle")
    }

    /**
     * Returns true for scan, which stays on this screen, and for the four items that finish with
     * their id. Any other id returns false, so the navbar does not select it.
     */
    protected open fun onProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
        val data = Intent()
        data.putExtra("menuItem", menuItem.itemId)
        when (menuItem.itemId) {
            R.id.menu_navigation_scan -> {
            }
            R.id.menu_navigation_home,
            R.id.menu_navigation_shoppinglist,
            R.id.menu_navigation_leaflet,
            R.id.menu_navigation_receipts -> {
                setResult(Activity.RESULT_OK, data)
                finish()
                overridePendingTransition(0, 0)
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Set by whichever of onCreate or sendItemToTT2 calls onSearchTapped first.
     */
    private var isSearchTappedCalled = false

    companion object {
        /**
         * Held in the companion, so one lock is shared by every instance and initialisation is not
         * started twice at once.
         */
        private val initializationLock = Any()
    }

    /**
     * Finishes the activity when a quit event is posted.
     * @param event EventBus event requesting the termination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitCPSAGEvent(event: QuitCPSAGEvent) {
        finish()
    }

    /**
     * Runs on the main thread, so when TT2 is not yet initialised, sendItemToTT2 holds this thread
     * until initTT2 returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(InterruptedException::class)
    fun onItemScannedEvent(event: ItemScannedEvent) {
        sendItemToTT2(
            ean = event.ean,
            scanDate = event.scanDate,
            vikingStoreId = event.vikingStoreId,
        )
    }

    @Throws(InterruptedException::class)
    private fun sendItemToTT2(ean: String, scanDate: Date, vikingStoreId: Int) {
        println("Sending to TT2: EAN=$ean, StoreID=$vikingStoreId, Date=$scanDate")
        // When TT2 is already initialised, only the store state is checked before tracking.
        if (TT2Service.isTT2InitializationCompleted()) {
            // async
            when (val storeState = StoreManager.currentState) {
                is StoreState.LocationPermissionAllowedStoreSupported -> {
                    // Fire-and-forget on the IO dispatcher; the store id comes from the current
                    // store state, and the vikingStoreId argument is only printed.
                    CoroutineScope(Dispatchers.IO).launch {
                        TT2Service.onProductScanned(
                            storeId = storeState.store.vikingStoreId,
                            ean = ean,
                        )
                    }
                }
                else -> {}
            }
        } else {
            synchronized(initializationLock) {
                // Checked again inside the lock because another caller may have finished
                // initialisation while this one waited.
                if (!TT2Service.isTT2InitializationCompleted()) {
                    runBlocking {
                        TT2Service.initTT2()
                    }
                }
            }

            // call onSearchTapped only once
            if (!isSearchTappedCalled) {
                TT2Service.onSearchTapped { }
                isSearchTappedCalled = true
            }

            // Scans made outside a supported store, or without location permission, are not
            // tracked.
            when (val storeState = StoreManager.currentState) {
                // Only tracks if TT2 is initialized and the user is in a store that supports TT2
                is StoreState.LocationPermissionAllowedStoreSupported -> {
                    // Checked again because initTT2 may return without initialisation having
                    // completed.
                    if (TT2Service.isTT2InitializationCompleted()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            TT2Service.onProductScanned(
                                storeId = storeState.store.vikingStoreId,
                                ean = ean,
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
