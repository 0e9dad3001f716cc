/*
 * Runs the main screen with the v2 bottom-navigation menu. Each tab tap changes the screen and
 * records the tapped id in the inherited stack, so back presses can re-highlight the previous tab.
 * Back handling chooses how to pop from the fragment currently in viewContent, and it ends by
 * selecting the leaflet tab whenever only the "CatalogsFragment" entry remains. Deep links pick a
 * tab from their path or their action query parameter. A store chosen in CPStoresListActivity
 * opens the scanner. Under the PL language the tab labels are shrunk and may wrap.
 */
package dk.sg.cp.features.common.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elrilix.sdk.publicationviewer.paged.PagedPublicationFragment
import dk.sg.cp.AppSettings
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.cards.ui.AddCardSuccessFragment
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.customerservice.ui.ArticleFragment
import dk.sg.cp.features.customerservice.ui.FAQFragment
import dk.sg.cp.features.customerservice.ui.VideoArticlesFragment
import dk.sg.cp.features.moneyback.ui.MoneyBackFragment
import dk.sg.cp.features.moneyback.ui.RefundFragment
import dk.sg.cp.features.offers.ImageViewFragment
import dk.sg.cp.features.offers.OffersDetailsFragment
import dk.sg.cp.features.shoppinglist.ui.ShoppingListShareFragment
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.features.web.ui.WebFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.S38Helper
import org.jetbrains.anko.singleLine

class MainActivityV2 : MainActivity() {

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing first makes the v2 menu replace any items already present instead of being
        // appended to them.
        binding.viewNavbar.menu.clear()
        binding.viewNavbar.inflateMenu(R.menu.main_bottom_navigation_v2)

        // Only PL reshapes the labels; every other language keeps the default tab text.
        when (Lang.fromStringValue(AppSettings.nettoAppLang)) {
            Lang.PL -> changeBottomBarText()
            else -> {}
        }
    }

    /**
     * textSize is read in pixels, but its setter takes sp, so the value goes through pxToDp first.
     * It then loses 10 percent, or 20 percent when BrandingUtil requires the special main
     * activity. Example: 42 px at scaled density 3.0 gives 14, then 14 - 1.4 = 12.6 sp.
     */
    private fun makeSmaller(num: Float): Float {
        val value = if (BrandingUtil.requiresSpecialMainActivity()) 0.2 else 0.1
        val pxToDp = pxToDp(num.toInt())
        return (pxToDp - (value * pxToDp)).toFloat()
    }

    private fun pxToDp(px: Int): Int {
        // Dividing by scaledDensity and then calling toInt truncates, so 40 px at density 3.0
        // gives 13, not 13.33.
        val density: Float = resources.displayMetrics.scaledDensity
        return (px / density).toInt()
    }

    private fun changeBottomBarText() {
        val menuMainNavigation = listOf(
            R.id.menu_navigation_leaflet,
            R.id.menu_navigation_find_store,
            R.id.menu_navigation_shoppinglist,
            R.id.menu_navigation_scan,
            R.id.menu_navigation_more,
        )

        // These three tabs may wrap to two centered lines. The leaflet and more labels are shrunk
        // but keep their single line.
        val singleLineLabels = listOf(
            R.id.menu_navigation_find_store,
            R.id.menu_navigation_shoppinglist,
            R.id.menu_navigation_scan
        )

        for (menuItem in menuMainNavigation) {
            // The non-null assertion throws if a listed id has no view in the navbar. The label
            // lookups use safe calls, so a missing label view is skipped.
            val view = binding.viewNavbar.findViewById<View>(menuItem)!!
            val textLabel = view.findViewById<TextView>(R.id.navigation_bar_item_large_label_view)
            textLabel?.let {
                it.textSize = makeSmaller(it.textSize)
            }

            view.findViewById<TextView>(R.id.navigation_bar_item_small_label_view)?.let {
                it.textSize = makeSmaller(it.textSize)
            }

            if (menuItem in singleLineLabels) {
                textLabel?.let {
                    it.singleLine = false
                    it.maxLines = 2
                    it.gravity = Gravity.CENTER
                }

                view.findViewById<TextView>(R.id.navigation_bar_item_small_label_view)?.let {
                    it.singleLine = false
                    it.maxLines = 2
                    it.gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun configure() {
        // The stack is cleared after the catalogs screen is shown, so tab history starts empty and
        // the first back presses reach the leaflet fallback in onBackPressed.
        navigateToTargetFragment()
        // clear stack
        stack.clear()
    }

    override fun navigateToTargetFragment() {
        showCatalogsMainFragment()
    }

    override fun onProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_navigation_find_store -> {
                // Each tab pushes its id before showing its screen. onBackPressed later removes
                // the second-to-last id to re-highlight the tab shown before.
                addToMyStack(stack.size, menuItem.itemId)
                showWeb(
                    S38Helper.getS38Url(),
                    getString(R.string.S40_BottomNavigationFindStoreTitle)
                )
                return true
            }
            R.id.menu_navigation_leaflet -> {
                addToMyStack(stack.size, menuItem.itemId)
                showCatalogsMainFragment()
                return true
            }
            R.id.menu_navigation_scan -> {
                // If default store has been already selected then show prices scanner otherwise show store list
                if (!AppSettings.defaultPrepickedStore.storeId.isNullOrEmpty()) {
                    addToMyStack(stack.size, menuItem.itemId)
                    showScannerFragment(true)
                } else {
                    // No id is pushed on this path; onActivityResult pushes the scan id once a
                    // store is picked.
                    showCPStoreListFragment()
                }
                return true
            }
            R.id.menu_navigation_more -> {
                addToMyStack(stack.size, menuItem.itemId)
                showMore(true)
                return true
            }
            R.id.menu_navigation_shoppinglist -> {
                addToMyStack(stack.size, menuItem.itemId)
                showShoppingListMainFragment(true)
                return true
            }
        }

        return false
    }

    override fun onBack() {
        onBackPressed()
    }

    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        // The navbar is made visible, and the flag recorded, on every back press, whatever
        // fragment is showing.
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val f: Fragment? = supportFragmentManager.findFragmentById(R.id.viewContent)
        try {
            when (f) {
                is ImageViewFragment -> {
                    supportFragmentManager.popBackStackImmediate()
                }
                is MoneyBackFragment, is RefundFragment -> {
                    // Each name pops that entry and everything above it, so the receipt and refund
                    // screens are removed together in one press.
                    supportFragmentManager.popBackStack("RECEIPTS_REFUND", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    supportFragmentManager.popBackStack("STACK_RECEIPT_DETAILS", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    supportFragmentManager.popBackStack("RECEIPTS_RECEIPTS", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                is AddCardSuccessFragment -> {
                    // The two pops remove the success screen and the entry beneath it.
                    supportFragmentManager.popBackStackImmediate()
                    supportFragmentManager.popBackStackImmediate()
                }
                is OffersDetailsFragment -> {
                    // These two screens are left by selecting their tab instead of popping, so the
                    // tab's own screen is shown again.
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                }
                is ShoppingListShareFragment -> {
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
                }
                is FAQFragment -> {
                    supportFragmentManager.popBackStackImmediate()
                }
                is ArticleFragment -> {
                    supportFragmentManager.popBackStackImmediate()
                }
                is VideoArticlesFragment -> {
                    supportFragmentManager.popBackStackImmediate()
                }
                is WebFragment -> {
                    supportFragmentManager.popBackStackImmediate()
                }
                else -> {
                    // With one back-stack entry or none, nothing is popped and the leaflet tab is
                    // selected instead.
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        if (f is PagedPublicationFragment) {
                            // Errors from popping the publication viewer are logged and swallowed,
                            // so the tab highlight below is still updated.
                            try {
                                supportFragmentManager.popBackStackImmediate()
                            } catch (ex: Throwable) {
                                EventLogger.logError(ex)
                            }
                        } else {
                            supportFragmentManager.popBackStackImmediate()
                        }
                        if (supportFragmentManager.backStackEntryCount == 1 &&
                            supportFragmentManager.getBackStackEntryAt(0).name == "CatalogsFragment"
                        ) {
                            binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                        } else {
                            try {
                                // removeAt(size - 2) drops the previous tab's id and checks that
                                // item. Example: stack [leaflet, scan, more] highlights scan and
                                // leaves [leaflet, more]. With fewer than two ids, the
                                // IndexOutOfBoundsException path selects the leaflet tab.
                                val item =
                                    binding.viewNavbar.menu.findItem(stack.removeAt(stack.size - 2))
                                if (item.itemId != R.id.menu_navigation_leaflet) {
                                    // Highlight menu in bottom navigation bar
                                    item.isChecked = true
                                }
                            } catch (ex: IndexOutOfBoundsException) {
                                // Highlight the leaflet menu if it's not highlighted
                                if (binding.viewNavbar.selectedItemId != R.id.menu_navigation_leaflet) {
                                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                                }
                            }
                        }
                    } else {
                        binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    }
                }
            }
        } finally {
            // This runs even when a branch throws. The popBackStack calls in the receipt branch
            // are asynchronous, so after that branch this count is still the count before those
            // pops.
            if (supportFragmentManager.backStackEntryCount == 1 &&
                supportFragmentManager.getBackStackEntryAt(0).name == "CatalogsFragment"
            ) {
                binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
            }
        }
    }

    @SuppressLint("RestrictedApi", "MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code CP_REQ_CODE returns from store selection. The chosen store is saved, and the
        // scanner opens as if the scan tab had been tapped.
        if (requestCode == CPStoresListActivity.CP_REQ_CODE && resultCode == RESULT_OK) {
            saveDefaultPrepickedStore(data)

            // The scan id is pushed just as a tab tap would push it, so back from the scanner
            // restores the previous highlight.
            addToMyStack(stack.size, R.id.menu_navigation_scan)
            showScannerFragment(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun handleHomeExternalLink() {
        // do nothing and override default implementation
    }

    override fun handleExternalLink(deepLink: Uri?) {

        // check whether the link has the /shareShoppingList path or action
        deepLink?.path?.let { path ->
            val action = path
                .replace("/", "")
                .lowercase()

            // Slashes are stripped and the case is ignored, so "/shareShoppingList/" becomes
            // "shareshoppinglist" and still matches. A link without that path can match through
            // action=shareShoppingList instead.
            if ("shareShoppingList".equals(action, true)) {
                binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist

                handleMergeShoppingListLink(deepLink)
            } else if ("shareShoppingList".equals(deepLink.getQueryParameter("action"), true)) {
                binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist

                handleMergeShoppingListLink(deepLink)
            }
        }

        // switch tab according to the action query parameter
        deepLink?.getQueryParameter("action")?.let { action ->
            if (!action.isNullOrBlank()) {
                // This match is case-sensitive. For action=shareShoppingList it reaches else and
                // only hides the spinner, after the block above has already selected the shopping
                // list tab. A blank action skips this block entirely.
                when (action) {
                    "shoppingList" -> {
                        binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
                    }
                    "moreMenu" -> {
                        binding.viewNavbar.selectedItemId = R.id.menu_navigation_more
                    }
                    "leaflet" -> {
                        binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    }
                    "priceScanner" -> {
                        binding.viewNavbar.selectedItemId = R.id.menu_navigation_scan
                    }
                    else -> {
                        binding.viewProgressSpinner.setVisible(false)
                    }
                }
            }
        }
    }
}
