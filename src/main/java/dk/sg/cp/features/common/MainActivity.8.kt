package dk.sg.cp.features.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.customerservice.ui.ArticleFragment
import dk.sg.cp.features.customerservice.ui.ChatFragment
import dk.sg.cp.features.customerservice.ui.FAQFragment
import dk.sg.cp.features.customerservice.ui.VideoArticlesFragment
import dk.sg.cp.features.gamification.ui.GamificationActivity
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.nettoexplainer.CPNettoExplainer
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.notifications.ui.NotificationSettingsFragment
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.ui.ReceiptsListFragment
import dk.sg.cp.features.receiptsexplainer.ui.NewReceiptsExplainerActivity
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.ui.ShoppingListLinkFragmentBtm
import dk.sg.cp.features.shoppinglist.ui.ShoppingListSignupBottomSheetDialogFragment
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.IntentUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

open class MainActivity : BaseActivity<ActivityOffersBinding>(),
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


    private var lastNavbarVisibilityStatus = true

    companion object

    private fun getReceiptsFragment(): ReceiptsListFragment {
        val fragment = ReceiptsListFragment()
        fragment.setOnReceiptSelected { showReceipt(it) }
        fragment.setOnStartReceiptExplainer {
            startActivity<NewReceiptsExplainerActivity>()
            overridePendingTransition(R.anim.slide_from_right_in, R.anim.empty_animation)
        }

        return fragment
    }

    private fun showReceipt(receipt: CPReceipt) {
        // The navbar is forced visible and the saved state updated together, so later code
        // restoring the navbar from lastNavbarVisibilityStatus stays in step with the screen.
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true

        val fragment = receiptDetailsFragment(receipt)

        // The shared element path uses a plain replace with back stack, while the other path goes
        // through addFragment with slide animations. Both use the same back stack name, so popping
        // "STACK_RECEIPT_DETAILS" works either way.
        if (AppSettings.allowSharedElementAnimationToS43) {
            fragment.sharedElementEnterTransition = DetailsTransition()
            fragment.enterTransition = Fade()
            val viewContent = supportFragmentManager.findFragmentById(R.id.viewContent)
            // The fragment currently in viewContent gets a fade exit so it fades while the details
            // fragment's shared elements move.
            viewContent?.exitTransition = Fade()
            fragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                    .beginTransaction()
                    .addToBackStack("STACK_RECEIPT_DETAILS")
                    .replace(
                            R.id.viewContent,
                            fragment
                    )
                    .commit()
        } else {
            addFragment(
                    fragment,
                    R.id.viewContent,
                    "STACK_RECEIPT_DETAILS",
                    true,
                    R.anim.slide_from_right_in,
                    R.anim.slide_from_left_out,
                    R.anim.slide_from_left_in,
                    R.anim.slide_from_right_out
            )
        }
    }

    private fun getNotificationSettingsFragment(): NotificationSettingsFragment {
        val fragment = NotificationSettingsFragment()
        return fragment
    }

    private fun getChatFragment(): ChatFragment {
        val fragment = ChatFragment()
        return fragment
    }

    private fun getFAQFragment(): FAQFragment {
        val fragment = FAQFragment()
        fragment.setOpenDetailsListener { name, content ->
            showArticle(name, content)
        }
        return fragment
    }

    private fun articleFragment(title: String, content: String): ArticleFragment {
        val fragment = ArticleFragment.newInstance(title, content)
        fragment.setCloseListener { onBack() }
        return fragment
    }

    private fun getVideoArticlesFragment(): VideoArticlesFragment {
        val fragment = VideoArticlesFragment()
        fragment.setOpenDetailsListener { name, url ->
            showWeb(url, name)
        }
        return fragment
    }

    protected open fun initDeepLinkHandler(intent: Intent) {
        // Deep link work starts on the IO dispatcher, so deepLinkHandlerCoroutine must switch to
        // the main thread itself before touching views.
        lifecycleScope.launch(Dispatchers.IO) {
            deepLinkHandlerCoroutine(intent, this@MainActivity)
        }
    }

    /**
     * Logged-out users get the signup sheet instead of the More menu, and the requested entry key
     * is dropped in that case.
     */
    private fun processMoreMenuLink(autoOpenLinkKey: String? = null) {
        if (AppSettings.isLoggedIn) {
            showMore(false, autoOpenLinkKey)
        } else {
            showSignupSheet()
        }
    }

    protected open fun handleExternalLink(deepLink: Uri?) {
        if (deepLink != null) {
            // Slashes are removed rather than split on, so a nested path such as "/a/b" becomes
            // the single token "ab" and only matches a case whose name is the joined text. A null
            // path leaves the link unhandled and the spinner is not hidden.
            val pathSegment = deepLink.path?.replace("/", "")?.toLowerCase(Locale.getDefault()) ?: return

            // Branches are tried top to bottom and the first match wins. Many cases accept either
            // the path or the "action" query parameter, so a link whose path and action name
            // different screens is routed by whichever case comes first here.
            when {
                "shareShoppingList".equals(pathSegment, true) || "shareShoppingList".equals(deepLink.getQueryParameter("action"), true) -> {
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
                    handleMergeShoppingListLink(deepLink)
                }
                "leaflets".equals(pathSegment, true) -> {
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                }
                "home".equals(pathSegment, true) -> {
                    handleHomeExternalLink()
                }
                "receiptsexplainer".equals(pathSegment, true) -> {
                    startActivity<NewReceiptsExplainerActivity>()
                    overridePendingTransition(R.anim.slide_from_right_in, R.anim.empty_animation)
                }
                "nettoexplainer".equals(pathSegment, true) -> {
                    startActivity<CPNettoExplainer>()
                    overridePendingTransition(R.anim.slide_from_right_in, R.anim.empty_animation)
                }
                // This is a substring match, not an equality test, so any path containing
                // "storefinder" in any case opens the store finder web page.
                pathSegment.contains("storeFinder", true) -> {
                    showWeb(AppSettings.storeFinderBannersURL, getString(R.string.S40_BottomNavigationFindStoreTitle))
                }
                "gameScreen".equals(pathSegment, true) -> {
                    startActivity<GamificationActivity>()
                }
                "poffersList".equals(pathSegment, true) || "poffersList".equals(deepLink.getQueryParameter("action"), true) -> {
                    // Brands that need a special main activity send personal offer links to the
                    // home tab instead of loading coupons.
                    if (BrandingUtil.requiresSpecialMainActivity()) {
                        handleHomeExternalLink()
                    } else {
                        if (AppSettings.isLoggedIn) {
                            userProfilePresenter.loadProfileForCoupons(CouponFilter.NONE)
                        } else {
                            showSignupSheet()
                        }
                    }

                }
                "clubSettings".equals(pathSegment, true) || "clubSettings".equals(deepLink.getQueryParameter("action"), true)
                        || "wineclub".equals(pathSegment, true) || "wineclub".equals(deepLink.getQueryParameter("action"), true)
                        || "billies-bedste-boerneklub".equals(pathSegment, true) || "billies-bedste-boerneklub".equals(deepLink.getQueryParameter("action"), true)
                -> {
                    if (AppSettings.isLoggedIn) {
                        userProfilePresenter.loadProfileForClubs()
                    } else {
                        showSignupSheet()
                    }
                }
                "notificationSettings".equals(pathSegment, true) || "notificationSettings".equals(deepLink.getQueryParameter("action"), true) -> {
                    val intent = IntentUtil.pushNotificationSettingsIntent(applicationContext)
                    // Some devices have no screen for the settings intent, so the start is guarded
                    // and the failure is shown as an error rather than crashing.
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        showError(e)
                    }
                }
                "moreMenu".equals(deepLink.getQueryParameter("action"), true) -> processMoreMenuLink()
                "moreMenu-faq".equals(deepLink.getQueryParameter("action"), true) -> processMoreMenuLink("faq")
                "moreMenu-chat".equals(deepLink.getQueryParameter("action"), true) -> processMoreMenuLink("chat")
                "moreMenu-membershipBarcode".equals(deepLink.getQueryParameter("action"), true) -> processMoreMenuLink("memberBarcode")
                "moreMenu-cards".equals(deepLink.getQueryParameter("action"), true) -> processMoreMenuLink("paymentCards")
                "moreMenu-profile".equals(deepLink.getQueryParameter("action"), true) -> processMoreMenuLink("profileInfo")

                "receipts".equals(deepLink.getQueryParameter("action"), true) -> {
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
                }
                "priceScanner".equals(deepLink.getQueryParameter("action"), true) -> {
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_scan
                }
                "shoppingList".equals(deepLink.getQueryParameter("action"), true) -> {
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
                }
                "leaflet".equals(deepLink.getQueryParameter("action"), true) -> {
                    // Both the raw query text check and the parsed parameter check are needed
                    // before the catalog is stored. AppSettings is only updated when both values
                    // exist, so a link with just one of them still opens the leaflet tab at its
                    // default page.
                    if (deepLink.query?.contains("catalog_id") == true && deepLink.query?.contains("catalog_page") == true) {
                            val catalog_id = deepLink.getQueryParameter("catalog_id")
                            val catalog_page = deepLink.getQueryParameter("catalog_page")
                            if ((catalog_id != null) && (catalog_page != null)) {
                                // These settings are only written here, not consumed. The leaflet
                                // tab selected below is expected to read them when it shows, so
                                // they must be set before the tab changes.
                                AppSettings.catalogInDeepLink = true
                                AppSettings.deepLinkCatalogID = catalog_id
                                // The page value is parsed as a decimal integer, for example "3"
                                // gives page 3.
                                AppSettings.deepLinkCatalogPageNumber = catalog_page.toInt()
                            }
                    }
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                }
                "comebackVouchers".equals(deepLink.getQueryParameter("action"), true) -> {
                    if (AppSettings.isLoggedIn) showComebackVauchersList()
                    else {
                        Log.d("TAG", "handleExternalLink: $deepLink")
                    }
                }
                "localPriceReduction".equals(deepLink.getQueryParameter("action"), true) -> {
                    showPriceReductionFragment()
                }
                "cpsag".equals(deepLink.getQueryParameter("action"), true) -> {
                    startSAGDeepLink()
                }
                  "latestReceipt".equals(deepLink.getQueryParameter("action"), true) -> {
                      if (BrandingUtil.isShowFFDSClub()) {
                          // The flag is cleared on brands without the FFDS club, so a value left
                          // over from an earlier link cannot make the receipts tab jump to the
                          // latest receipt.
                          AppSettings.latestReceipt = true
                          binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
                      } else {
                          AppSettings.latestReceipt = false
                      }
                 }
                 "showNewsFeed".equals(deepLink.getQueryParameter("action"), true) -> {
                     // When newsId is present but empty-valued, the fetch still runs and any
                     // previously stored deepLinkNewsID is kept.
                     if (deepLink.query?.contains("newsId") == true) {
                         val newsId = deepLink.getQueryParameter("newsId")
                         if (newsId != null) {
                             AppSettings.deepLinkNewsID = newsId
                         }
                         newsFeedPresenter.fetchNewsFeedForDeepLink()
                     } else {
                         //Only scroll to Newsfeed
                         AppSettings.scrollToNewsFeed = true
                     }

                }
                "showNewsFeedList".equals(deepLink.getQueryParameter("action"), true) -> {
                    showNewsFeedListFragment()
                }
                "showPunchcardsList".equals(deepLink.getQueryParameter("action"), true) -> {
                    if (AppSettings.isLoggedIn) showPunchCardList()
                    else {
                        Log.d("TAG", "handleExternalLink: $deepLink")
                    }
                }
                  "showBanners".equals(deepLink.getQueryParameter("action"), true) -> {
                      AppSettings.scrollToBanners = true
                }
                  "ageverification".equals(deepLink.getQueryParameter("action"), true) -> {
                      // The Handler takes the current thread's looper, so this code must run on a
                      // thread that has one. The one-second delay lets the screen finish opening
                      // before age verification starts.
                      val mainHandler = Handler()
                      val myRunnable = Runnable {
                          startAgeVerificationDeepLink()
                      }
                      mainHandler.postDelayed(myRunnable, 1000)
                }
                else -> {
                    binding.viewProgressSpinner.setVisible(false)
                }

            }
        }
    }

    internal fun handleMergeShoppingListLink(deepLink: Uri) {
        // The link sheet is shown to logged-in users, and also to everyone on brands without the
        // new shopping list. Only logged-out users on the new shopping list get the signup sheet
        // instead.
        if (AppSettings.isLoggedIn || !BrandingUtil.isNewShoppingListSupported()) {
            val sharedListId = deepLink.getQueryParameter("id")
            val shareCode = deepLink.getQueryParameter("shareCode")
            val bundle = Bundle()
            bundle.putString("SHARED_LIST_UUID", sharedListId)
            bundle.putString("SHARE_CODE", shareCode)

            val fragment = ShoppingListLinkFragmentBtm()
            fragment.setOnAcceptShoppingList { sharedListIdentifier, shareCode, skipShare ->
                shoppingListActionsPresenter.subscribe(sharedListIdentifier, shareCode, skipShare)
            }

            fragment.setArguments(bundle)
            // Resuming the shopping list fragment by hand makes it reload after the sheet closes,
            // so a list accepted from the sheet shows without leaving the screen.
            fragment.setOnDismissListener {
                val shoppingListFragment = getShoppingListFragment_2()
                shoppingListFragment?.onResume()
            }
            fragment.show(supportFragmentManager, "ShoppingListLinkFragmentBtm")
        } else {
            val fragment = ShoppingListSignupBottomSheetDialogFragment()
            fragment.setOnSignuoNow {
                fragment.dismiss()
                startActivity<CPLoginScreen>()
                // The activity is finished after starting login so the logged-out main screen is
                // not left on the back stack.
                finish()
            }
            fragment.setOnSignupLater {
                fragment.dismiss()
                val shoppingListFragment = getShoppingListFragment_2()
                shoppingListFragment?.onResume()
            }
            fragment.show(supportFragmentManager, "ShoppingListSignupBottomSheetDialogFragment")
        }
    }


    protected open fun handleHomeExternalLink() {
        binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }

    fun handleLeafLetExternalLink() {
        binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
    }

    private fun fixBottomPaddingAndSetupAnimation() {
        // The first child of the navbar is expected to hold the item views. If it is not a
        // ViewGroup, nothing is changed and no touch handling is installed.
        val parent: ViewGroup = binding.viewNavbar.getChildAt(0) as? ViewGroup ?: return
        val itemsCount = parent.childCount
        for (i in 0 until itemsCount) {
            val item = parent.getChildAt(i)
            val label = item.findViewById<View>(R.id.navigation_bar_item_large_label_view)
            // Clearing the large label padding removes the extra bottom space the navigation bar
            // adds under selected labels.
            label?.setPadding(0, 0, 0, 0)

            // Each item's touch events go to handleNavbarTouch along with the item container, so
            // press animations run there. The return value decides whether the normal click still
            // happens.
            item.setOnTouchListener { view, event ->
                handleNavbarTouch(parent, item, view, event)
            }
        }
    }
}
