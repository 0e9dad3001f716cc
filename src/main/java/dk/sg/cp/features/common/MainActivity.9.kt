package dk.sg.cp.features.common

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.cards.ui.RegisterCardInfoSheetFragment
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.common.ui.SelectMenuItemBottomDialog
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.OffersDetailsFragment
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.offers.ui.SignupBottomSheetDialogFragment
import dk.sg.cp.features.pricescanner.ui.PriceScannerFragment
import dk.sg.cp.features.pricescanner.ui.widgets.SignupScannerBottomSheetDialogFragment
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.sdk.SAGSDKWrapper
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

open class MainActivity :
    BaseActivity<ActivityOffersBinding>(),
    ShoppingListPresenterView,
    MorePresenterView,
    CardsListPresenterView,
    UserProfilePresenterView,
    NewsFeedPresenterView,
    StoresPresenterView,
    LeafletItemsPresenterView,
    SuggestionPresenterView,
    SearchFiltersPresenterView,
    MBOPresenterView {

    private var checkPriceScreenWithSagInProgress = false

    private var lastNavbarVisibilityStatus = false

    // Navigation bar item ids in the order they were selected
    private val stack: MutableList<Int> = mutableListOf()

    private companion object {

        // Waits 200 ms after ACTION_DOWN before starting the icon animation, giving the
        // StateListDrawable time to switch to its pressed state, whose current drawable is the
        // AnimatedVectorDrawable. If the icon is not a StateListDrawable, or its current state is
        // not animated, nothing starts.
        private fun onTouchStartAnimateIcon(
            tabBar: ViewGroup,
            tabBarItem: View,
            overlayTouchView: View,
            ev: MotionEvent,
            ): Boolean {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                tabBar.postDelayed(200) {

                    val view = tabBarItem.findViewById<ImageView?>(R.id.navigation_bar_item_icon_view)
                    val drawable: (StateListDrawable)? = view?.run { (drawable as? StateListDrawable) }
                    (drawable?.run {
                        current as? AnimatedVectorDrawable
                    })?.start()

                }
                // Returns false on every event so the touch still reaches the tab bar item and
                // selection works as usual.
                return false
            }
            return false
        }

    }

    /**
     * Keeps each navbar item id at most once in the stack, with the most recently selected item
     * last. A repeated id that is not already at the requested index is moved to the end. For
     * stack [home, leaflet] and addToMyStack(5, home), the result is [leaflet, home].
     */
    protected fun addToMyStack(id: Int, menuId: Int) {
            if (stack.contains(menuId)) {
                if (id != stack.indexOf(menuId)) {
                    stack.remove(menuId)
                    stack.add(stack.size, menuId)
                } else {
                    // The id is already at this index, so the set writes the same value back and
                    // the order is unchanged.
                    stack.set(id, menuId)
                }
            } else stack.add(id, menuId)
        }

    private fun getTop(): Fragment? = supportFragmentManager.findFragmentById(R.id.viewContent)

    /**
     * Lets the visible fragment consume a navbar tap first. This only happens when the fragment
     * opts in through supportsHandleBottomNavigation. A true result means the tap is fully
     * handled.
     */
    protected open fun onPreProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
            val top = getTop()
            if (top is BaseFragment<*>) if (top.supportsHandleBottomNavigation) {
                val processed = top.onMenuItemClicked(menuItem.itemId)
                if (processed) return true
            }
            return false
        }

    protected open fun onProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
            // Returns true for every item this class handles and false otherwise. The scan item
            // never goes through addToMyStack here; the handlers it calls add it only when the
            // scanner actually opens.
            return when (menuItem.itemId) {
                R.id.menu_navigation_scan -> {
                    if (AppSettings.isLoggedIn && AppSettings.isScanAndGoFeatureAvailable) handleOpenCheckPriceScreenWithSag(menuItem.itemId) else handleOpenCheckPriceScreen(menuItem.itemId)
                    true
                }
                R.id.menu_navigation_home -> {
                    addToMyStack(stack.size, menuItem.itemId)
                    showOffersMainFragment()
                    // Reads the top fragment after showOffersMainFragment has replaced it. Tapping
                    // home while on offers first closes an active search, and otherwise scrolls
                    // the list to the top.
                    val top = getTop()
                    if (top is OffersListFragment) if (top.isSearchActive) top.onBackPressed() else top.scrollToTop()
                    true
                }
            R.id.menu_navigation_leaflet -> {
                    addToMyStack(stack.size, menuItem.itemId)
                    showCatalogsMainFragment()
                    true
                }
                R.id.menu_navigation_receipts -> {
                    addToMyStack(stack.size, menuItem.itemId)
                    showReceiptsFragment(true)
                    true
                }
                R.id.menu_navigation_shoppinglist -> {
                    addToMyStack(stack.size, menuItem.itemId)
                    showShoppingListMainFragment(true)
                    true
                }
            else -> false
        }
    }

    private fun handleOpenCheckPriceScreen(itemId: Int) {
        // The scanner needs a prepicked store. With no store id, null or empty, the store picker
        // opens instead and nothing is added to the stack.
        if (AppSettings.defaultPrepickedStore.storeId.isNullOrEmpty())
            showCPStoreListFragment()
        else {
            addToMyStack(stack.size, itemId)
            showScannerFragment(true)
        }
    }

    private var previousItemSelectedItem = 0

    private fun handleOpenCheckPriceScreenWithSag(itemId: Int) {
        // Branch order matters. An active basket in the supported branding goes straight to the
        // enrol check, before the selection popup is considered.
        when {
            (BrandingUtil.isShowClubs || BrandingUtil.isAnimationSupported) && SAGSDKWrapper.hasActiveBasket() -> openSagUserEnrolCheck(itemId)
            AppSettings.cpSettings.isShowS201Popup -> {
                // Guards against opening the popup twice from repeated taps. The flag is cleared
                // only when the dialog is dismissed.
                if (checkPriceScreenWithSagInProgress) return
                checkPriceScreenWithSagInProgress = true
                val dialog = SelectMenuItemBottomDialog()
                    .apply {
                        // Remembers the selected navbar item so that cancelling the popup can
                        // restore it instead of leaving scan highlighted.
                        previousItemSelectedItem = this@MainActivity.binding.viewNavbar.selectedItemId
                        onConfirm = {
                            when (it) {
                                SelectMenuItemBottomDialog.SelectMenuItem.SAG -> {
                                    if (!AppSettings.isLoggedIn) showSignupSagDialog() else openSagUserEnrolCheck(itemId)
                                }
                                else -> handleOpenCheckPriceScreen(itemId)
                            }
                            dismiss()
                        }
                        onCancelled = { this@MainActivity.binding.viewNavbar.selectedItemId = previousItemSelectedItem }
                    }
                // showNow commits the dialog synchronously, so it exists before the dismiss
                // listener is attached on the next line.
                dialog.showNow(supportFragmentManager, null)
                dialog.setOnDismissListener { checkPriceScreenWithSagInProgress = false }
            }
            else -> handleOpenCheckPriceScreen(itemId)
        }
    }

    private fun openSagStartScreen(forHeadlessModeOnly: Boolean) {
        // An empty access token counts as logged out, and the logout dialog is shown instead of
        // the scanner.
        if (AppSettings.getAccessToken().isNotEmpty()) {
            // logado
            SAGSDKWrapper.setUserEmail(JwtUtil.getUserEmail())
            // Stores the current navbar item before the scanner screen opens under request code
            // 1001.
            previousItemSelectedItem = binding.viewNavbar.selectedItemId
            SAGSDKWrapper.openScannerScreen(this, 1001)
            // armFirstCpLaunchMode is skipped when forHeadlessModeOnly is true.
            if (!forHeadlessModeOnly) SAGSDKWrapper.armFirstCpLaunchMode()
        } else displayLogoutDialogForSag()
    }

    private fun showSignupSagDialog() {
        SignupScannerBottomSheetDialogFragment()
            .apply {
                onSignupNow = {
                    dismiss()
                    startActivity<CPLoginScreen>()
                    finish()
                }
                onSignupLater = { dismiss() }
            }
            .show(supportFragmentManager, "dsh")
    }

    /**
     * Consumes the saved target by clearing it before navigating, so it is applied only once. Any
     * value other than the price scanner's qualified name, including an empty one, opens offers.
     */
    protected open fun navigateToTargetFragment() {
        val target = AppSettings.getLastFragment()
        AppSettings.setLastFragment("")
        if (target == PriceScannerFragment::class.qualifiedName) showPriceScannerFragment() else showOffersMainFragment()
    }

    private fun backFromAllOffersDetailScreens() {
        supportFragmentManager.apply {
            val top = findFragmentById(R.id.viewContent)
            // A details screen is popped one level. Otherwise the back stack pops to the entry
            // named "LIST", the one showOffersGrid adds, and keeps that entry.
            if (top is OffersDetailsFragment) back() else popBackStack("LIST", 0)
        }
    }

    protected fun showCatalogsMainFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        setFragment(fragmentFactory = getCatalogsFragment(), cotainerId = R.id.viewContent)
    }

    /**
     * Opens the store list as a separate activity for a result, with request code 6 by default, so
     * the navbar state is set before it launches.
     */
    protected fun showCPStoreListFragment(requestCode:Int=6) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        startActivityForResult(intentFor<CPStoresListActivity>(), requestCode)
    }

    /**
     * With resetStack, the scanner replaces the content through setFragment; otherwise it is added
     * under the tag "SCANNER". The navbar path always passes true.
     */
    protected fun showScannerFragment(resetStack: Boolean = false) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        if (resetStack) {
            setFragment(fragmentFactory = getPriceScannerFragment(), cotainerId = R.id.viewContent)
        } else {
            addFragment(fragment = getPriceScannerFragment(), cotainerId = R.id.viewContent, tag = "SCANNER",
                isAdd = true)
        }
    }

    private fun showCatalogPagesFragment(screenName: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = getCatalogPagesFragment(screenName),
            cotainerId = R.id.viewContent,
            tag = "CATALOG_PAGES",
            isAdd = true,
            animEnter = R.anim.slide_from_right_in,
            animExit = R.anim.slide_from_left_out,
            animPopEnter = R.anim.slide_from_left_in,
            animPopExit = R.anim.slide_from_right_out
        )
    }

    private fun showCatalogPageFragment(pageNumber: Int, screenName: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = catalogPageFragment(pageNumber, screenName),
            cotainerId = R.id.viewContent,
            tag = "CATALOG_PAGE",
            isAdd = true,
            animEnter = R.anim.slide_from_right_in,
            animExit = R.anim.slide_from_left_out,
            animPopEnter = R.anim.slide_from_left_in,
            animPopExit = R.anim.slide_from_right_out
        )
    }

    private fun showReceiptsFragment(resetStack: Boolean = false) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        if (resetStack) {
            setFragment(fragmentFactory = getReceiptsFragment(), cotainerId = R.id.viewContent)
        } else {
            addFragment(getReceiptsFragment(), R.id.viewContent, "RECEIPTS", isAdd = true)
        }
    }

    protected fun showShoppingListMainFragment(resetStack: Boolean = false) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        if (resetStack) {
            setFragment(fragmentFactory = getShoppingListFragment(), cotainerId = R.id.viewContent)
        } else {
            addFragment(getShoppingListFragment(), R.id.viewContent, "SHLIST", isAdd = true)
        }
    }

    private fun showOffersMainFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        // Every call counts as a launch, including each tap on the home tab.
        AppSettings.setLaunchCounter(AppSettings.getLaunchCounter() + 1)
        setFragment(fragmentFactory = getOffersFragment(), cotainerId = R.id.viewContent)
    }

    private fun showOffersGrid() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = getOffersGridFragment(),
            cotainerId = R.id.viewContent,
            tag = "LIST",
            isAdd = true,
            animEnter = R.anim.slide_from_right_in,
            animExit = R.anim.slide_from_left_out,
            animPopEnter = R.anim.slide_from_left_in,
            animPopExit = R.anim.slide_from_right_out
        )
    }

    private fun showRegisterCard() {
        RegisterCardInfoSheetFragment()
            .apply {
                onConfirm = {
                    dismiss()
                    startActivity<AddCardActivity>("DIRECT_ADD" to true)
                }
                onCancel = { dismiss() }
            }
            .show(supportFragmentManager, "dsh")
    }

    private fun showSignupSheet() {
        SignupBottomSheetDialogFragment()
            .apply {
                onSignupNow = {
                    dismiss()
                    startActivity<CPLoginScreen>()
                    finish()
                }
                onSignupLater = { dismiss() }
            }
            .show(supportFragmentManager, "dsh")
    }

    private fun showComebackVauchersList() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = comebackVauchersListFragment(),
            cotainerId = R.id.viewContent,
            tag = "STACK_COMEBACK_VAUCHERS_LIST",
            isAdd = true,
            animEnter = R.anim.slide_from_right_in,
            animExit = R.anim.slide_from_left_out,
            animPopEnter = R.anim.slide_from_left_in,
            animPopExit = R.anim.slide_from_right_out,
        )
    }

    private fun showCouponsList(couponFilter: CouponFilter) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = couponsListFragment(couponFilter),
            cotainerId = R.id.viewContent,
            tag = "COUPONS_LIST",
            isAdd = true,
            animEnter = R.anim.slide_from_right_in,
            animExit = R.anim.slide_from_left_out,
            animPopEnter = R.anim.slide_from_left_in,
            animPopExit = R.anim.slide_from_right_out,
        )
    }

    private fun showPunchCardList() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = getPunchCardListFragment(),
            cotainerId = R.id.viewContent,
            tag = "PUNCH_CARD_LIST",
            isAdd = true,
            animEnter = R.anim.slide_from_right_in,
            animExit = R.anim.slide_from_left_out,
            animPopEnter = R.anim.slide_from_left_in,
            animPopExit = R.anim.slide_from_right_out,
        )
    }

    private fun showPriceScannerFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        // Sets the selected navbar item to scan so the bar matches the scanner added below. That
        // assignment may itself go through the navbar selection handling.
        binding.viewNavbar.selectedItemId = R.id.menu_navigation_scan
        addFragment(fragment = getPriceScannerFragment(), cotainerId = R.id.viewContent, tag = "PRICE_SCANNE",
            isAdd = true)
    }
}
