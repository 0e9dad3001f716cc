package dk.sg.cp.features.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.api.CPStatusResult
import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PermissionUtils
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import sdk.QuitCPSAGEvent

open class MainActivity : BaseActivity<ActivityOffersBinding>(),
        ShoppingListPresenterView, MorePresenterView, CardsListPresenterView,
        UserProfilePresenterView, NewsFeedPresenterView,
        StoresPresenterView, LeafletItemsPresenterView, SuggestionPresenterView,
        SearchFiltersPresenterView, MBOPresenterView {

    private val stack = mutableListOf<Int>()

    private var shoppingListItemsCount = 0

    private var lock = false

    private var isLeadToSAG: Boolean = false

    private var isLoginHintModeEnabled: Boolean = false

    private var shoppingListCounterView: ViewGroup? = null

    private var previousItemSelectedItem: Int = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitCPSAGEvent(event: QuitCPSAGEvent) {
        // The navbar change is posted to the main dispatcher even though the subscriber already
        // runs on the main thread, so it runs after the current event dispatch. Headless mode
        // returns to home; otherwise the scan tab is reselected.
        GlobalScope.launch(Dispatchers.Main) {
            binding.viewNavbar.selectedItemId =
                if (event.headlessMode) R.id.menu_navigation_home
                else   R.id.menu_navigation_scan
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10001) {
            Log.d("REZ", "data: $data")
        } else if (requestCode == 101 && resultCode == 0) {
            // Result code 0 is RESULT_CANCELED, so leaving request 101 that way opens the add-card
            // screen in direct-add mode.
            startActivity<AddCardActivity>(
                "DIRECT_ADD" to true
            )
        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                saveDefaultPrepickedStore(data)
                // The scan tab is pushed onto the top of the stack before the scanner is shown
                // with a reset, so that entry survives the reset.
                addToMyStack(stack.size, R.id.menu_navigation_scan)
                showScannerFragment(true) // reset stack
            } else {
                // Without a store picked (result not OK), the navbar falls back to the home tab.
                binding.viewNavbar.selectedItemId =
                    R.id.menu_navigation_home
            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            saveDefaultPrepickedStore(data)
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("REZ", "Activity.RESULT_OK")
                // A missing or zero "menuItem" extra means no tab was requested, so the cards
                // screen (or add-card flow) is shown instead.
                val menuItemRes = data?.getIntExtra("menuItem", 0) ?: 0
                if (menuItemRes != 0) {
                    binding.viewNavbar.selectedItemId = menuItemRes
                } else {
                    showCardsOrAddCard()
                }
                // Content is made visible 200 ms after the tab switch is requested, the same delay
                // used in the cancel branch and in onNewIntent.
                binding.viewContent.postDelayed({
                    binding.viewContent.visibility = View.VISIBLE
                }, 200)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A value of -1 means there is no previous tab to restore, and the navbar is left
                // as it is.
                if (previousItemSelectedItem != -1) {
                    binding.viewNavbar.selectedItemId = previousItemSelectedItem
                }
                binding.viewContent.postDelayed({
                    binding.viewContent.visibility = View.VISIBLE
                }, 200)
            }
            // The login-hint flags are cleared before acting on them, so the SAG enroll load and
            // start screen run at most once per result with code 1001, whether it was OK or
            // cancelled.
            if (isLoginHintModeEnabled) {
                isLoginHintModeEnabled = false
                cardListPresenter.loadCardsForSAGEnroll()
                if (isLeadToSAG) {
                    isLeadToSAG = false
                    openSagStartScreen(false)
                }
            }
        } else if (requestCode == 1010) {
            if (PermissionUtils.isLocationPermissionGranted(this)) {
                AppSettings.locationPermissionDenied = false
            }
        } else {
            // Only request codes not handled above reach the base implementation.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initDeepLinkHandler(intent)

        // Home is selected first and then pushed onto the stack; a "menuItem" extra in the same
        // intent then overrides the selected tab.
        val mainPage = intent.getBooleanExtra("show_main_page", false)
        if (mainPage) {


            binding.viewNavbar.selectedItemId = R.id.menu_navigation_home

            stack.add(stack.size, R.id.menu_navigation_home)
        }
        val menuItemRes = intent.getIntExtra("menuItem", 0)
        if (menuItemRes != 0) {
            binding.viewNavbar.selectedItemId = menuItemRes
            binding.viewContent.postDelayed({
                binding.viewContent.visibility = View.VISIBLE
            }, 200)
        }
    }

    override fun onMenuLoaded(data: List<CPMenuItem>) {
        // The first menu item whose link key starts with "storeFinder" (ignoring case) supplies
        // the URL; if none matches, the setting becomes an empty string.
        AppSettings.storeFinderURL =
                data
                    .firstOrNull { it.linkKey?.startsWith("storeFinder", true) ?: false }
                    ?.webviewUrl ?: ""
    }

    override fun onMenuLoadError(err: Throwable) {
        showError(err)
    }

    override fun onGetItemsCount(count: Int) {
        // Negative counts are clamped to zero before being stored, so the badge never shows a
        // value below 0.
        shoppingListItemsCount = max(0, count)
        AppSettings.shoppingListItemCount = shoppingListItemsCount
        if (shoppingListCounterView == null) {
            return
        }

        val targetView = binding.viewNavbar.findViewById<ViewGroup>(R.id.menu_navigation_shoppinglist)
        shoppingListCounterView?.findViewById<TextView?>(R.id.counter)?.let { textView ->
            textView.text = AppSettings.shoppingListItemCount.toString()
            // Text size and font depend on branding flags; the checks run in order, so the first
            // true flag picks the font.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (BrandingUtil.isShowLangPicker) 8f else 7f)
            textView.typeface = when {
                BrandingUtil.isAnimationSupported -> getFont(this, "fotex_regular")
                BrandingUtil.isShowClubs -> getFont(this, "bilkabeta_regular")
                else -> getFont(this, "gentonanetto_light")
            }

        }
        // The non-null assertion holds because the null case returned above; the counter view is
        // attached only once, so later count updates just refresh its text.
        if (targetView.indexOfChild(shoppingListCounterView!!) == -1) {


            val size = resources.getDimensionPixelSize(R.dimen.check_mark_size)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL or Gravity.TOP
            )

            // Offsetting by half the check-mark size in both directions puts the badge toward the
            // top end of the navbar item.
            params.marginStart = size / 2
            params.topMargin = size / 2

            targetView.addView(shoppingListCounterView, params)
        }

    }

    /**
     * Looks up a font resource by name at runtime. Typeface.DEFAULT is returned when the name has
     * no resource, when loading yields null, or when loading throws.
     */
    private fun getFont(context: Context, fontName: String): Typeface {
        return try {
            val resourceId = context.resources.getIdentifier(
                fontName,
                "font",
                context.packageName
            )

            if (resourceId != 0) {
                ResourcesCompat.getFont(context.applicationContext, resourceId) ?: Typeface.DEFAULT
            } else {
                Log.w("FontManager", "Font $fontName not found, using system default")
                Typeface.DEFAULT
            }
        } catch (e: Exception) {
            Log.e("FontManager", "Error loading font $fontName: ${e.message}")
            Typeface.DEFAULT
        }
    }

    override fun onUnsubscribeSuccess(result: CPStatusResult) {
        super.onUnsubscribeSuccess(result)
        // On any status other than "success", the shared-list settings are kept and no toast is
        // shown.
        if ("success" == result.status) {
            AppSettings.sharedShoppingListUUID = null
            AppSettings.shareCode = null
        } else {
            return
        }
        App.toast(getString(R.string.S54_Unsubscribe_Info))
        // update shopping list
        val fragment = (getShoppingListFragment() as? ShoppingListFragment)
        // Only a visible shopping list fragment reconnects its feed.
        if (fragment != null && fragment.isVisible) {
            fragment.reconnectShoppingListFeed()
        }
    }

    override fun onShoppingListUnsubscribeError(error: Throwable) {
        super.onShoppingListUnsubscribeError(error)
        App.toast(getString(R.string.unexpected_error_generic_text))
    }

    override fun onSubscribeSuccess(result: CPStatusResult, incomingListUUID: String?, incomingShareCode: String?) {
        super.onSubscribeSuccess(result, incomingListUUID, incomingShareCode)

        // On a failed status nothing is stored or shown.
        if ("success" == result.status) {
            AppSettings.sharedShoppingListUUID = incomingListUUID
            AppSettings.shareCode = incomingShareCode
            // update shopping list
            val fragment = (getShoppingListFragment() as? ShoppingListFragment)
            if (fragment != null && fragment.isVisible) {
                fragment.reconnectShoppingListFeed()
            }
            showUndoShareToast()
            return
        }
    }

    override fun onShoppingListSubscribeError(error: Throwable) {
        super.onShoppingListSubscribeError(error)

        (error as? ApiException).let {
            // A shared list that no longer exists gets an explanatory dialog instead of the
            // generic toast; the return skips that toast.
            if (it?.errorName == "SharedListDoesNotExist") {
                val dialog = CommonYesNoDialog().apply {
                    // Each dialog text comes from the translation lookup when Weblate screens are
                    // enabled, and from string resources otherwise.
                    titleStr = if (BrandingUtil.isWeblateScreen) {
                        getTranslationValue("S57_Title")
                    } else {
                        this@MainActivity.getString(R.string.S57_Title)
                    }
                    messageStr = if (BrandingUtil.isWeblateScreen) {
                        getTranslationValue("S57_Message")
                    } else {
                        this@MainActivity.getString(R.string.S57_Message)
                    }
                    confirmButtonStr = if (BrandingUtil.isWeblateScreen) {
                        getTranslationValue("S57_Confirm")
                    } else {
                        this@MainActivity.getString(R.string.S57_Confirm)
                    }
                    isCancelBtnVisible = false
                    onConfirm = {
                        dismissAllowingStateLoss()
                    }
                }
                // showNow adds the dialog synchronously.
                dialog.showNow(supportFragmentManager, null)
                return
            }
        }

        App.toast(getString(R.string.unexpected_error_generic_text))
    }


    override fun onLoadForClubs(result: CPUserProfileResult) {
        if (result.cards.isNotEmpty()) {
            showClubSettings()
        } else {
            showRegisterCard()
        }
        // The lock is released only after the screen choice is made.
        lock = false
    }

    override fun onLoadForCards(result: CPUserProfileResult) {
        if (AppSettings.hasCards) {
            showCards()
        } else {
            startAddCard()
        }
        lock = false
    }

    override fun onLoadForCoupons(result: CPUserProfileResult, couponFilter: CouponFilter?) {
        // With the language picker shown and German selected, coupons are listed even when the
        // user has no cards.
        if (BrandingUtil.isShowLangPicker && AppSettings.nettoAppLang == Lang.DE.code){
            showCouponsList(couponFilter)
        }else {
            if (AppSettings.hasCards) {
                showCouponsList(couponFilter)
            } else {
                showRegisterCard()
            }
        }
        lock = false
    }

    override fun memberSettingsUpdated(settings: CPMemberSettings) {
        super.memberSettingsUpdated(settings)


        val fragment = getFragment("OffersListFragment")

        if (fragment is OffersListFragment) {
            // Membership offer visibility is pushed only to a visible offers fragment.
            if (fragment.isVisible) {
                fragment.updateMembershipOffersVisibility(settings.showMembershipOffers())
            }
        }
    }
}
