package dk.sg.cp.features.common

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsMyStore
import dk.sg.cp.api.CPNewsResponse
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.ageverification.ui.IDPVerificationActivity
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.common.ui.SagEntranceBottomDialogFragment
import dk.sg.cp.features.go.ui.AgeVerificationSuccessFragment
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.mbo.MBODataClass
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.mbo.ui.MostBoughtOffersDetailFragment
import dk.sg.cp.features.mbo.ui.MostBoughtOffersListFragment
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.newsfeed.ui.NewsFeedDetailsFragment
import dk.sg.cp.features.newsfeed.ui.NewsFeedListFragment
import dk.sg.cp.features.newsfeed.ui.NewsFeedVideoFragment
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.sdk.SAGSDKWrapper
import org.jetbrains.anko.startActivity
import zendesk.android.Zendesk

open class MainActivity : BaseActivity<ActivityOffersBinding>(), ShoppingListPresenterView,
    MorePresenterView, CardsListPresenterView, UserProfilePresenterView,
    NewsFeedPresenterView, StoresPresenterView, LeafletItemsPresenterView,
    SuggestionPresenterView, SearchFiltersPresenterView, MBOPresenterView {

    companion object

    private var isAgeVerificationFlow: Boolean = false

    private var lastNavbarVisibilityStatus: Boolean = false

    /**
     * The result callback is empty: the outcome of the notification permission request is not
     * acted on here, so denial and grant behave the same in this activity.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
    }

    //region SHOPPING LIST

    private fun alreadyShared(): Boolean {
        return AppSettings.sharedShoppingListUUID.isNullOrEmpty() == false
    }

    private fun unsubscribe() {
        if (!alreadyShared()) {
            return
        }
        shoppingListActionsPresenter.unsubscribe()
    }

    //endregion

    //region Flexpop Card

    private fun showSagEntranceDialogIfNeeded(checkSingleShowFlag: Boolean = true) {
        // The dialog is shown only to a logged-in user with the scan-and-go toggle on and no PIN
        // set, and, when checkSingleShowFlag is true, only if it has not been shown before. In
        // every other case the start screen opens directly.
        if (AppSettings.isLoggedIn && (!AppSettings.sagOnBoardingDialogShown || !checkSingleShowFlag) &&
            AppSettings.cpSettings.featureToggles.scanAndGo && !SAGSDKWrapper.hasPin()
        ) {
            val dialog = SagEntranceBottomDialogFragment().also {
                it.onConfirm = {
                    this.openSagStartScreen(false)
                }
            }
            // The shown flag is set before showing, and only for the single-show path, so a forced
            // show (checkSingleShowFlag = false) does not use up the one-time onboarding display.
            if (checkSingleShowFlag) {
                AppSettings.sagOnBoardingDialogShown = true
            }
            // showNow commits synchronously, so the dialog is attached before this method returns.
            dialog.showNow(supportFragmentManager, null)
        } else {
            this.openSagStartScreen(false)
        }
    }

    private fun showCardEnrollSuccessToast() {
        // The container is raised first so the snackbar is drawn above sibling views in the same
        // parent.
        binding.snackbarContainer.bringToFront()

        val snackBar = Snackbar.make(
            /* view = */ binding.snackbarContainer,
            /* text = */ getString(R.string.S206_Success_Toast),
            /* duration = */ Snackbar.LENGTH_LONG,
        )
        snackBar.customizeView(null)
        snackBar.show()
    }

    // Both shopping list variants are registered under the same tag
    private fun findShoppingListFragment(): Fragment? {
        // Both branches look up the same tag, so the result does not depend on the branding flag.
        return if (BrandingUtil.isNewShoppingListSupported) {
            getFragment("ShoppingListFragment")
        } else {
            getFragment("ShoppingListFragment")
        }
    }

    //endregion

    //region General fragments

    private fun getNewsFeedListFragment(): NewsFeedListFragment {
        return NewsFeedListFragment().also { list ->

            list.onNewsFeedSelected = { newsFeed ->
                showNewsFeedDetailFragment(newsFeed)
            }
            list.onQuitNewsFeedListFragment = {
                back()
            }
            list.onNewsVideoPlay = { newsFeed ->
                EventLogger.logStellarEvent(
                    event = "NewsOpened",
                    params = mutableMapOf("name" to newsFeed.titleTxt, "offerId" to ""),
                    pushState = true
                )
                EventLogger.logEmarsysEvent(
                    event = "newsArticleOpened",
                    params = mutableMapOf("pmrid" to "", "title" to newsFeed.titleTxt)
                )
                showNewsFeedVideoFragment(newsFeed.videoUrl)
            }
        }
    }

    private fun showNewsFeedListFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getNewsFeedListFragment(),
            R.id.viewContent,
            "STACK_NEWS_FEED", true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun newsFeedDetailsFragment(newsFeed: CPNewsFeed): NewsFeedDetailsFragment {
        return NewsFeedDetailsFragment().also { details ->
            details.onQuit = {
                onBack()
            }
            details.onPlayVideoClick = { newsFeed ->
                showNewsFeedVideoFragment(newsFeed.videoUrl)
            }
            details.cpNewsFeed = newsFeed
        }
    }

    private fun showNewsFeedDetailFragment(newsFeed: CPNewsFeed) {
        EventLogger.logStellarEvent(
            event = "NewsOpened",
            params = mutableMapOf("name" to newsFeed.titleTxt, "offerId" to ""),
            pushState = true
        )
        EventLogger.logEmarsysEvent(
            event = "newsArticleOpened",
            params = mutableMapOf("pmrid" to "", "title" to newsFeed.titleTxt)
        )
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        // A blank actionType opens the in-app details screen. A non-blank but unrecognised
        // actionType falls through the when and does nothing, although both analytics events have
        // already been logged.
        if (newsFeed.actionType.isNotBlank()) {
            when (newsFeed.actionType) {
                "webView" -> {
                    if (newsFeed.url.isNotEmpty()) {
                        showWeb(newsFeed.url, newsFeed.webViewTitle)
                    } else {
                        showMessage("Url is empty")
                    }
                }
                "inBrowser" -> {
                    if (newsFeed.url.isNotEmpty()) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(newsFeed.url))
                        startActivity(browserIntent)
                    } else {
                        showMessage("Url is empty")
                    }
                }
                "inAppFeature" -> {
                    // Selecting a navbar item routes through the bottom navigation's own listener,
                    // so these cases switch tabs rather than push a fragment. An unknown
                    // inAppFeature is ignored.
                    when (newsFeed.inAppFeature) {
                        "shoppingList" -> {
                            binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
                        }
                        "receipts" -> {
                            binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
                        }
                        "leaflet" -> {
                            binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                        }
                        "priceScanner" -> {
                            binding.viewNavbar.selectedItemId = R.id.menu_navigation_scan
                        }
                        "homeScreen" -> {
                            // If the home list is already on top, it is scrolled instead of
                            // reselecting the tab, which would otherwise leave the current scroll
                            // position.
                            val top = top
                            if (top is OffersListFragment) {
                                top.scrollToTop()
                            } else {
                                binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
                            }
                        }
                        else -> {}
                    }
                }
            }
        } else {
            // Details slide in from the bottom. Passing 0 as the pop-enter animation means the
            // screen underneath reappears without animation when details is popped.
            addFragment(
                newsFeedDetailsFragment(newsFeed),
                R.id.viewContent,
                "STACK_NEWS_FEED",
                true,
                R.anim.slide_from_bottom_in,
                R.anim.empty_animation,
                0,
                R.anim.slide_from_bottom_out
            )
        }
    }

    private fun showMyStoreSelectedClick(store: CPNewsMyStore) {
        // Unlike news items, the URL is checked before the action type, so an empty URL shows the
        // message even for an unrecognised action type.
        if (store.url.isNotEmpty()) {
            when (store.actionType) {
                "webView" -> {
                    showWeb(store.url, store.webViewTitle)
                }
                "inBrowser" -> {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(store.url))
                    startActivity(browserIntent)
                }
                else -> {}
            }
        } else {
            showMessage("Url is empty")
        }
    }

    private fun newsFeedVideoFragment(videoUrl: String): NewsFeedVideoFragment {
        return NewsFeedVideoFragment().also {
            // Hiding the navbar while the video plays is undone only in this quit callback; the
            // navbar state and lastNavbarVisibilityStatus are restored after popping.
            it.onQuit = {
                back()
                binding.viewNavbar.visibility = View.VISIBLE
                lastNavbarVisibilityStatus = true
            }
            it.videoUrl = videoUrl
        }
    }

    private fun showNewsFeedVideoFragment(videoUrl: String) {
        // With an empty URL no fragment is added and the navbar keeps its current visibility.
        if (videoUrl.isNotEmpty()) {
            val fragment = newsFeedVideoFragment(videoUrl)
            // The video is shown full height, so the navbar is hidden and the cached status is
            // kept in step with it.
            binding.viewNavbar.visibility = View.GONE
            lastNavbarVisibilityStatus = false
            addFragment(
                fragment,
                R.id.viewContent,
                "STACK_NEWS_FEED", true,
                R.anim.slide_from_bottom_in,
                R.anim.empty_animation,
                0,
                R.anim.slide_from_bottom_out
            )
        } else {
            showMessage("Video url is empty")
        }
    }

    //endregion

    //region News Feed Presenter View

    override fun onNewsFeedResponse(newsResponse: CPNewsResponse) {
        // Only a pending deep-linked id triggers navigation. If it is empty, the response has no
        // news, or no item matches the id, nothing is shown.
        val deeplinkedNewsFeedId = AppSettings.deepLinkNewsID
        if (deeplinkedNewsFeedId.isNotEmpty() && newsResponse.news.isNotEmpty()) {
            // firstOrNull takes the first match, so if several items share the id only the first
            // one is opened.
            val deeplinkedItem = newsResponse.news.firstOrNull { it.id == deeplinkedNewsFeedId }
            if (deeplinkedItem != null) {
                showNewsFeedDetailFragment(deeplinkedItem)
            }
        }
    }

    override fun onNewsFeedError(err: Throwable) {
        EventLogger.logError(err)
    }

    //endregion

    //region MBO
    private fun showMostBoughtOffersListFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            mboListFragment(),
            R.id.viewContent,
            "STACK_MBO", true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun mboListFragment(): MostBoughtOffersListFragment {
        return MostBoughtOffersListFragment().also { list ->

            list.onQuitMostBoughtOffersListFragment = {
                back()
                binding.viewNavbar.visibility = View.VISIBLE
                lastNavbarVisibilityStatus = true
            }
            list.onAddProductToShopping = {
                addMBOProductToShoppingList(it)
            }
            // The selected product is handed over through the shared
            // MBODataClass.currentProductOffer rather than as a fragment argument, so it must be
            // set before the detail fragment is created.
            list.onSelectProductInfo = {
                MBODataClass.currentProductOffer = it
                showMostBoughtOffersDetailFragment()
            }
        }
    }

    private fun showMostBoughtOffersDetailFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            mboDetailFragment(),
            R.id.viewContent,
            "STACK_MBO", true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun mboDetailFragment(): MostBoughtOffersDetailFragment {
        return MostBoughtOffersDetailFragment().also { details ->
            details.onQuitOffersDetailsFragment = {
                back()
                binding.viewNavbar.visibility = View.VISIBLE
                lastNavbarVisibilityStatus = true
            }
            details.onAddProductToShopping = {
                addMBOProductToShoppingList(it)
            }
            details.onShowOfferTerms = {
                showOfferTerms()
            }
            details.onOfferImageClick = {
                showImageZoom(it)
            }
        }
    }

    //endregion

    private fun startAgeVerificationDeepLink() {
        // The age verification flag is set for both the success and the IDP paths, and only the
        // success fragment's quit callback clears it.
        if (AppSettings.isLoggedIn) {
            isAgeVerificationFlow = true
            // If the token already shows MitID or NemID age verification, the success screen is
            // shown without starting the verification activity again.
            if (JwtUtil.checkMitOrNemIdAgeVerified()) {
                showAgeVerificationSuccessFragment()
            } else {
                startActivity<IDPVerificationActivity>()
            }
        } else {
            // A logged-out user is sent to login with a global flag set so the deep link can be
            // resumed after login. This activity finishes, so it is not left in the back stack.
            App.ageVerificationDeepLinkEnabled = true
            startActivity<CPLoginScreen>()
            finish()
        }
    }

    private fun showAgeVerificationSuccessFragment() {
        // The success screen is shown without the navbar; its quit callback restores visibility.
        binding.viewNavbar.visibility = View.GONE
        lastNavbarVisibilityStatus = false
        addFragment(
            getAgeVerificationSuccessFragment(),
            R.id.viewContent,
            "STACK_AGE_VARIFICATION", true
        )
    }

    private fun getAgeVerificationSuccessFragment(): AgeVerificationSuccessFragment {
        return AgeVerificationSuccessFragment().also {
            it.onQuitAgeVerificationSuccessFragment = {
                back()
                binding.viewNavbar.visibility = View.VISIBLE
                lastNavbarVisibilityStatus = true
                isAgeVerificationFlow = false
            }
        }
    }

    private fun setTranslations() {
        // The menu titles come from runtime translation keys, so this must run after the navbar
        // menu is inflated and again whenever translations change.
        binding.viewNavbar.menu.apply {
            this.findItem(R.id.menu_navigation_home).title =
                getTranslationValue("S40_BottomNavigationHomeTitle")
            this.findItem(R.id.menu_navigation_leaflet).title =
                getTranslationValue("S40_BottomNavigationNewsTitle")
            this.findItem(R.id.menu_navigation_shoppinglist).title =
                getTranslationValue("S40_BottomNavigationShoppingListTitle")
            this.findItem(R.id.menu_navigation_scan).title =
                getTranslationValue("S40_BottomNavigationScanTitle")
            this.findItem(R.id.menu_navigation_receipts).title =
                getTranslationValue("S40_BottomNavigationReceiptsTitle")
        }
    }

    fun callNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions
        // notifications need no request, so nothing is launched.
        if (Build.VERSION.SDK_INT >= 33) {
            notificationPermissionLauncher.launch(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    fun startZendeskMessage() {
        Zendesk.instance.messaging.showMessaging(this)
        // The chat UI is opened before the event is logged, so logging never delays the chat
        // screen.
        EventLogger.logEmarsysEvent("zendeskChatOpened")
    }

}
