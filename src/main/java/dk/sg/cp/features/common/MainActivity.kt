/*
 * Runs the main screen: a bottom navbar over one content container, viewContent. This activity
 * builds feature fragments, wires their callbacks back to its own show methods, and pushes them
 * into that container under fixed back-stack names. Tab taps reach the top fragment first, then
 * onProcessNavbarMenuItem, which records tabs in stack so onBackPressed can re-check them. Deep
 * links from onCreate and onNewIntent start on the IO dispatcher, and handleExternalLink maps URIs
 * to tabs or screens. As the view for ten presenters it caches facets and most-bought products,
 * keeps the shopping-list count with add and undo snackbars, and routes SAG scanner launches and
 * their results.
 */
package dk.sg.cp.features.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.elrilix.sdk.api.models.HotspotOfferV2
import com.elrilix.sdk.api.models.OfferV2
import com.elrilix.sdk.api.models.PublicationHotspotV2
import com.elrilix.sdk.publicationviewer.paged.PagedPublicationFragment
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.Category
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.SGUI
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPLog
import dk.sg.cp.api.CPLogErrorData
import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsMyStore
import dk.sg.cp.api.CPNewsResponse
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.CPPunchCardVariant
import dk.sg.cp.api.CPSearchFiltersAssets
import dk.sg.cp.api.CPSearchFiltersResponse
import dk.sg.cp.api.CPStatusResult
import dk.sg.cp.api.CPStore
import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.ext.isTypeCOffer
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.getTranslationValueFormatted
import dk.sg.cp.features.ageverification.ui.IDPVerificationActivity
import dk.sg.cp.features.callservice.ui.CallServiceFragment
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsListFragment
import dk.sg.cp.features.cards.CardsListPresenter
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.cards.ui.AddCardSuccessFragment
import dk.sg.cp.features.cards.ui.RegisterCardInfoSheetFragment
import dk.sg.cp.features.catalogs.LeafletItemsPresenter
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.catalogs.PublicationsDataClass
import dk.sg.cp.features.catalogs.ui.AddLeafletSheetFragment
import dk.sg.cp.features.catalogs.ui.CatalogPageFragment
import dk.sg.cp.features.catalogs.ui.CatalogPagesFragment
import dk.sg.cp.features.catalogs.ui.CatalogsFragment
import dk.sg.cp.features.clubs.ui.ClubSettingsFragment
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.ui.CPComebackVauchersDetailFragment
import dk.sg.cp.features.comebackvauchers.ui.ComebackVauchersListFraagment
import dk.sg.cp.features.common.ui.CPSAGEmployeeCardActivity
import dk.sg.cp.features.common.ui.SagEntranceBottomDialogFragment
import dk.sg.cp.features.common.ui.SelectMenuItemBottomDialog
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.ui.CouponArticleNumbersFragment
import dk.sg.cp.features.coupons.ui.CouponDetailsFragment
import dk.sg.cp.features.coupons.ui.CouponsListFragment
import dk.sg.cp.features.customerservice.ui.ArticleFragment
import dk.sg.cp.features.customerservice.ui.ChatFragment
import dk.sg.cp.features.customerservice.ui.FAQFragment
import dk.sg.cp.features.customerservice.ui.VideoArticlesFragment
import dk.sg.cp.features.email.ui.EmailVerificationActivity
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.features.gamification.ui.GamificationActivity
import dk.sg.cp.features.go.ui.AgeVerificationSuccessFragment
import dk.sg.cp.features.goldstamps.ui.GoldstampBookletFragment
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.features.localpricereduction.ui.CPLocalPriceReductionFragment
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.marketingconsent.ui.MarketingConsentFragment
import dk.sg.cp.features.mbo.MBODataClass
import dk.sg.cp.features.mbo.MBOPresenter
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.mbo.ui.MostBoughtOffersDetailFragment
import dk.sg.cp.features.mbo.ui.MostBoughtOffersListFragment
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodeFragment
import dk.sg.cp.features.moneyback.ui.MoneyBackFragment
import dk.sg.cp.features.moneyback.ui.RefundFragment
import dk.sg.cp.features.more.MorePresenter
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.more.ui.MoreFragment
import dk.sg.cp.features.nettoexplainer.CPNettoExplainer
import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.newsfeed.ui.NewsFeedDetailsFragment
import dk.sg.cp.features.newsfeed.ui.NewsFeedListFragment
import dk.sg.cp.features.newsfeed.ui.NewsFeedVideoFragment
import dk.sg.cp.features.notifications.ui.NotificationSettingsFragment
import dk.sg.cp.features.offers.ImageViewFragment
import dk.sg.cp.features.offers.OffersDetailsFragment
import dk.sg.cp.features.offers.OffersGridFragment
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.offers.UserProfilePresenter
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.offers.ui.OffersCarouselView
import dk.sg.cp.features.offers.ui.SignupBottomSheetDialogFragment
import dk.sg.cp.features.pricescanner.ui.PriceScannerFragment
import dk.sg.cp.features.pricescanner.ui.widgets.SignupScannerBottomSheetDialogFragment
import dk.sg.cp.features.profile.ui.ProfileFragment
import dk.sg.cp.features.punchcards.ui.PunchCardDetailsFragment
import dk.sg.cp.features.punchcards.ui.PunchCardListFragment
import dk.sg.cp.features.receipts.ReceiptLightSheetFragment
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.model.CPRefundItem
import dk.sg.cp.features.receipts.ui.ReceiptDetailFragment
import dk.sg.cp.features.receipts.ui.ReceiptNoRefundirFragment
import dk.sg.cp.features.receipts.ui.ReceiptsListFragment
import dk.sg.cp.features.receipts.ui.ReceiptsRefundFragment
import dk.sg.cp.features.receipts.ui.RefundItemFragment
import dk.sg.cp.features.receipts.ui.RreceiptsNoRefundables
import dk.sg.cp.features.receiptsexplainer.ui.NewReceiptsExplainerActivity
import dk.sg.cp.features.refund.ui.RefundFeedbackBottomSheet
import dk.sg.cp.features.sag.ui.SAGSlideInBottomSheetFragment
import dk.sg.cp.features.sag.ui.SAGWelcomeFragment
import dk.sg.cp.features.search.SearchFiltersPresenter
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListFragment
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.ui.HotspotSelectDialog
import dk.sg.cp.features.shoppinglist.ui.ShoppingListLinkFragmentBtm
import dk.sg.cp.features.shoppinglist.ui.ShoppingListShareFragment
import dk.sg.cp.features.shoppinglist.ui.ShoppingListSignupBottomSheetDialogFragment
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment as ShoppingListFragmentV2
import dk.sg.cp.features.stores.StoresListPresenter
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.features.web.ui.EndOfGameDestination
import dk.sg.cp.features.web.ui.WebFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.IntentUtil
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.helpers.PermissionUtils
import dk.sg.cp.helpers.S38Helper
import dk.sg.cp.helpers.tt2.TT2DataClass
import dk.sg.cp.helpers.tt2.TT2MonitorService
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.telvetro.scanandgo.sdk.ParametersProvider
import features.tt2.TT2Service
import features.tt2.ui.IndoorMapActivity
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import sdk.QuitCPSAGEvent
import zendesk.android.Zendesk
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

/**
 * Open so subclasses can replace the start screen, the deep-link entry points and the navbar
 * handling through the protected open hooks. The binding type and its inflate function are handed
 * to BaseActivity. It implements ten presenter view interfaces, so presenter callbacks such as
 * onGetItemsCount, onSearchFacets and onStoresFeedUpdate land directly on this activity.
 */
open class MainActivity : BaseActivity<ActivityOffersBinding>(ActivityOffersBinding::inflate), ShoppingListPresenterView,
    MorePresenterView, CardsListPresenterView, UserProfilePresenterView, NewsFeedPresenterView, StoresPresenterView,
    LeafletItemsPresenterView, SuggestionPresenterView, SearchFiltersPresenterView, MBOPresenterView {

    companion object {
        private val initializationLock = Any()
        /**
         * Action types and in-app feature names found on news items. showNewsFeedDetailFragment
         * matches the same strings as literals, so a change here has to be made there as well.
         */
        const val TYPE_WEBVIEW = "webView"
        const val TYPE_IN_BROWSER = "inBrowser"
        const val TYPE_IN_APP_FEATURE = "inAppFeature"
        const val TYPE_IN_APP_LEAFLET = "leaflet"
        const val TYPE_IN_APP_RECEIPTS = "receipts"
        const val TYPE_IN_APP_SHOPPING_LIST = "shoppingList"
        const val TYPE_IN_APP_HOME_SCREEN = "homeScreen"
        const val TYPE_IN_APP_PRICE_SCANNER = "priceScanner"
        /**
         * Back-stack names for the fragments pushed into viewContent; the show methods pass the
         * same strings as literals. STACK_GOLDSTAMP_BOOKLET, STACK_PUNCH_CARD_DETAILS and
         * STACK_PUNCH_CARD_LIST hold one value, so FragmentManager treats them as a single name
         * when popping by name.
         */
        const val STACK_GOLDSTAMP_BOOKLET = "PUNCH_CARD_LIST"
        const val STACK_COUPONS_LIST = "COUPONS_LIST"
        /**
         * "LIST" is shared by offer details, the offers grid, web pages, image zoom and article
         * numbers. backFromAllOffersDetailScreens pops back to the most recent entry carrying this
         * name.
         */
        const val STACK_OFFERS_LIST = "LIST"
        const val STACK_COUPON_DETAILS = "COUPON_DETAILS"
        const val STACK_PUNCH_CARD_DETAILS = "PUNCH_CARD_LIST"
        const val STACK_PUNCH_CARD_LIST = "PUNCH_CARD_LIST"
        const val STACK_COMEBACK_VAUCHERS_LIST = "STACK_COMEBACK_VAUCHERS_LIST"
        const val STACK_COMEBACK_VAUCHERS_DETAILS = "STACK_COMEBACK_VAUCHERS_DETAILS"
        const val STACK_RECEIPT_DETAILS = "STACK_RECEIPT_DETAILS"
        const val STACK_NEWS_FEED = "STACK_NEWS_FEED"
        const val STACK_CATALOG_PAGES = "CATALOG_PAGES"
        const val STACK_CATALOG_PAGE = "CATALOG_PAGE"
        /**
         * Matches the literal used by showPriceScannerFragment and showSAGWelcomeFragment.
         */
        const val STACK_PRICE_SCANNER = "PRICE_SCANNE"
        const val STACK_SHARE_LIST = "SHARE_LIST"
        /**
         * Matches the name showShoppingListMainFragment pushes under when it does not reset the
         * stack.
         */
        const val STACK_SHOPPING_LIST = "SHLIST"
        const val STACK_AGE_VARIFICATION ="STACK_AGE_VARIFICATION"
        const val STACK_SEARCH_ITEM = "STACK_SEARCH_ITEM"
        const val STACK_LPR = "STACK_LPR"
        const val STACK_MBO = "STACK_MBO"

        /**
         * RECEIPTS_REFUND, RECEIPTS_RECEIPTS and RECEIPTS_NO_RECEIPTS are also back-stack names.
         * onBackPressed pops RECEIPTS_REFUND, STACK_RECEIPT_DETAILS and RECEIPTS_RECEIPTS
         * inclusively when the user leaves a money-back or refund screen.
         */
        const val SCANNER = "SCANNER"
        const val RECEIPTS = "RECEIPTS"
        const val RECEIPTS_RECEIPTS = "RECEIPTS_RECEIPTS"
        const val RECEIPTS_REFUND = "RECEIPTS_REFUND"
        const val RECEIPTS_NO_RECEIPTS = "RECEIPTS_NO_RECEIPTS"
        const val BILKA_TO_GO = "BilkaToGo"
        const val STORE = "store"

        /**
         * Request code whose cancelled result makes onActivityResult open AddCardActivity with
         * DIRECT_ADD set.
         */
        const val SCAN_CARD_REQ_CODE = 101
        /**
         * Request code for the SAG scanner screen opened by openSagStartScreen. On its result,
         * onActivityResult selects a returned navbar item, opens cards, or restores the previous
         * tab.
         */
        const val SAG_ENTRANCE_REQ_CODE = 1001

        const val AUTOMATIC ="automatic"
        /**
         * Request code handed to the in-app update flow in onSoftUpdate; its result is only
         * logged.
         */
        const val MY_REQUEST_CODE = 10001
        /**
         * Request code for the system app-details screen. On return, onActivityResult clears
         * AppSettings.isLocationPermissionDenied when location permission is now granted.
         */
        const val REQUEST_APP_SETTINGS = 1010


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
                return false
            }
            return false
        }

        /**
         * Minimum number of whole days between two showings of the SAG slide-in sheet, compared by
         * checkDateToDisplaySAGDialog.
         */
        private const val DAYS_TO_SHOW_SAG_DIALOG = 60
    }
    /**
     * Set when the age-verification deep link starts. Cleared when the success fragment is quit or
     * backed out of.
     */
    var isAgeVerificationFlow = false
    /**
     * Mirrors the navbar's visibility. changeNavbarVisibility returns early when the requested
     * state already equals it, so the direct visibility changes in this class set it too, keeping
     * the two in step.
     */
    protected var lastNavbarVisibilityStatus = true
    /**
     * Resolved lazily from Koin on first access. Here it is used only to send the error log in
     * displayLogoutDialogForSag.
     */
    val backendApi: CBPackendApi by inject()
    /**
     * Created with the no-argument Handler constructor during activity construction, so it posts
     * to the main looper. showAddOfferConfirmation schedules the shopping-list check-mark
     * animation and its removal on it.
     */
    private val leafletNotificationHandler = Handler()
    /**
     * History of navbar menu item ids, most recent last. addToMyStack moves a re-selected tab to
     * the end instead of adding it again. onBackPressed removes the second-to-last entry to decide
     * which tab to re-check.
     */
    protected val stack: MutableList<Int> = mutableListOf()

    /**
     * Badge view showing the shopping-list item count. It is inflated in onCreate and attached to
     * the shopping-list navbar item the first time onGetItemsCount finds it missing there.
     */
    private var shoppingListCounterView: ViewGroup? = null
    /**
     * Guards the paymentCards menu entry. It is set before loadProfileForCards and reset in
     * onLoadForCards (and in the clubs and coupons callbacks), so a second tap while the profile
     * loads starts no second request.
     */
    private var lock = false
    /**
     * Single variant-picker sheet reused across calls. showVariantsDialog refuses to show it while
     * it is still added to the fragment manager.
     */
    private var sheet = AddLeafletSheetFragment()

    /**
     * Set when onResume opens the feedback page because of AppSettings.shouldOpenFeedbackUrl.
     */
    internal var openFeedbackURL: Boolean = false
    /**
     * Non-null while the close-confirmation snackbar is on screen. A back press at the offers root
     * finishes the activity only in that window; the snackbar callback nulls the field when it is
     * dismissed.
     */
    private var closeAppSnackbar: Snackbar? = null
    /**
     * Set by startSAGDeepLink on the registered-device branch. After the login-hint scanner
     * returns, onActivityResult uses it to open the SAG start screen once more, in normal mode.
     */
    private var isLeadToSAG = false
    /**
     * Blocks a second SelectMenuItemBottomDialog while one is showing. It is cleared by the
     * dialog's dismiss listener and again in onResume.
     */
    private var checkPriceScreenWithSagInProgress = false
    /**
     * Marks that SAG login-hint mode was armed before the scanner opened. onActivityResult for
     * SAG_ENTRANCE_REQ_CODE consumes it by reloading cards for enrolment.
     */
    private var isLoginHintModeEnabled = false
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The outcome is stored in AppSettings.pushEnabledStatus.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        // 1 = granted, 2 = denied
        if (isGranted) {
            AppSettings.pushEnabledStatus = 1
        } else {
            AppSettings.pushEnabledStatus = 2
        }
    }

    /**
     * Moxy supplies these presenters, and onCreate touches them only after super.onCreate has
     * returned.
     */
    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    @InjectPresenter
    lateinit var morePresenter: MorePresenter

    @InjectPresenter
    lateinit var cardListPresenter: CardsListPresenter

    @InjectPresenter
    lateinit var userProfilePresenter: UserProfilePresenter

    @InjectPresenter
    lateinit var newsFeedPresenter: NewsFeedPresenter

    @InjectPresenter
    lateinit var storesListPresenter: StoresListPresenter

    @InjectPresenter
    lateinit var leafletItemsFeedPresenter: LeafletItemsPresenter

    @InjectPresenter
    lateinit var suggestionsPresenter: SuggestionsPresenter

    @InjectPresenter
    lateinit var searchFiltersPresenter: SearchFiltersPresenter

    @InjectPresenter
    lateinit var mboPresenter: MBOPresenter

    /**
     * Navbar item id to restore when the SAG scanner or the scan chooser is cancelled. -1 means
     * nothing was recorded, and onActivityResult then leaves the selection alone.
     */
    private var previousItemSelectedItem = -1

    /**
     * Search facets with the leaflet and offer filters put in front. When filter assets arrive
     * they are replaced by the matched list from updateFacets, and they are pushed to the offers
     * list or V2 shopping list when either is on top.
     */
    var facets: List<FacetInfo> = emptyList()
    /**
     * Last most-bought product list from the MBO presenter; it is also handed to the top fragment
     * when it arrives.
     */
    var mboProducts: List<ProductInfo> = emptyList()

    /**
     * Both are created in onCreate. The info task starts there, and its result is read only when
     * the offers fragment asks for a soft update.
     */
    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfoTask: Task<AppUpdateInfo?>? = null
    override var shouldCheckForToggle: Boolean = true

    /**
     * Order matters here. The theme, launch-source logging, EventBus registration, counter-view
     * inflation and window flags come before super.onCreate; every binding and presenter use comes
     * after it. Deep links and the start fragment are handled before the update manager and the
     * one-shot SAG and age-verification replays. The facet and MBO loads run last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so views inflated there use AppTheme.
        setTheme(R.style.AppTheme)
        val intent = getIntent()
        // Needs only the intent and the saved state, so it can run before super.onCreate.
        detectLaunchSource(intent,savedInstanceState)

        // Start listening for events
        EventBus.getDefault().register(this)

        // Clear any previously stored notification count
        AppSettings.removeNotificationsCount()

        // Also set again in every onResume.
        App.shouldCheckCardExpiry = true

        ParametersProvider.instance.resetGpsModeStoreSelectionDialogSupressor()

        // Inflated without a parent. The view stays detached until onGetItemsCount adds it to the
        // shopping-list navbar item with its own layout params.
        @SuppressLint("InflateParams") val counterView = layoutInflater.inflate(R.layout.view_shopping_list_counter, null)
        shoppingListCounterView =  counterView as ViewGroup

        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar itself, which the status-bar text setting on the next line
        // relies on.
        window.clearFlags(FLAG_TRANSLUCENT_STATUS)
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useLightStatusBarText()

        App.self.initEmarsysSDK()

        // The binding, the presenters and lifecycle-bound code below are used only after this
        // call.
        super.onCreate(savedInstanceState)
        if (BrandingUtil.isShowClubs) {
            CoroutineScope(Dispatchers.IO).launch {
            }
        }
        // Chooses the V2 or the older feed from the branding flag. Item-count updates come back
        // through onGetItemsCount.
        shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)


        // The top fragment gets the first chance at a tap; the || calls onProcessNavbarMenuItem
        // only when the fragment declines. The returned Boolean tells the navbar whether to show
        // the item as selected. Assigning selectedItemId anywhere in this class runs this same
        // listener, and most tab navigation here works that way.
        binding.viewNavbar.setOnNavigationItemSelectedListener { menuItem ->
            onPreProcessNavbarMenuItem(menuItem) || onProcessNavbarMenuItem(menuItem)
        }
        // process deep link
        if (getIntent() != null) {
            // Deep-link handling is launched before configure shows the start fragment; its work
            // continues on the IO dispatcher.
            initDeepLinkHandler(intent)
        }

        // Runs only after the binding exists, because it walks the navbar's item views.
        fixBottomPaddingAndSetupAnimation()
        // The loaded menu arrives in onMenuLoaded, which stores the store-finder URL.
        morePresenter.loadMenu()


        // Shows the start fragment and then empties stack.
        configure()
        // These extras let the caller open the cards list directly, or the add-card flow when no
        // card is stored.
        if (getIntent().getBooleanExtra("showCards", false)) {
            showCards()
        } else if (getIntent().getBooleanExtra("showCardsOrAddCard", false)) {
            showCardsOrAddCard()
        }

        // The update-info task starts here and is read later in onSoftUpdate. Reading a task that
        // is unfinished or failed throws, and that callback catches it.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // Override the help center locale when the app language is German
        val lang = Lang.fromStringValue(AppSettings.nettoAppLang)
        // Only the German language gets a help-center locale override; other languages keep the
        // SDK default.
        if (lang == Lang.DE) {
            Support.INSTANCE.setHelpCenterLocaleOverride(Locale(lang.code, lang.country))
        }

        // store the user email from the token
        if (AppSettings.isLoggedIn) {
            val email = JwtUtil.getUserEmail()
            // An empty email from the token leaves the stored value untouched.
            if (email.isNotEmpty()) {
                AppSettings.userEmail = email
            }
        }

        // Scan & Go slide-in dialog after login
        if (AppSettings.isLoggedIn &&
            BrandingUtil.isShowSagInfoPicker
            && AppSettings.isScanAndGoFeatureAvailable
            && !JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
            // Reached only for logged-in users on builds with the SAG info picker and Scan & Go,
            // whose token fails checkMitOrNemIdClaimsArePresentAndVerified. This flag further
            // limits the slide-in to builds that show it on the home screen.
            if(AppSettings.isShowHomeScreenSAGSlideIn) {
                // The sheet is shown once right after a first signup, and otherwise whenever
                // checkDateToDisplaySAGDialog reports enough days since the last showing. Both
                // flags and today's date are written before the sheet appears, so recreating the
                // activity does not offer it again the same day.
                if((!AppSettings.firstSignupSAGPopupShown && AppSettings.firstTimeSignup) || checkDateToDisplaySAGDialog()) {
                    AppSettings.firstTimeSignup = false
                    AppSettings.firstSignupSAGPopupShown = true
                    AppSettings.localSAGDialogShownDate = shortDateFormat.format(Date())
                    val slideInBS = SAGSlideInBottomSheetFragment()

                    // Confirm acts only while the device is not registered with the SAG SDK. With
                    // verified claims it enrols silently and reloads cards. Otherwise it arms
                    // login-hint mode and opens the scanner, and onActivityResult finishes the
                    // flow.
                    slideInBS.onConfirm = {
                        slideInBS.dismiss()
                        if (!SAGSDKWrapper.isDeviceRegistered()) {
                            if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
                                SAGSDKWrapper.executeSilentLoginHintMode {
                                    // Loads cards
                                    cardListPresenter.loadCardsForSAGEnroll()
                                }
                            } else {
                                isLoginHintModeEnabled = true
                                SAGSDKWrapper.armLoginHintMode()
                                openSagStartScreen(true)
                            }
                        }
                    }
                    slideInBS.onCancel = {
                        slideInBS.dismiss()
                    }

                    slideInBS.show(supportFragmentManager, "SAGSlideInBottomSheetFragment")
                }
            }
        }

        // The flag is set by startSAGDeepLink when the user had to log in first. It is cleared
        // before the deep link is replayed, so the replay happens once.
        if (AppSettings.isLoggedIn && AppSettings.isSAGDeepLinkLoginRegistrationEnabled) {
            AppSettings.isSAGDeepLinkLoginRegistrationEnabled = false
            startSAGDeepLink()
        }
        // Same one-shot replay for the age-verification deep link, limited to builds where
        // BrandingUtil.isAnimationSupported is true.
        if (AppSettings.isLoggedIn && App.isAgeVerificationDeepLinkEnabled && BrandingUtil.isAnimationSupported)  {
            App.isAgeVerificationDeepLinkEnabled = false
            startAgeVerificationDeepLink()
        }


        // Fills in a missing store id on the preselected store; see checkForVikingSiteId.
        checkForVikingSiteId()


        AppSettings.isCntrlFirstEvent = true

        // Results come back in onSearchFacets, which then decides whether filter assets must be
        // fetched.
        suggestionsPresenter.searchFacets()
        // Subscribes to most-bought offers, forcing a refresh when the stored dates are missing or
        // stale.
        checkMBOUpdate()

        if (BrandingUtil.isListSharedForMigration) {
            shoppingListActionsPresenter.migrateShoppingList()
        }
    }

    /**
     * Matches the register call in onCreate; EventBus keeps a reference to registered subscribers
     * until they unregister.
     */
    override fun onDestroy() {
        // Stop listening for events
        EventBus.getDefault().unregister(this)
        if (BrandingUtil.isShowClubs) {
            CoroutineScope(Dispatchers.IO).launch {
            }
        }
        super.onDestroy()
    }

    /**
     * An empty result is ignored and the previous facets stay. Otherwise the two synthetic filters
     * go in front, so a backend list [a, b] becomes [isInCurrentLeaflet, isInOffer, a, b] before
     * asset matching.
     */
    override fun onSearchFacets(facetList: List<FacetInfo>) {
        if(!facetList.isNullOrEmpty()){
            val mutableList = facetList.toMutableList()
            mutableList.add(0, FacetInfo("isInCurrentLeaflet",value = getString(R.string.S40b_Leaflet_Filter)))
            mutableList.add(1,FacetInfo("isInOffer",value = getString(R.string.S40b_Sale_Filter)))
            facets = mutableList

            // Either replays the cached filter assets or fetches them; both paths end in
            // onSearchFiltersResponse.
            checkSearchFiltersAssetsUpdate()
        }
    }

    /**
     * Stores the response and its update date so checkSearchFiltersAssetsUpdate can reuse them
     * next time. It then narrows the facets to those the response describes.
     */
    override fun onSearchFiltersResponse(response: CPSearchFiltersResponse) {

        AppSettings.localSearchFiltersUpdateDate = response.algoliaSearchFiltersLatestUpdate
        AppSettings.cpSearchFiltersResponse = response
        var tempList = facets
        if(!tempList.isNullOrEmpty()){


           // updateFacets drops any facet without a matching asset, so the facet list can shrink
           // here.
           tempList =  updateFacets(tempList, response.items)
            facets = tempList
            updateSearchFacetViews()

        }
    }

    /**
     * Logs the failure and still refreshes the views with the unmatched facets, so filters appear
     * even without their assets.
     */
    override fun onSearchFiltersError(err: Throwable) {
        EventLogger.logError(err)

        if(!facets.isNullOrEmpty()) {
            updateSearchFacetViews()
        }
    }

    /**
     * Only logs how the activity was started. savedInstanceState is checked first, so a recreated
     * activity is reported as recreated whatever its intent says. A launcher start needs both
     * ACTION_MAIN and CATEGORY_LAUNCHER.
     */
    private fun detectLaunchSource(intent:Intent, savedInstanceState:Bundle?) {
// This fires every time the Activity is created
        if (savedInstanceState != null) {
            // Activity was recreated (rotation, process death restore)
            SAGSDKWrapper.logToKibana( "Recreated (rotation or restore)")

        } else if (Intent.ACTION_MAIN == intent.action && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            // User tapped the launcher icon
            SAGSDKWrapper.logToKibana( "Launched from app icon")

        } else if (Intent.ACTION_VIEW == intent.action) {
            // Opened via a deep link
            SAGSDKWrapper.logToKibana( "Launched via deep link: ${intent.data}")

        } else {
            // Unknown source
            SAGSDKWrapper.logToKibana( "Launched from unknown source: ${intent}")

        }
    }

    /**
     * Pushes the current facets to the top fragment when it is the offers list or the V2 shopping
     * list; any other top fragment gets nothing.
     */
    private fun updateSearchFacetViews(){
        val top = getTop()
        if(top is OffersListFragment){
            top.updateSearchFacetViews(facets)
        }

        if(top is ShoppingListFragmentV2){
            top.updateSearchFacetViews(facets)
        }

    }

    /**
     * Compares the cached assets' update time with the backend's. When both parse and the local
     * time is the same or later, the cached CPSearchFiltersResponse is replayed instead of
     * subscribing again. A blank or unparsable date on either side falls through to a fresh
     * subscription.
     */
    private fun checkSearchFiltersAssetsUpdate() {
        val localSearchFiltersUpdateDate = AppSettings.localSearchFiltersUpdateDate
        val backendSearchFiltersUpdateDate = AppSettings.backendSearchFiltersUpdateDate
        if (!localSearchFiltersUpdateDate.isNullOrBlank() && !backendSearchFiltersUpdateDate.isNullOrBlank()) {
            val localSearchFiltersUpdate =
                DateUtils.getDateFromString(localSearchFiltersUpdateDate, "yyyy/MM/dd HH:mm:ss")
            val backendSearchFiltersUpdate =
                DateUtils.getDateFromString(backendSearchFiltersUpdateDate, "yyyy/MM/dd HH:mm:ss")
            // Equal times count as up to date. For example, local and backend at the same moment
            // reuse the cache, while a backend one second later fetches again.
            if ((localSearchFiltersUpdate != null && backendSearchFiltersUpdate != null) && (localSearchFiltersUpdate.time >= backendSearchFiltersUpdate.time)) {
                onSearchFiltersResponse(AppSettings.cpSearchFiltersResponse)
                return
            }
        }

        searchFiltersPresenter.subscribeToSearchFiltersAssets()
    }

    /**
     * Returns only the facets named by an asset, in the asset list's order, and edits those
     * FacetInfo objects in place. Example: facets [isInOffer, brand] with assets [brand labelled
     * Brand, color] give [brand with value Brand]; color has no facet and isInOffer has no asset.
     * An asset named twice adds the same facet twice.
     */
    private fun updateFacets(
        currentFacets: List<FacetInfo>,
        searchFiltersAssetsList: List<CPSearchFiltersAssets>
    ): List<FacetInfo> {
        val matchedFacets = mutableListOf<FacetInfo>()

        searchFiltersAssetsList.forEach { cpSearchFiltersAssets ->
            currentFacets.firstOrNull { facetInfo ->
                facetInfo.key == cpSearchFiltersAssets.algoliaPropertyNameTxt
            }.also {

                if (it != null) {
                    // An empty icon URL keeps whatever URL the facet already had.
                    if (cpSearchFiltersAssets.iconAssetUrl.isNotEmpty()) {
                        it.iconAssetUrls = cpSearchFiltersAssets.iconAssetUrl
                    }
                    if (cpSearchFiltersAssets.filterLabelTxt.isNotEmpty()) {
                        it.value = cpSearchFiltersAssets.filterLabelTxt
                    } else {
                        // With no label text, the raw property name becomes the visible label.
                        it.value = cpSearchFiltersAssets.algoliaPropertyNameTxt
                    }

                    matchedFacets.add(it)
                }
            }
        }

        return matchedFacets
    }

    /**
     * Decides whether the MBO presenter must refresh. When both stored dates parse, a refresh is
     * requested only if the local date is strictly before the backend date. A missing or
     * unparsable date forces a refresh.
     */
    private fun checkMBOUpdate() {
        val localMBOUpdateDate = AppSettings.localMBOUpdateDate
        val backEndMBOUpdateDate = AppSettings.backEndMBOUpdateDate
        if (!localMBOUpdateDate.isNullOrBlank() && !backEndMBOUpdateDate.isNullOrBlank()) {
            val localMBOUpdate =
                DateUtils.getDateFromString(localMBOUpdateDate, "yyyy/MM/dd HH:mm:ss")
            val backEndMBOUpdate =
                DateUtils.getDateFromString(backEndMBOUpdateDate, "yyyy/MM/dd HH:mm:ss")
            if ((localMBOUpdate != null && backEndMBOUpdate != null)) {
                // Equal dates give false, so the presenter is subscribed without a forced update.
                val needUpdate = localMBOUpdate.before(backEndMBOUpdate)
                mboPresenter.subscribeToMBO(needUpdate)
                return
            }
        }

        mboPresenter.subscribeToMBO(true)
    }

    /**
     * Caches the list and forwards it to the offers list or V2 shopping list if one is on top.
     */
    override fun onMBOProductInfo(products: List<ProductInfo>) {
        mboProducts = products
        val top = getTop()
        if(top is OffersListFragment){
            top.onMBOProductInfo(products)
        }

        if(top is ShoppingListFragmentV2){
            top.onMBOProductInfo(products)
        }
    }

    /**
     * Errors reach only the offers list; a V2 shopping list on top is not told.
     */
    override fun onMBOProductError(err: Throwable?) {
        val top = getTop()
        if(top is OffersListFragment){
            top.onMBOProductError(err)
        }
    }

    /**
     * Runs each time the screen returns. It resets the scan-chooser guard, replays one-shot
     * prompts stored in AppSettings, refreshes SAG card enrolment, and starts the TT2 monitor
     * service on builds where BrandingUtil.isShowClubs is true.
     */
    override fun onResume() {
        super.onResume()
        // Without this reset, a chooser left open across a pause would keep later scan-tab taps
        // ignored.
        checkPriceScreenWithSagInProgress = false

        // The cookie-consent flag is cleared before display, so each request shows the prompt
        // once.
        if (AppSettings.shouldShowCookieConsentPopup) {
            AppSettings.shouldShowCookieConsentPopup = false
            displayConsents()
        }

        App.shouldCheckCardExpiry = true
        App.isShouldCheckForMarketingConsent = true

        // A registered device reloads cards at once. An unregistered one with verified claims on a
        // Scan & Go build enrols silently first, then reloads.
        if (AppSettings.isLoggedIn) {
            if (SAGSDKWrapper.isDeviceRegistered()) {
                // Loads cards
                cardListPresenter.loadCardsForSAGEnroll()
            } else if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified() && AppSettings.isScanAndGoFeatureAvailable) {
                SAGSDKWrapper.executeSilentLoginHintMode {
                    // Loads cards
                    cardListPresenter.loadCardsForSAGEnroll()
                }
            }
        }

        // Age verification success screen
        if (AppSettings.shouldShowAgeVerificationSuccessScreen) {
            // The flag is cleared first; the success fragment is then added one second later.
            AppSettings.shouldShowAgeVerificationSuccessScreen = false
            Handler().postDelayed({
                showAgeVerificationSuccessFragment()
            }, 1000)
        }

        // startService can throw when the app may not start a service at that moment, so a failure
        // is only logged and the screen carries on.
        if (BrandingUtil.isShowClubs) {
            // Start the TT2 service
            try {
                val serviceIntent = Intent(this, TT2MonitorService::class.java)
                startService(serviceIntent)
            } catch (e: Exception) {
                Log.w("MainActivity", "Service start blocked: ${e.message}")
            }
        }

        // Reads and clears the one-shot flag, marks openFeedbackURL, and opens the fixed feedback
        // page in an external browser one second later.
        if (AppSettings.shouldOpenFeedbackUrl == true) {
            AppSettings.shouldOpenFeedbackUrl = false

            openFeedbackURL = true

            Handler(Looper.getMainLooper()).postDelayed({

                openUrlInBrowser(this, "https://links.example/navigation-feedback")

            }, 1000)
        }

    }

    /**
     * Launches the URL in any app that handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets the call
     * work with a non-activity context. A missing browser or any other launch error is printed and
     * otherwise ignored.
     */
    internal fun openUrlInBrowser(context: Context, url: String) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(browserIntent)
        } catch (ex: ActivityNotFoundException) {
            // If no browser app is installed, handle the exception here
            ex.printStackTrace()
        } catch (e: Exception) {
            // Catch any other exceptions
            e.printStackTrace()
        }
    }

    /**
     * Leaving the app while the age-verification success screen is on top pops that screen, so it
     * is not shown again on return.
     */
    override fun onStop() {
        if(getTop() is AgeVerificationSuccessFragment){
            back()
        }
        super.onStop()
    }

    /**
     * Last non-negative item count from the presenter. New items are added at position count + 1.
     */
    var shoppingListItemsCount = 0

    /**
     * Runs on the main thread when a QuitCPSAGEvent is posted to EventBus. Headless mode returns
     * to the home tab; otherwise the scan tab is re-selected, which re-runs the scan-tab handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitCPSAGEvent(event: QuitCPSAGEvent) {
        GlobalScope.launch(Dispatchers.Main) {
            binding.viewNavbar.selectedItemId =
                if (event.headlessMode) R.id.menu_navigation_home
                else   R.id.menu_navigation_scan
        }

    }

    /**
     * Dispatches by request code; any code not handled here goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MY_REQUEST_CODE) {
            // The in-app update result is only logged.
            Log.d("REZ", "data: $data")
        } else if (requestCode == SCAN_CARD_REQ_CODE && resultCode == Activity.RESULT_CANCELED) {
            // Leaving the card scan cancelled opens the add-card screen in direct-add mode.
            startActivity<AddCardActivity>(
                "DIRECT_ADD" to true
            )
        } else if (requestCode == CPStoresListActivity.CP_REQ_CODE) {
            // After a first store pick for the scan tab, the store is saved, scan is recorded in
            // stack, and the scanner replaces the content. Cancelling the picker sends the user to
            // the home tab instead.
            if (resultCode == RESULT_OK) {
                saveDefaultPrepickedStore(data)
                addToMyStack(stack.size, R.id.menu_navigation_scan)
                showScannerFragment(true) // reset stack
            } else {
                binding.viewNavbar.selectedItemId =
                    R.id.menu_navigation_home
            }
        } else if (requestCode == CPStoresListActivity.CP_REQ_CODE_scanner && resultCode == Activity.RESULT_OK) {
            // A store change from inside the scanner only saves the new store; the open scanner
            // stays.
            saveDefaultPrepickedStore(data)
        } else if (requestCode == SAG_ENTRANCE_REQ_CODE) {
            // On success the SAG result may name a navbar item to select. A missing or 0 extra
            // opens cards, or add-card when none is stored. Cancel restores the tab saved before
            // the scanner opened. Either way the content container is made visible 200 ms later.
            if (resultCode == Activity.RESULT_OK) {
                Log.d("REZ", "Activity.RESULT_OK")
                val menuItemRes = data?.getIntExtra("menuItem", 0) ?: 0
                if (menuItemRes != 0) {
                    binding.viewNavbar.selectedItemId = menuItemRes
                } else {
                    showCardsOrAddCard()
                }
                binding.viewContent.postDelayed({
                    binding.viewContent.visibility = View.VISIBLE
                }, 200)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (previousItemSelectedItem != -1) {
                    binding.viewNavbar.selectedItemId = previousItemSelectedItem
                }
                binding.viewContent.postDelayed({
                    binding.viewContent.visibility = View.VISIBLE
                }, 200)
            }
            // Login-hint mode armed before the scanner opened is consumed here whatever the
            // result. Cards are reloaded for enrolment, and on the deep-link path the start screen
            // opens once more in normal mode.
            if (isLoginHintModeEnabled) {
                isLoginHintModeEnabled = false
                cardListPresenter.loadCardsForSAGEnroll()
                if (isLeadToSAG) {
                    isLeadToSAG = false
                    openSagStartScreen(false)
                }
            }
        } else if (requestCode == REQUEST_APP_SETTINGS) {
            if (PermissionUtils.isLocationPermissionGranted(this)) {
                AppSettings.isLocationPermissionDenied = false
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A new intent for the running activity goes through the same deep-link handling. Two extras
     * may then force the home tab or a given navbar item.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initDeepLinkHandler(intent)

        val mainPage = intent.getBooleanExtra("show_main_page", false)
        if (mainPage) {


            binding.viewNavbar.selectedItemId = R.id.menu_navigation_home

            // Home is appended to stack directly here rather than through addToMyStack.
            stack.add(stack.size, R.id.menu_navigation_home)
        }
        // Any non-zero menuItem extra is selected as if tapped, and the content is made visible
        // 200 ms later.
        val menuItemRes = intent.getIntExtra("menuItem", 0)
        if (menuItemRes != 0) {
            binding.viewNavbar.selectedItemId = menuItemRes
            binding.viewContent.postDelayed({
                binding.viewContent.visibility = View.VISIBLE
            }, 200)
        }
    }

    /**
     * Keeps the webview URL of the first menu item whose linkKey starts with storeFinder, ignoring
     * case. With no such item, or no URL on it, the stored URL becomes empty.
     */
    override fun onMenuLoaded(data: List<CPMenuItem>) {
        AppSettings.storeFinderURL =
                data
                    .firstOrNull { it.linkKey?.startsWith("storeFinder", true) ?: false }
                    ?.webviewUrl ?: ""
    }

    /**
     * Menu failures are shown to the user through showError.
     */
    override fun onMenuLoadError(err: Throwable) {
        showError(err)
    }

    /**
     * Clamps negative counts to 0, saves the count, and updates the badge text and font. Example:
     * a count of -3 shows 0, and 12 shows 12.
     */
    override fun onGetItemsCount(count: Int) {
        shoppingListItemsCount = max(0, count)
        AppSettings.shoppingListItemCount = shoppingListItemsCount
        if (shoppingListCounterView == null) {
            return
        }

        // The shopping-list navbar item is looked up by its menu id, which is also the id of its
        // item view.
        val targetView = binding.viewNavbar.findViewById<ViewGroup>(R.id.menu_navigation_shoppinglist)
        shoppingListCounterView?.findViewById<TextView?>(R.id.counter)?.let { textView ->
            textView.text = AppSettings.shoppingListItemCount.toString()
            // 8 sp on builds with the language picker, 7 sp otherwise.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (BrandingUtil.isShowLangPicker) 8f else 7f)
            // The font is chosen by brand flag, checked in order. getFont falls back to the system
            // default when the named font resource does not exist.
            textView.typeface = when {
                BrandingUtil.isAnimationSupported -> getFont(this, "fotex_regular")
                BrandingUtil.isShowClubs -> getFont(this, "bilkabeta_regular")
                else -> getFont(this, "gentonanetto_light")
            }

        }
        // indexOfChild returns -1 only while the badge is not yet attached, so it is added once.
        // Repeated calls just update its text.
        if (targetView.indexOfChild(shoppingListCounterView!!) == -1) {


            val size = resources.getDimensionPixelSize(R.dimen.check_mark_size)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL or Gravity.TOP
            )

            // The badge sits top-centre, offset by half the check-mark size. Example: a
            // check_mark_size of 20 px puts it 10 px from the start and 10 px from the top.
            params.marginStart = size / 2
            params.topMargin = size / 2

            targetView.addView(shoppingListCounterView, params)
        }

    }

    /**
     * Looks a font up by resource name at run time. getIdentifier returns 0 for an unknown name,
     * which maps to Typeface.DEFAULT; a null font or any exception while loading gives the same
     * default.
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

    /**
     * Only a "success" status clears the stored shared-list id and share code and shows the
     * unsubscribe toast. Any other status returns silently.
     */
    override fun onUnsubscribeSuccess(result: CPStatusResult) {
        super.onUnsubscribeSuccess(result)
        if ("success" == result.status) {
            AppSettings.sharedShoppingListUUID = null
            AppSettings.shareCode = null
        } else {
            return
        }
        App.toast(getString(R.string.S54_Unsubscribe_Info))
        // update shopping list
        val fragment = (getShoppingListFragment() as? ShoppingListFragmentV2)
        if (fragment != null && fragment.isVisible) {
            fragment.reconnectShoppingListFeed()
        }
    }

    override fun onShoppingListUnsubscribeError(error: Throwable) {
        super.onShoppingListUnsubscribeError(error)
        App.toast(getString(R.string.unexpected_error_generic_text))
    }

    /**
     * On "success" it stores the incoming list id and share code, reconnects a visible V2 shopping
     * list on top, and offers an undo snackbar. Other statuses do nothing beyond the super call.
     */
    override fun onSubscribeSuccess(result: CPStatusResult, incomingListUUID: String?, incomingShareCode: String?) {
        super.onSubscribeSuccess(result, incomingListUUID, incomingShareCode)

        if ("success" == result.status) {
            AppSettings.sharedShoppingListUUID = incomingListUUID
            AppSettings.shareCode = incomingShareCode
            // update shopping list
            val fragment = (getTop() as? ShoppingListFragmentV2)
            if (fragment != null && fragment.isVisible) {
                fragment.reconnectShoppingListFeed()
            }
            showUndoShareToast()
            return
        }
    }

    /**
     * A SharedListDoesNotExist API error gets an explanatory dialog and returns. Every other
     * error, including non-API ones, ends in the generic toast.
     */
    override fun onShoppingListSubscribeError(error: Throwable) {
        super.onShoppingListSubscribeError(error)

        (error as? ApiException).let {
            // The cast can yield null, and let still runs its block; the ?. on errorName then
            // makes a non-API error skip the dialog.
            if (it?.errorName == "SharedListDoesNotExist") {
                val dialog = CommonYesNoDialog().apply {
                    // On isWeblateScreen builds the texts come from runtime translations,
                    // otherwise from string resources. The same choice repeats for the message and
                    // the button.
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
                    cancelBtnVisible = false
                    onConfirm = {
                        dismissAllowingStateLoss()
                    }
                }
                // showNow adds the dialog synchronously, and the return keeps the generic toast
                // from appearing as well.
                dialog.showNow(supportFragmentManager, null)
                return
            }
        }

        App.toast(getString(R.string.unexpected_error_generic_text))
    }


    /**
     * Profile load for the clubs deep link. Any card on the profile opens club settings; none
     * opens the register-card sheet. lock is reset here too.
     */
    override fun onLoadForClubs(result: CPUserProfileResult) {
        if (result.cards.isNotEmpty()) {
            showClubSettings()
        } else {
            showRegisterCard()
        }
        lock = false
    }

    /**
     * Decides on AppSettings.hasCards rather than on the card list in the result.
     */
    override fun onLoadForCards(result: CPUserProfileResult) {
        if (AppSettings.hasCards) {
            showCards()
        } else {
            startAddCard()
        }
        lock = false
    }

    /**
     * German-language users of a language-picker build see coupons without a card check. Everyone
     * else needs a stored card or gets the register-card sheet.
     */
    override fun onLoadForCoupons(result: CPUserProfileResult, couponFilter: CouponFilter) {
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

    /**
     * Only a visible offers list, found under the tag OffersListFragment, is told whether
     * membership offers should show.
     */
    override fun memberSettingsUpdated(settings: CPMemberSettings) {
        super.memberSettingsUpdated(settings)


        val fragment = getFragment("OffersListFragment")

        if (fragment is OffersListFragment) {
            if (fragment.isVisible) {
                fragment.updateMembershipOffersVisibility(settings.showMembershipOffers())
            }
        }
    }

    /**
     * Chooses the back action by the fragment in viewContent. Fragments that handle back
     * themselves go first, then types with fixed behaviour, then rules based on back-stack names
     * and counts. Any exception falls back to the platform back handling.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The navbar is shown again on every back press, since several screens hide it.
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val frg = supportFragmentManager.findFragmentById(R.id.viewContent)

        try {
            // A BaseFragment that claims back handling consumes the press entirely.
            if (frg is BaseFragment<*> && frg.supportsBackHandling()) {
                frg.onBackPressed()
            } else if (frg is CardsListFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is ImageViewFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is ReceiptsRefundFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is MoneyBackFragment || frg is RefundFragment) {
                // POP_BACK_STACK_INCLUSIVE removes the named entry and everything above it.
                // Together the three calls unwind the whole refund flow, whatever order those
                // entries were pushed in.
                supportFragmentManager.popBackStack("RECEIPTS_REFUND", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.popBackStack("STACK_RECEIPT_DETAILS", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.popBackStack("RECEIPTS_RECEIPTS", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else if (frg is AddCardSuccessFragment) {
                // The success screen is popped together with the screen beneath it.
                supportFragmentManager.popBackStackImmediate()
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is OffersDetailsFragment) {
                // From an offer detail the home tab is re-selected, which shows a new offers list.
                binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
            } else if (frg is ShoppingListShareFragment) {
                // From the share screen the shopping-list tab is re-selected.
                binding.viewNavbar.selectedItemId =
                    R.id.menu_navigation_shoppinglist
            } else if (frg is FAQFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is ArticleFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is VideoArticlesFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is WebFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is AgeVerificationSuccessFragment) {
                isAgeVerificationFlow = false
                supportFragmentManager.popBackStackImmediate()
            } else if (supportFragmentManager.backStackEntryCount > 2 && supportFragmentManager.getBackStackEntryAt(
                    supportFragmentManager.backStackEntryCount - 2
                ).name == "More"
            ) {
                // With three or more entries and "More" just beneath the top, one pop returns to
                // the More menu. Example: [OffersListFragment, More, Web] pops Web.
                supportFragmentManager.popBackStackImmediate()
            } else if (supportFragmentManager.backStackEntryCount > 1) {
                if (frg is PagedPublicationFragment) {
                    // Popping a paged publication may throw; the error is logged instead of
                    // reaching the outer fallback.
                    runCatching {
                        supportFragmentManager.popBackStackImmediate()
                    }.onFailure {
                        EventLogger.logError(it)
                    }
                } else {
                    supportFragmentManager.popBackStackImmediate()
                }
                // Back at a single OffersListFragment entry, home is re-selected.
                if (supportFragmentManager.backStackEntryCount == 1 && supportFragmentManager.getBackStackEntryAt(
                        0
                    ).name == "OffersListFragment"
                ) {
                    binding.viewNavbar.selectedItemId =
                        R.id.menu_navigation_home

                } else {
                    try {
                        // Removes the second-to-last tab id and checks that item. Setting
                        // isChecked only marks the item and does not run the navbar listener.
                        // Example: stack [home, leaflet, receipts] removes leaflet and checks it;
                        // home is never checked this way.
                        val mi = binding.viewNavbar.menu.findItem(stack.removeAt(stack.size - 2))
                        if (mi.itemId != R.id.menu_navigation_home) {
                            mi.isChecked = true
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        // With fewer than two ids removeAt throws. Home is then selected unless
                        // home or leaflet is already the current tab.
                        if (binding.viewNavbar.selectedItemId != R.id.menu_navigation_home && binding.viewNavbar.selectedItemId != R.id.menu_navigation_leaflet)
                            binding.viewNavbar.selectedItemId =
                                R.id.menu_navigation_home
                    }
                }
            } else if (supportFragmentManager.backStackEntryCount == 1 && supportFragmentManager.getBackStackEntryAt(
                    0
                ).name == "OffersListFragment"
            ) {
                //show snackbar
                if (closeAppSnackbar == null) {
                    // The first back at the offers root shows a long close-confirmation snackbar;
                    // a second back while it is still visible finishes the activity.
                    closeAppSnackbar =
                        Snackbar.make(
                            binding.viewOffersScreenRoot,
                            getString(R.string.Common_CloseConfirmation),
                            Snackbar.LENGTH_LONG
                        )
                    closeAppSnackbar?.customizeView(null)
                    val callback: BaseTransientBottomBar.BaseCallback<Snackbar> =
                        object : Snackbar.Callback() {
                            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                // Nulling the field on dismissal means a back press after the
                                // snackbar has gone shows it again instead of closing.
                                closeAppSnackbar = null
                            }
                        }
                    closeAppSnackbar?.addCallback(callback)
                    closeAppSnackbar?.show()
                } else {
                    finish()
                }
            } else {
                // Any other state, such as an empty back stack, returns to the home tab.
                binding.viewNavbar.selectedItemId =
                    R.id.menu_navigation_home
            }
        } catch (e: Exception) {
            // Falls back to the platform back behaviour.
            e.printStackTrace()
            super.onBackPressed()
        }
    }

    /**
     * Quit callbacks of several fragments call this, so a subclass override changes what they do.
     */
    protected open fun onBack() {
        onBackPressed()
    }

    /**
     * Shows the start fragment and empties stack. On isWeblateScreen builds it also replaces the
     * navbar titles with runtime translations.
     */
    open fun configure() {
        navigateToTargetFragment()
        stack.clear()
        val isWeblate = BrandingUtil.isWeblateScreen
        if (isWeblate) {
            setTranslations()
        }
    }

    /**
     * Opens AddCardActivity with FROM_MORE set; it is used when the cards path finds no stored
     * card.
     */
    private fun startAddCard() {
        AnkoInternals.internalStartActivity(
            this,
            AddCardActivity::class.java,
            arrayOf("FROM_MORE" to true)
        )
    }

    /**
     * Method that initializes and returns an instance of the offers fragment with all the defined listeners
     */
    private fun getOffersFragment(): OffersListFragment {

        return OffersListFragment().apply {
            // A null offer id is passed on as "n/a".
            onOfferSelected = { offer, sharedTransitionData ->
                checkCardExistsAndShowOffer(offer.id ?: "n/a", offer.isTypeCOffer(), sharedTransitionData)
            }
            onCouponSelected = { coupon, couponFilter ->
                showCoupon(coupon, couponFilter)
            }
            onPunchCardSelected = { punchCard ->
                showPunchCard(punchCard)
            }
            onGoldstampSelected = {
                showGoldstamp()
            }
            onQuitOffersListFragment = {
                finish()
            }
            onShowAllOffers = {
                showOffersGrid()
            }
            onShowAllCoupons = {
                showCouponsList(it)
            }
            onShowAllPunchCards = {
                showPunchCardList()
            }
            onMore = {
                showMore()
            }
            onUpdateCards = {
                showCards()
            }
            onAddToShoppingList = { offer, itemView ->
                addMOfferToShoppingList(offer, itemView)
            }
            onNoCardsButton = {
                AnkoInternals.internalStartActivity(
                    this@MainActivity,
                    AddCardActivity::class.java,
                    arrayOf("DIRECT_ADD" to true)
                )
            }
            onCouponActivated = {
                addCouponToShoppingList(it)
            }
            onCouponDeactivated = {
                showCouponDeactivationConfirmation(it)
            }
            // German-login builds open a fixed store-search page in the web view, and
            // language-picker builds open the S38 URL. Other builds do nothing.
            onFindStoreActivated = {
                if (BrandingUtil.isFromGermanLogin) {
                    showWeb(
                        "https://stores.example/marktsuche-embedded/",
                        "Marktsuche"
                    )
                } else if (BrandingUtil.isShowLangPicker) {
                    showWeb(
                        S38Helper.getS38Url(),
                        this@MainActivity.getString(R.string.S40_BottomNavigationFindStoreTitle)
                    )
                }
            }
            onShowReceipts = {
                this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
            }
            // With verified claims the SAG scanner opens at once. Otherwise the slide-in sheet
            // asks first, and confirming opens the scanner.
            onSagEntrance = {
                if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
                    openSagStartScreen(false)
                } else {
                    SAGSlideInBottomSheetFragment().run {
                        onConfirm = {
                            dismiss()
                            openSagStartScreen(false)
                        }
                        onCancel = {
                            dismiss()
                        }
                        show(supportFragmentManager, "SAGSlideInBottomSheetFragment")
                    }
                }
            }
            onPunchCardActivated = { pc ->
                addPunchCardToShoppingList(pc)
            }
            onPunchCardDeactivated = { pc ->
                removePunchCardFromShoppingList(pc)
            }
            // true shows the German overlay above everything; false hides it.
            onTenant = {
                if (it) {
                    this@MainActivity.binding.germanOverlay.visibility = View.VISIBLE
                    this@MainActivity.binding.germanOverlay.bringToFront()
                } else
                    this@MainActivity.binding.germanOverlay.visibility = View.GONE
            }
            // This starts an immediate update from the stored update info, using MY_REQUEST_CODE as
            // the activity request code. The response version is saved only when the call does not
            // throw.
            onSoftUpdate = { version ->
                try {
                    // Task.getResult throws IllegalStateException while the task is unfinished and
                    // RuntimeExecutionException when it failed; a null result fails the !! first.
                    // In each of these cases the saved response version is not updated.
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfoTask?.result!!,
                        AppUpdateType.IMMEDIATE,
                        this@MainActivity,
                        MY_REQUEST_CODE
                    )
                    AppSettings.setSoftUpdateLatestResponseVersion(version)
                } catch (e: Exception) {
                    // Only the two Task exceptions are printed; any other exception is caught and
                    // dropped without logging.
                    when (e) {
                        is RuntimeExecutionException -> {
                            e.printStackTrace()
                            Log.d("REZ", Unit.toString())
                        }
                        is IllegalStateException -> {
                            e.printStackTrace()
                            Log.d("REZ", Unit.toString())
                        }
                    }
                }
            }
            onShowReceipts = {
                this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
            }
            onMyStoreSelected = { store ->
                showMyStoreSelectedClick(store)
            }
            onShowLPR = { _ ->
                showPriceReductionFragment()
            }
            onSeeAllNewsFeed = {
                showNewsFeedListFragment()
            }
            onNewsFeedSelected = { newsFeed ->
                showNewsFeedDetailFragment(newsFeed)
            }
            onNewsVideoPlay = { newsFeed ->
                EventLogger.logStellarEvent(
                    "NewsOpened",
                    mutableMapOf("name" to newsFeed.titleTxt, "offerId" to ""),
                    true
                )
                EventLogger.logEmarsysEvent(
                    "newsArticleOpened",
                    mutableMapOf(Pair("pmrid", ""), Pair("title", newsFeed.titleTxt))
                )
                showNewsFeedVideoFragment(newsFeed.videoUrl)
            }
            onCombackVaucherSelected = { comebackVaucher ->
                showComebackvaucher(comebackVaucher)
            }
            onSeeAllComebackVauchers = {
                showComebackVauchersList()
            }
            // The tapped publication is put into PublicationsDataClass before the pages screen
            // opens.
            itemClickListener = { publication ->
                PublicationsDataClass.currentPublication = publication
                showCatalogPagesFragment(this.getName())
            }
            // Hands the error message and trace id, or empty strings, to initiateAccountDeletion.
            onUserDeletedError = { err ->
                initiateAccountDeletion(err.message ?: "", err.errorTraceId ?: "")
            }
            onMostBoughtOffersList = {
                showMostBoughtOffersListFragment()
            }
            onAddProductToShopping = {
               addMBOProductToShoppingList(it)
            }
            // The selected product reaches the detail screen through MBODataClass rather than as
            // an argument.
            onSelectProductInfo = {
                MBODataClass.currentProductOffer = it
                showMostBoughtOffersDetailFragment()
            }
            // Only for logged-in users: opens email verification with a slide-in and finishes this
            // activity.
            onShowEmailVerification = {
                if (AppSettings.isLoggedIn) {
                    this@MainActivity.startActivity<EmailVerificationActivity>()
                    overridePendingTransition(R.anim.slide_from_bottom_in, R.anim.slide_from_right_out)
                    finish()
                }
            }
            onProductLocation = { product ->
                startIndoorMapActivity(product)
            }
            // The canary badge's top padding depends on whether the German overlay is visible when
            // this fragment is built: 24 dp when it is, 1 dp otherwise, each converted by pix.
            if (AppSettings.isCanaryUser) {
                this@MainActivity.binding.canaryOverlay.visibility = View.VISIBLE
                this@MainActivity.binding.canaryOverlay.bringToFront()
                if (this@MainActivity.binding.germanOverlay.visibility == View.VISIBLE) {
                    this@MainActivity.binding.canaryOverlay.setPadding(
                        pix(10F),
                        pix(24F),
                        pix(10F),
                        pix(2F)
                    )
                } else {
                    this@MainActivity.binding.canaryOverlay.setPadding(
                        pix(10F),
                        pix(1F),
                        pix(10F),
                        pix(2F)
                    )
                }
            } else {
                this@MainActivity.binding.canaryOverlay.visibility = View.GONE
            }
        }
    }

    /**
     * Converts dp to whole pixels, and toInt truncates. Example: 10 dp at density 2.625 is 26.25
     * px, which becomes 26.
     */
    private fun pix(paddingDp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, resources.displayMetrics).toInt()
    }

    /**
     * A getter, so every access builds a new grid fragment with fresh callbacks; nothing is
     * cached.
     */
    private val offersGridFragment: OffersGridFragment
        get() {
            val fragment = OffersGridFragment()
            fragment.onOfferSelected = {
                checkCardExistsAndShowOffer(it.id ?: "n/a")
            }
            fragment.onQuitOffersGridFragment = {
                back()
            }
            fragment.onAddToShoppingList = { offer, itemListName ->
                addMOfferToShoppingList(offer, itemListName)
            }
            fragment.onNoCardsButton = {
                startActivity<AddCardActivity>("DIRECT_ADD" to true)
            }
            return fragment
        }

    /**
     * Also a getter: each access yields a new punch-card list.
     */
    private val punchCardListFragment: PunchCardListFragment
        get() {
            val fragment = PunchCardListFragment()
            fragment.onPunchCardSelected = { punchCard ->
                showPunchCard(punchCard)
            }
            fragment.onQuitPunchCardList = {
                back()
            }
            fragment.onPunchCardActivated = { pc ->
                addPunchCardToShoppingList(pc)
            }
            fragment.onPunchCardDeactivated = { pc ->
                removePunchCardFromShoppingList(pc)
            }
            return fragment
        }

    /**
     * Both quit callbacks unwind through backFromAllOffersDetailScreens. offerId is set after the
     * callbacks and may be null.
     */
    private fun offerDetailsFragment(offerId: String?): OffersDetailsFragment {
        val fragment = OffersDetailsFragment()
        fragment.onQuitOffersDetailsFragment = {
            backFromAllOffersDetailScreens()
        }
        fragment.onQuitAllOffersDetailsFragments = {
            backFromAllOffersDetailScreens()
        }
        fragment.onShowAllOffers = {
            showOffersGrid()
        }
        fragment.onOfferSelected = { id ->
            checkCardExistsAndShowOffer(id)
        }
        fragment.onShowOfferTerms = { _ ->
            showOfferTerms()
        }
        fragment.onAddToShoppingList = { offer, itemListName ->
            addMOfferToShoppingList(offer, itemListName)
        }
        fragment.onOfferImageClick = { image ->
            showImageZoom(image)
        }
        fragment.offerId = offerId
        return fragment
    }

    /**
     * A new instance per access; quitting pops it with back().
     */
    private val cPLocalPriceReductionFragment: CPLocalPriceReductionFragment
        get() {
            val fragment = CPLocalPriceReductionFragment()
            fragment.onQuitOffersDetailsFragment = {
                back()
            }
            return fragment
        }

    /**
     * Needs a drawable or a URL; with neither, nothing happens. The navbar is hidden while the
     * zoom is shown and restored by the quit callback.
     */
    private fun showImageZoom(image: Drawable?, imageUrl: String? = null) {
        if (image != null || imageUrl != null) {
            val fragment = ImageViewFragment()
            fragment.onQuitAllOffersDetailsFragments = {
                back()
                binding.viewNavbar.visibility = View.VISIBLE
                lastNavbarVisibilityStatus = true
            }
            // Both the URL and the drawable are handed over, and either may be null.
            fragment.imageUrl = imageUrl
            fragment.setImage(image)
            // hide bottom nav bar
            binding.viewNavbar.visibility = View.GONE
            lastNavbarVisibilityStatus = false
            addFragment(
                fragment, R.id.viewContent, "LIST", true,
                R.anim.slide_from_right_in, R.anim.slide_from_left_out,
                R.anim.slide_from_left_in, R.anim.slide_from_right_out
            )
        }
    }

    /**
     * Comeback voucher list whose quit pops it and whose selection opens the detail screen.
     */
    private fun comebackVauchersListFragment(): ComebackVauchersListFraagment {
        val fragment = ComebackVauchersListFraagment()
        fragment.onQuitComebackCouponsListList = {
            back()
        }
        fragment.onCombackVaucherSelected = { comebackVaucher ->
            showComebackvaucher(comebackVaucher)
        }
        return fragment
    }

    /**
     * The filter travels as a Serializable argument under couponFilter; null is stored as is.
     */
    private fun couponsListFragment(couponFilter: CouponFilter?): CouponsListFragment {
        val fragment = CouponsListFragment()
        fragment.onCouponSelected = { coupon, filter ->
            showCoupon(coupon, filter)
        }
        fragment.onQuitCouponsList = {
            back()
        }
        fragment.onCouponActivated = { coupon ->
            addCouponToShoppingList(coupon)
        }
        fragment.onCouponDeactivated = { coupon ->
            showCouponDeactivationConfirmation(coupon)
        }
        val bundle = Bundle()
        bundle.putSerializable("couponFilter", couponFilter)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Detail screen created from the voucher. Quit goes through onBack, so a subclass override of
     * onBack applies.
     */
    private fun comebackVaucherDetailsFragment(comebackVaucher: CPComebackVaucher): CPComebackVauchersDetailFragment {
        val fragment = CPComebackVauchersDetailFragment.newInstance(comebackVaucher)
        fragment.onQuitComebackVauchersDetailsFragment = {
            onBack()
        }
        fragment.onShowAllComebackVauchers = {
            showComebackVauchersList()
        }
        fragment.onCombackVaucherSelected = {
            showComebackvaucher(it)
        }
        return fragment
    }

    /**
     * Only the coupon id and the filter reach the fragment through newInstance. Both quit
     * callbacks go through onBack, and adding an offer uses the P_OFFERS category.
     */
    private fun couponDetailsFragment(coupon: CPCoupon, couponFilter: CouponFilter?): CouponDetailsFragment {
        val fragment = CouponDetailsFragment.newInstance(coupon.id, couponFilter)
        fragment.onQuitCouponsDetailsFragment = {
            onBack()
        }
        fragment.onQuitAllCouponsDetailsFragments = {
            onBack()
        }
        fragment.onShowAllOffers = {
            showCouponsList(couponFilter)
        }
        fragment.onCouponSelected = { cp, filter ->
            showCoupon(cp, filter)
        }
        fragment.onShowCouponTerms = { _ ->
            showCouponTerms()
        }
        fragment.onOfferImageClick = { image ->
            showImageZoom(image)
        }
        fragment.onAddToShoppingList = { offer ->
            addPOfferToShoppingList(offer)
        }
        fragment.onCouponActivated = { coupon ->
            addCouponToShoppingList(coupon)
        }
        fragment.onCouponDeactivated = { coupon ->
            showCouponDeactivationConfirmation(coupon)
        }
        fragment.onSeeAllArticleNumbers = { cp ->
            showArticleNumbers(cp)
        }
        return fragment
    }

    /**
     * Quit goes through onBack. The terms button opens the S162a URL and title from string
     * resources in a web view.
     */
    private fun goldStampBookletFragment(): GoldstampBookletFragment {
        val fragment = GoldstampBookletFragment()
        fragment.onQuit = {
            this.onBack()
        }
        fragment.onShowTerms = {
            showWeb(getString(R.string.S162a_URL), getString(R.string.S162a_Title))
        }
        return fragment
    }

    /**
     * Built from the punch card's id only. Picking a variant adds that variant to the shopping
     * list, and terms open the general app terms.
     */
    private fun punchCardDetailsFragment(punchCard: CPPunchCard): PunchCardDetailsFragment {
        val fragment = PunchCardDetailsFragment.newInstance(punchCard.id)
        fragment.onQuit = {
            onBack()
        }
        fragment.onShowAllPunchCards = {
            showPunchCardList()
        }
        fragment.onPunchCardSelected = { pc ->
            showPunchCard(pc)
        }
        fragment.onVariantSelected = { punchCardVariant ->
            addPunchCardVariantToShoppingList(punchCardVariant)
        }
        fragment.onShowTerms = {
            showPunchCardTerms(it)
        }
        fragment.onOfferImageClick = { image ->
            showImageZoom(image)
        }
        fragment.onPunchCardActivated = { pc ->
            addPunchCardToShoppingList(pc)
        }
        fragment.onPunchCardDeactivated = { pc ->
            removePunchCardFromShoppingList(pc)
        }
        return fragment
    }

    /**
     * Receipt detail whose refund button logs a refundInitiated event, then routes by
     * item.refundState.
     */
    private fun receiptDetailsFragment(receipt: CPReceipt): ReceiptDetailFragment {
        val fragment = ReceiptDetailFragment()
        fragment.setreceipt(receipt)
        fragment.onQuitReceiptDetail = {
            back()
        }
        // refundTimeExpired is sent as the inverse of refundAllowed. Both flags are read with !!,
        // so a null in either throws before any routing happens.
        fragment.onRefunderClicked = { item ->
            EventLogger.logEmarsysEvent(
                "refundInitiated",
                mutableMapOf(
                    "refundableItems" to if (item.isRedundables!!) "true" else "false",
                    "refundTimeExpired" to if (item.refundAllowed!!) "false" else "true"
                )
            )

            when (item.refundState) {
                "lightReceipt" -> {
                    // "lightReceipt" shows an information sheet that closes on OK; unknown states
                    // show nothing.
                    val myFragment = ReceiptLightSheetFragment()
                    myFragment.onOkay = {
                        myFragment.dismiss()
                    }
                    myFragment.showNow(supportFragmentManager, null)
                }
                "noItemsToRefund" -> {
                    // A null header becomes an empty title.
                    showNoRefundables(item.header ?: "")
                }
                "refundAllowed" -> {
                    showRefunider(receipt)
                }
                "refundNotAllowed" -> {
                    showNoRefunider(item.header ?: "")
                }
                else -> {
                    // no alert
                }
            }
        }
        fragment.onTerms = {
            showReceiptRefundierTerms()
        }
        return fragment
    }

    /**
     * No-refund screen with the given title; its terms link opens the refund terms help screen.
     */
    private fun receiptNoRefundier(title: String): ReceiptNoRefundirFragment {
        val fragment = ReceiptNoRefundirFragment()
        fragment.setTitle(title)
        fragment.onQuitReceiptDetail = {
            back()
        }
        fragment.onTermsClicked = {
            showReceiptRefundierTerms()
        }
        return fragment
    }

    private fun receiptNoRefundables(title: String): RreceiptsNoRefundables {
        val fragment = RreceiptsNoRefundables()
        fragment.setTitle(title)
        fragment.onQuitReceiptDetail = {
            back()
        }
        fragment.onTermsClicked = {
            showReceiptRefundierTerms()
        }
        return fragment
    }

    private fun receiptRefundier(receipt: CPReceipt): ReceiptsRefundFragment {
        val fragment = ReceiptsRefundFragment()
        fragment.setreceipt(receipt)
        fragment.onQuitReceiptDetail = {
            back()
        }
        fragment.onRefundItemClicked = { elem ->
            showRefuniderItem(elem)
        }
        fragment.onTermsClicked = { _ ->
            showReceiptRefundierTerms()
        }
        // The refund list reports nothing refundable, so it is popped first and the no-refundables
        // screen is pushed in its place.
        fragment.onNoRefundables = {
            back()
            showNoRefundables(it)
        }
        return fragment
    }

    private fun showReceiptRefundierTerms() {
        showHelp(HelpScreen.refund_terms)
    }

  /**
   * Single refund item. While a refund runs, the navbar items are disabled; finishing or
   * processing the refund re-enables them.
   */
  private fun receiptRefundierItem(receipt: CPRefundItem): RefundItemFragment {
    val fragment = RefundItemFragment()
    fragment.setItem(receipt)
    fragment.onQuitReceiptDetail = {
      back()
    }
    // After a refund the navbar is hidden but re-enabled, and a feedback sheet is shown. OK
    // restores the navbar and goes to the home tab.
    fragment.onReceiptRefund = {
      binding.viewNavbar.visibility = View.GONE
      lastNavbarVisibilityStatus = false
      changeActionNavBar(true, true)

      val sheet = RefundFeedbackBottomSheet()
      sheet.onOkay = {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        handleHomeExternalLink()
        sheet.dismiss()
      }
      sheet.showNow(supportFragmentManager, null)
    }
    // A finished refund makes the items enabled and checkable again; a started one disables them.
    fragment.onItemRefundDone = {
      changeActionNavBar(true, true)
    }
    fragment.onItemRefundStarted = {
      changeActionNavBar(false, false)
    }
    // A processed refund replaces the content with a fresh receipts list through setFragment.
    fragment.onItemRefundProcessedOK = {
      binding.viewNavbar.visibility = View.VISIBLE
      lastNavbarVisibilityStatus = true
      val fragment = getReceiptsFragment()
      setFragment(slot = R.id.viewContent, fragment = fragment)
    }
    return fragment
  }

  /**
   * Applies the same enabled state and the same checkable state to every navbar item.
   */
  private fun changeActionNavBar(isEnabled: Boolean, isCheckable: Boolean) {
    val menu = binding.viewNavbar.menu
    for (i in 0 until menu.size()) {
      menu.getItem(i).isEnabled = isEnabled
    }
    for (i in 0 until menu.size()) {
      menu.getItem(i).isCheckable = isCheckable
    }
  }

  private fun backFromRefundFragment() {
    showOffersMainFragment()
    binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    binding.viewNavbar.visibility = View.VISIBLE
    lastNavbarVisibilityStatus = true
  }

  private fun getMoneyBackFragment(): MoneyBackFragment {
    val fragment = MoneyBackFragment()
    fragment.onQuitReceiptDetail = {
      backFromRefundFragment()
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }
    return fragment
  }

  private fun getCallServiceFragment(): CallServiceFragment {
    val fragment = CallServiceFragment()
    fragment.onQuitReceiptDetail = {
      backFromRefundFragment()
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }
    return fragment
  }

  private fun showRefuniderItemMoney() {
    addFragment(
        getMoneyBackFragment(), R.id.viewContent,
        "RECEIPTS_REFUND", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  private fun getRefundFragment(): RefundFragment {
    val fragment = RefundFragment()
    fragment.onQuitReceiptDetail = {
      backFromRefundFragment()
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }
    return fragment
  }

  private fun showCallBilkaToGo() {
    addFragment(
        getCallServiceFragment(), R.id.viewContent,
        "RECEIPTS_REFUND", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  private fun showRefuniderItemOther() {
    addFragment(
        getRefundFragment(), R.id.viewContent,
        "RECEIPTS_REFUND", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  /**
   * Refund item pushed under RECEIPTS_NO_RECEIPTS with side-slide animations.
   */
  private fun showRefuniderItem(receipt: CPRefundItem) {
    addFragment(
        receiptRefundierItem(receipt), R.id.viewContent,
        "RECEIPTS_NO_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  /**
   * Enters from the right with an empty exit animation for the screen below, and 0 in the
   * pop-enter slot.
   */
  private fun showNoRefunider(title: String) {
    addFragment(
        receiptNoRefundier(title), R.id.viewContent,
        "RECEIPTS_NO_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.empty_animation,
        0,
        R.anim.slide_from_right_out
    )
  }

  private fun showNoRefundables(title: String) {
    addFragment(
        receiptNoRefundables(title), R.id.viewContent,
        "RECEIPTS_NO_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.empty_animation,
        0,
        R.anim.slide_from_right_out
    )
  }

  /**
   * The refund list is pushed under RECEIPTS_RECEIPTS, one of the names onBackPressed unwinds.
   */
  private fun showRefunider(receipt: CPReceipt) {
    addFragment(receiptRefundier(receipt), R.id.viewContent,
        "RECEIPTS_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.empty_animation,
        0,
        R.anim.slide_from_right_out
    )
  }

  /**
   * Price scanner with four exits. Cancel returns to the shopping-list tab; store pick and store
   * change open the store list for a result; the SAG button opens the scanner or the SAG welcome
   * screen.
   */
  private fun getPriceScannerFragment(): PriceScannerFragment {
    val fragment = PriceScannerFragment()
    // Shows the list and records it in stack before re-selecting the shopping-list tab.
    fragment.onCancelled = {
      showShoppingListMainFragment()
      addToMyStack(stack.size, R.id.menu_navigation_shoppinglist)
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
    }
    fragment.onStorePick = {
      showCPStoreListFragment()
    }
    fragment.onChangeStore = {
      // CP_REQ_CODE_scanner is passed as the request code to the store list to mark a store change
      // rather than a first pick.
      showCPStoreListFragment(CPStoresListActivity.CP_REQ_CODE_scanner)
    }
    // Verified claims go straight to the SAG scanner. Otherwise the welcome screen opens with -1
    // as the menu item to return to.
    fragment.onSAGPick = {
      if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()){
        openSagStartScreen(false)
      }
      else {
        showSAGWelcomeFragment(false,-1)
      }


    }
    return fragment
  }

  /**
   * Like the scanner's SAG button, but the welcome screen keeps itemId so its cancel can reopen
   * the price check for that tab.
   */
  private fun openSagUserEnrolCheck(itemId: Int) {
    if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()){
      openSagStartScreen(false)
    }
    else {
      showSAGWelcomeFragment(true,itemId)
    }

  }

    /**
     * isFromMenuItem and itemID are stored on the fragment. Its cancel callback reports whether to
     * open the price-check screen and for which item.
     */
    private fun getSAGWelcomeFragment(isFromMenuItem: Boolean=false, itemID: Int = -1) = SAGWelcomeFragment().apply {
      this.isFromMenuItem = isFromMenuItem
      this.itemID = itemID
      onGOToSAG = {
        openSagStartScreen(false)
      }
      // Pops the welcome screen first, then opens the price-check flow if requested.
      onCancel = { openScreen,  itemID->

        back()
        if (openScreen) {
          handleOpenCheckPriceScreen(itemID)
        }

      }
    }


  /**
   * Shows the navbar and pushes the welcome screen under the price-scanner back-stack name.
   */
  private fun showSAGWelcomeFragment(isFromMenuItem: Boolean=false, itemID: Int) = binding.run{
    viewNavbar.visibility = View.VISIBLE
    lastNavbarVisibilityStatus = true
    val welcomeFragment = getSAGWelcomeFragment(isFromMenuItem, itemID)
    addFragment(welcomeFragment, R.id.viewContent, "PRICE_SCANNE", true)

  }




  private fun getShoppingListShareFragment(): ShoppingListShareFragment {
    val fragment = ShoppingListShareFragment()
    fragment.onQuitShareFragment = {
      back()
    }
    return fragment
  }

  /**
   * Builds a new shopping-list fragment on every call, V2 or the older one by branding flag.
   */
  private fun getShoppingListFragment(): BaseFragment<*> {
    /*set soft input mode to adjust pan when keyboard appears*/
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    val fragment: BaseFragment<*> = if (BrandingUtil.isNewShoppingListSupported) {
      ShoppingListFragmentV2()
    } else {
      ShoppingListFragment()
    }

    // Only the older list can launch the product scanner; only V2 wires image zoom by URL and
    // product location.
    if (fragment is ShoppingListFragment) {
      fragment.onLaunchProductScanner = {
        showPriceScannerFragment()
      }
      fragment.onLaunchShareList = {
        showShoppingListShareFragment()
      }

    } else if (fragment is ShoppingListFragmentV2) {
      fragment.onLaunchShareList = {
        showShoppingListShareFragment()
      }
      fragment.onImageClick = {
        showImageZoom(null, it)
      }
      fragment.onProductLocation = {
        startIndoorMapActivity(it)
      }
    }


    return fragment
  }

  /**
   * Opens the indoor map for a product. A remembered location-permission denial sends the user to
   * the app settings instead.
   */
  private fun startIndoorMapActivity(product: ProductInfo) {

    if(AppSettings.isLocationPermissionDenied)
    {
      openAppSettings()
      return
    }

    // With TT2 ready, the product is put in TT2DataClass and the map opens at once.
    if(TT2Service.isTT2InitializationCompleted())
    {
      TT2DataClass.currentProductInfo = product;
      startActivity<IndoorMapActivity>()
      overridePendingTransition(R.anim.slide_from_bottom_in , R.anim.slide_from_right_out)
    }
    else
    {
      // The wait for TT2 initialization suspends in the activity's lifecycle scope instead of
      // holding the main thread; TT2Service.initTT2 lets one caller at a time initialize.
      lifecycleScope.launch {
        // The state is checked again inside the coroutine. After initTT2Session the map opens only
        // if initialization has completed; otherwise nothing happens.
        if(!TT2Service.isTT2InitializationCompleted())
        {
          initTT2Session()
        }
        if(TT2Service.isTT2InitializationCompleted())
        {
          TT2DataClass.currentProductInfo = product;
          startActivity<IndoorMapActivity>()
          overridePendingTransition(R.anim.slide_from_bottom_in , R.anim.slide_from_right_out)
        }
      }
    }
  }

  /**
   * Opens this app's system details page through a package URI built from its package name.
   */
  private fun openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri: Uri = Uri.fromParts("package", App.self.packageName, null)
    intent.data = uri
    // REQUEST_APP_SETTINGS is the request code under which the return from the settings screen
    // arrives in onActivityResult.
    startActivityForResult(intent, REQUEST_APP_SETTINGS)
  }

  /**
   * Logs select_leaflet with the currency and the leaflet label; the caller passes an empty string
   * for a null label.
   */
  private fun sendClickLeafletEvent(leafletName: String) {
    val data = mutableMapOf<String, Any?>(
        Pair("currency", BrandingUtil.getCurrency()),
        Pair("leaflet_name", leafletName)
    )
    EventLogger.logFirebaseAnalyticsEventMap("select_leaflet", data)

  }

  /**
   * Tapping a catalog logs the leaflet event, stores the catalog as the current publication and
   * opens its page overview; the detail listener opens one page directly. Both pass the fragment's
   * name on as the screen name for add events.
   */
  private fun getCatalogsFragment(): CatalogsFragment {
    val fragment = CatalogsFragment()
    fragment.itemClickListener = {
      sendClickLeafletEvent(it.label ?: "")
      PublicationsDataClass.currentPublication = it
      showCatalogPagesFragment(fragment.getName())
    }
    fragment.openDetailsListener = {
      showCatalogPageFragment(it, fragment.getName())
    }
    return fragment
  }

  /**
   * Page overview whose page taps open a single page, keeping the screen name from the catalog
   * list.
   */
  private fun getCatalogPagesFragment(screenName: String): CatalogPagesFragment {
    val fragment = CatalogPagesFragment()
    fragment.openDetailsListener = {
      showCatalogPageFragment(it, screenName)
    }
    return fragment
  }

  /**
   * One catalog page. For hotspot taps, none does nothing, one subscribes to that hotspot's
   * leaflet items, and several open a picker whose choice subscribes. Results come back in
   * onLeafletItemsFeedUpdate with the same screen name.
   */
  private fun catalogPageFragment(pageNumber: Int, screenName: String): CatalogPageFragment {
    val fragment = CatalogPageFragment.newPageInstance(pageNumber)
    fragment.onHotspotTapListener = {
      if (!it.isEmpty()) {
        if (it.size > 1) {
          val hotspotSelectDialog = HotspotSelectDialog()
          hotspotSelectDialog.itemClickListener = {
            leafletItemsFeedPresenter.subscribeToLeafletItemsFeed(it, screenName)
            hotspotSelectDialog.dismiss()
          }
          // showNow commits synchronously, so the dialog is attached before setData hands it the
          // hotspots.
          hotspotSelectDialog.showNow(supportFragmentManager, null)
          hotspotSelectDialog.setData(it)
        } else {
          leafletItemsFeedPresenter.subscribeToLeafletItemsFeed(it[0], screenName)
        }
      }
    }
    fragment.closeListener = {
      onBack()
    }
    return fragment
  }

    /**
     * Several items open the variant picker, one item is added directly, and no items fall back to
     * adding the hotspot's own offer. The add event is logged here in the direct cases and by the
     * picker on selection.
     */
    override fun onLeafletItemsFeedUpdate(hotspot: PublicationHotspotV2, items: List<ProductInfo>, screenName: String) {
        if (items.isNotEmpty()) {
            if (items.size > 1) {
                showVariantsDialog(items, screenName)
            } else {
                addShopgunVariantOfferToShoppingList(items[0])
                EventLogger.sendAddEvent(hotspot, screenName)
            }
        } else {
            addShopgunOfferToShoppingList(hotspot)
            EventLogger.sendAddEvent(hotspot, screenName)
        }
    }

    /**
     * On error the hotspot's offer is added as a fallback, without an add event; a null hotspot
     * does nothing.
     */
    override fun onLeafletItemsFeedError(err: Throwable?, hotspot: PublicationHotspotV2?) {
        hotspot?.let {
            addShopgunOfferToShoppingList(it)
        }
    }

    /**
     * Works on the single sheet field. While the sheet is still added the call is dropped, so a
     * second quick tap cannot show it twice. The sheet dismisses itself, allowing state loss,
     * before the chosen variant is added.
     */
    private fun showVariantsDialog(items: List<ProductInfo>, screenName: String) {
        if (sheet.isAdded) {
            return
        }
        if (!sheet.isVisible) {
            sheet.attachOffer(items)
            sheet.onCancel = {
                sheet.dismissAllowingStateLoss()
            }
            sheet.onAddOffer = {
                sheet.dismissAllowingStateLoss()
                addShopgunVariantOfferToShoppingList(it)
                EventLogger.sendAddEvent(item = it, itemListName = screenName)
            }
            sheet.show(supportFragmentManager, "dsh")
        }
    }

    /**
     * Profile screen where only the employee-card entry acts here, and only while the SAG SDK
     * reports a logged-in user.
     */
    private fun getProfileFragment(): ProfileFragment {
        return ProfileFragment().apply {
            onItemClickListener = { item, _ ->
                if (item.isEmployeeCard() && SAGSDKWrapper.isLoggedIn()) {
                    this@MainActivity.startActivity<CPSAGEmployeeCardActivity>()
                    this@MainActivity.overridePendingTransition(
                        R.anim.slide_from_right_in, R.anim.empty_animation)
                }
            }
        }
    }

    private fun getMarketingConsentFragment(): MarketingConsentFragment {
        return MarketingConsentFragment()
    }

    private fun getMembershipBarcodeFragment(): MembershipBarcodeFragment {
        return MembershipBarcodeFragment()
    }

    /**
     * Club settings whose quit goes through onBack.
     */
    private fun getClubSettingsFragment(): ClubSettingsFragment {
        return ClubSettingsFragment().apply {
            onQuitClubListFragment = {
                onBack()
            }
        }
    }

    /**
     * More menu. autoOpenLinkKey is handed to the fragment as given by processMoreMenuLink, for
     * example faq or paymentCards. Taps are dispatched on item.linkKey, with an empty key for
     * null.
     */
    private fun moreFragment(autoOpenLinkKey: String? = null): MoreFragment {
        return MoreFragment().apply {
            this.autoOpenLinkKey = autoOpenLinkKey
            onItemClickListener = { item ->
                val linkKey = item.linkKey ?: ""
                when (linkKey) {
                    "profileInfo" -> addFragment(getProfileFragment(), R.id.viewContent, customAnimationIn = R.anim.slide_from_right_in, customAnimationOut = R.anim.slide_from_left_out, customPopAnimationIn = R.anim.slide_from_left_in, customPopAnimationOut = R.anim.slide_from_right_out)
                    "paymentCards" -> {
                        // lock stays set until a profile callback resets it, so repeated taps
                        // start a single profile load.
                        if (!lock) {
                            lock = true
                            userProfilePresenter.loadProfileForCards()
                        }
                    }
                    "notification" -> {
                        // Notifications open nothing from this menu
                    }
                    "memberBarcode" -> showMembershipBarcode()
                    in listOf("føtexForDeSma", "Medlemsklubber") -> {
                        // Two club keys share this branch. Logged-out users get the signup sheet;
                        // logged-in users get club settings or the register-card sheet.
                        if (AppSettings.isLoggedIn) {
                            if (AppSettings.hasCards) {
                                showClubSettings()
                            } else showRegisterCard()
                        } else {
                            showSignupSheet()

                        }
                    }
                    "chat" ->
                        if (AppSettings.isLoggedIn) {
                            // Chat, FAQ and video guides need a login; otherwise a fixed English
                            // toast is shown.
                            startZendeskMessage()
                        } else {
                            Toast.makeText(this@MainActivity, "You need to login", Toast.LENGTH_LONG).show()
                        }
                    "faq" ->
                        if (AppSettings.isLoggedIn) {
                            // activity here is the More fragment's host; a detached fragment skips
                            // the action.
                            activity?.let {
                                EventLogger.logEmarsysEvent("zendeskFaqOpened")
                                showFAQ()
                            }
                        } else {
                            Toast.makeText(this@MainActivity, "You need to login", Toast.LENGTH_LONG).show()
                        }
                    "videoGuides" ->
                        if (AppSettings.isLoggedIn) {
                            activity?.let {
                                showVideo()
                            }
                        } else {
                            Toast.makeText(this@MainActivity, "You need to login", Toast.LENGTH_LONG).show()
                        }
                    "termsConditions" -> showHelp(HelpScreen.app_terms)
                    "privacyPolicy" -> showHelp(HelpScreen.app_privacypolicy)

                    "languageSelect" -> {
                        // Language change: the store is reset, this activity finishes and the
                        // explainer starts. A German choice on a language-picker build also clears
                        // user settings, and the stored language is set to null last.
                        AppSettings.resetPrepickedStore()
                        finish()
                        this@MainActivity.startActivity<CPNettoExplainer>()
                        if (BrandingUtil.isShowLangPicker && Lang.fromStringValue(AppSettings.nettoAppLang) == Lang.DE) {
                            AppSettings.clearUserSettings()
                        }
                        AppSettings.nettoAppLang = null
                    }
                    "logout" -> {
                        val fragment = CommonYesNoDialog()
                        // Language-picker builds pass a text size of 16 to the dialog through its
                        // arguments.
                        if (BrandingUtil.isShowLangPicker) {
                            val bundle = Bundle()
                            bundle.putFloat("text", 16F)
                            fragment.arguments = bundle
                        }

                        // Only the isWeblateScreen path sets cancelButtonStr; the resource path
                        // leaves it unset.
                        if (BrandingUtil.isWeblateScreen) {
                            fragment.titleStr = getTranslationValue("S31_LogoutTitle")
                            fragment.messageStr = getTranslationValue("S31_LogoutMessage")
                            fragment.confirmButtonStr = getTranslationValue("S31_LogoutDialogBtn")
                            fragment.cancelButtonStr = getTranslationValue("undo")
                        } else {
                            fragment.titleStr = this@MainActivity.getString(R.string.S31_LogoutTitle)
                            fragment.messageStr = this@MainActivity.getString(R.string.S31_LogoutMessage)
                            fragment.confirmButtonStr = this@MainActivity.getString(R.string.S31_LogoutDialogBtn)
                        }


                        fragment.onConfirm = {
                            logout()
                        }
                        fragment.showNow(supportFragmentManager, null)
                    }
                    else -> when {
                        // Generic links open in a web view only when the link is non-blank.
                        linkKey == "link" && !item.link.isNullOrBlank() -> showWeb(item.link!!, item.title)
                        // Store-finder entries save their webview URL (empty for null) when it
                        // differs from the stored one, then open the stored URL.
                        linkKey.contains("storeFinder", true) -> {
                            if (AppSettings.storeFinderURL != item.webviewUrl) {
                                AppSettings.storeFinderURL = item.webviewUrl ?: ""
                            }
                            showWeb(AppSettings.storeFinderURL, this@MainActivity.getString(R.string.S40_BottomNavigationFindStoreTitle))
                        }
                        else -> when {
                            // This key needs a non-blank webview URL and opens with
                            // lightStatusBarText false.
                            linkKey == "madSkalSpises" && !item.webviewUrl.isNullOrBlank() -> showWeb(item.webviewUrl ?: "", item.title, false)
                            // Profile deletion shows a confirmation dialog with the delete-button
                            // styling. Confirming opens a tenant-specific request form in a web
                            // view titled from S31b_WebViewTitle.
                            linkKey == "profileDelete" -> {
                                val fragment = CommonYesNoDialog()
                                if (BrandingUtil.isShowLangPicker) {
                                    val bundle = Bundle()
                                    bundle.putFloat("text", 16F)
                                    fragment.arguments = bundle
                                }
                                var title = ""
                                if (BrandingUtil.isWeblateScreen) {
                                    fragment.titleStr = getTranslationValue("S31b_Title")
                                    fragment.messageStr = getTranslationValue("S31b_Message")
                                    fragment.confirmButtonStr = getTranslationValue("S31b_ConfirmBtn")
                                    fragment.cancelButtonStr = getTranslationValue("undo")
                                    title = getTranslationValue("S31b_WebViewTitle")
                                } else {
                                    fragment.titleStr = this@MainActivity.getString(R.string.S31b_Title)
                                    fragment.messageStr = this@MainActivity.getString(R.string.S31b_Message)
                                    fragment.confirmButtonStr = this@MainActivity.getString(R.string.S31b_ConfirmBtn)
                                    fragment.cancelButtonStr = this@MainActivity.getString(R.string.S31b_CancelBtn)
                                    title = this@MainActivity.getString(R.string.S31b_WebViewTitle)
                                }
                                fragment.confirmButtonBackground = ResourcesCompat.getDrawable(this@MainActivity.resources, R.drawable.btn_delete_profile, null)
                                fragment.confirmTextColor = ResourcesCompat.getColor(this@MainActivity.resources, R.color.btn_delete_profile_text, null)
                                fragment.onConfirm = {
                                    showWeb(if (BrandingUtil.isGermanTenant) "https://privacy.example/hc/de/requests/new?ticket_form_id=360000037545" else "https://privacy.example/hc/da/requests/new?ticket_form_id=360000037545", title)
                                }
                                fragment.showNow(supportFragmentManager, null)
                            }
                            linkKey == "contactForm" && !item.link.isNullOrBlank() -> showWeb(item.webviewUrl!!, item.title)
                            // Marketing consent opens for logged-in users only; logged-out taps do
                            // nothing.
                            linkKey == "changeConsent" -> {
                                if (AppSettings.isLoggedIn) {
                                    addFragment(
                                        getMarketingConsentFragment(), R.id.viewContent,
                                        customAnimationIn = R.anim.slide_from_right_in, customAnimationOut = R.anim.slide_from_left_out,
                                        customPopAnimationIn = R.anim.slide_from_left_in, customPopAnimationOut = R.anim.slide_from_right_out)
                                }
                            }
                            linkKey == "cookiesConsent" -> {
                                displayConsents()
                            }
                            else -> {
                                // Any key not listed shows a fixed English Not Implemented toast.
                                Toast.makeText(this@MainActivity, "Not Implemented", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
            // A failing More screen pops itself.
            onError = {
                back()
            }
        }
    }

    /**
     * Web view fragment. Home goes to the home tab, and the end of a game maps each destination to
     * a tab or a list screen.
     */
    private fun webFragment(url: String, title: String, lightStatusBarText: Boolean = true, showCrossBackButton: Boolean = false): WebFragment {
        return WebFragment().apply {
            this.lightStatusBarText = lightStatusBarText
            this.url = url
            this.title = title
            this.showCrossBackButton = showCrossBackButton
            backListener = {
                back()
            }
            homeListener = {
                handleHomeExternalLink()
            }
            gameEndListener = { destination ->
                when (destination) {
                    is EndOfGameDestination.Home -> handleHomeExternalLink()
                    is EndOfGameDestination.LeafletOverview -> this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    is EndOfGameDestination.LeafletCatalog -> {
                        // The catalog id, and for a page also the page number, are stored in App
                        // before the leaflet tab is selected.
                        App.isCategoryListFromGameBanner = true
                        App.catalogId = destination.catalogId
                        this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    }
                    is EndOfGameDestination.LeafletPage -> {
                        App.isCategoryPageFromGameBanner = true
                        App.catalogId = destination.catalogId
                        App.catalogPage = destination.page
                        this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    }
                    is EndOfGameDestination.PersonalizedOffers -> showCouponsList(CouponFilter.NONE)
                    is EndOfGameDestination.MembershipOffers -> showOffersGrid()
                    is EndOfGameDestination.Newsfeed -> showNewsFeedListFragment()
                }
            }
        }
    }

    /**
     * Cards list. Adding a card opens AddCardActivity in direct-add mode, and a successful
     * enrolment shows a snackbar.
     */
    private fun getCardsListFragment(): CardsListFragment = CardsListFragment().apply {
        onAddCardRequested = {
            this@MainActivity.startActivity<AddCardActivity>("DIRECT_ADD" to true)
        }
        onQuitCardsListFragment = {
            onBack()
        }
        onEnrollSuccess = {
            showCardEnrollSuccessToast()
        }
    }

    /**
     * Saves the STORE extra as the default preselected store; a null intent or extra leaves the
     * current store.
     */
    protected fun saveDefaultPrepickedStore(data: Intent?) {
        val store = data?.getSerializableExtra("STORE") as CPStorePickerStore?
        if (store != null) {
            AppSettings.defaultPrepickedStore = store
        }
    }


    /**
     * Receipts list. Selecting a receipt opens its detail, and the explainer opens as a separate
     * activity with a side slide.
     */
    private fun getReceiptsFragment(): ReceiptsListFragment {
        val fragment = ReceiptsListFragment()
        fragment.onReceiptSelected = { showReceipt(it) }
        fragment.onStartReceiptExplainer = {
            startActivity<NewReceiptsExplainerActivity>()
            overridePendingTransition(R.anim.slide_from_right_in, R.anim.empty_animation)
        }

        return fragment
    }

    /**
     * With shared-element animation enabled, the detail replaces the list under
     * STACK_RECEIPT_DETAILS with fade and details transitions; otherwise it is added with side
     * slides.
     */
    private fun showReceipt(receipt: CPReceipt) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true

        val fragment = receiptDetailsFragment(receipt)

        if (AppSettings.allowSharedElementAnimationToS43) {
            fragment.sharedElementEnterTransition = DetailsTransition()
            fragment.enterTransition = Fade()
            // The outgoing fragment fades out while the detail fades in.
            val viewContent = supportFragmentManager.findFragmentById(R.id.viewContent)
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
        return NotificationSettingsFragment()
    }

    private fun getChatFragment(): ChatFragment {
        return ChatFragment()
    }

    /**
     * FAQ list whose article taps push an ArticleFragment.
     */
    private fun getFAQFragment(): FAQFragment {
        val fragment = FAQFragment()
        fragment.openDetailsListener = { name, content ->
            showArticle(name, content)
        }
        return fragment
    }

    private fun articleFragment(title: String, content: String): ArticleFragment {
        val fragment = ArticleFragment.newInstance(title, content)
        fragment.closeListener = { onBack() }
        return fragment
    }

    /**
     * Video guides open their URL in a web view titled with the guide name.
     */
    private fun getVideoArticlesFragment(): VideoArticlesFragment {
        val fragment = VideoArticlesFragment()
        fragment.openDetailsListener = { name, url ->
            showWeb(url, name)
        }
        return fragment
    }

    protected open fun initDeepLinkHandler(intent: Intent) {
        // Deep link work starts on the IO dispatcher, so handleDeepLinkIntent must switch to
        // the main thread itself before touching views.
        lifecycleScope.launch(Dispatchers.IO) {
            handleDeepLinkIntent(intent)
        }
    }

    /**
     * Logged-in users get the More menu pushed on the stack, with autoOpenLinkKey passed along;
     * others get the signup sheet.
     */
    private fun processMoreMenuLink(autoOpenLinkKey: String? = null) {
        if (AppSettings.isLoggedIn) {
            showMore(false, autoOpenLinkKey)
        } else {
            showSignupSheet()
        }
    }

    /**
     * Maps a deep-link URI to navigation. The path, with every slash removed and lower-cased, is
     * compared ignoring case; most branches also, or only, check the action query parameter.
     * Example: "/leaflets/" becomes "leaflets" and selects the leaflet tab, while
     * "?action=receipts" selects receipts. A null URI or path does nothing.
     */
    internal open fun handleExternalLink(deepLink: Uri?) {
        if (deepLink != null) {
            val pathSegment = deepLink.path?.replace("/", "")?.toLowerCase(Locale.getDefault()) ?: return

            // Branches are tried top to bottom and the first match wins, so path branches come
            // before the action-only branches.
            when {
                "shareShoppingList".equals(pathSegment, true) || "shareShoppingList".equals(deepLink.getQueryParameter("action"), true) -> {
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
                    // The tab is selected first, then the merge sheet is shown above it.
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
                pathSegment.contains("storeFinder", true) -> {
                    // Uses the banners store-finder URL, not the one from the More menu.
                    showWeb(AppSettings.storeFinderBannersURL, getString(R.string.S40_BottomNavigationFindStoreTitle))
                }
                "gameScreen".equals(pathSegment, true) -> {
                    startActivity<GamificationActivity>()
                }
                "poffersList".equals(pathSegment, true) || "poffersList".equals(deepLink.getQueryParameter("action"), true) -> {
                    // On builds where requiresSpecialMainActivity is true this link goes home.
                    // Elsewhere logged-in users load their profile, answered by onLoadForCoupons
                    // with no filter.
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
                    // Several club links share this branch; the profile load is answered by
                    // onLoadForClubs.
                    if (AppSettings.isLoggedIn) {
                        userProfilePresenter.loadProfileForClubs()
                    } else {
                        showSignupSheet()
                    }
                }
                "notificationSettings".equals(pathSegment, true) || "notificationSettings".equals(deepLink.getQueryParameter("action"), true) -> {
                    // A failure to open the system notification settings is shown as an error.
                    val intent = IntentUtil.pushNotificationSettingsIntent(applicationContext)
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
                    // Both catalog_id and catalog_page must appear in the query with values, and
                    // catalog_page is parsed with toInt. They are stored in AppSettings before the
                    // leaflet tab is selected.
                    if (deepLink.query?.contains("catalog_id") == true && deepLink.query?.contains("catalog_page") == true) {
                            val catalog_id = deepLink.getQueryParameter("catalog_id")
                            val catalog_page = deepLink.getQueryParameter("catalog_page")
                            if ((catalog_id != null) && (catalog_page != null)) {
                                AppSettings.isCatalogInDeepLink = true
                                AppSettings.deepLinkCatalogID = catalog_id
                                AppSettings.deepLinkCatalogPageNumber = catalog_page.toInt()
                            }
                    }
                    binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                }
                "comebackVouchers".equals(deepLink.getQueryParameter("action"), true) -> {
                    // Logged-out users only get a debug log line here, with no signup prompt.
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
                      // Only builds where BrandingUtil.isShowFFDSClub is true honour the
                      // latest-receipt link; other builds clear the flag.
                      if (BrandingUtil.isShowFFDSClub) {
                          AppSettings.isLatestReceipt = true
                          binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
                      } else {
                          AppSettings.isLatestReceipt = false
                      }
                 }
                 "showNewsFeed".equals(deepLink.getQueryParameter("action"), true) -> {
                     // With a newsId the id is stored and the feed is fetched, and
                     // onNewsFeedResponse opens the matching item. A newsId parameter with no
                     // value still fetches, keeping the previously stored id.
                     if (deepLink.query?.contains("newsId") == true) {
                         val newsId = deepLink.getQueryParameter("newsId")
                         if (newsId != null) {
                             AppSettings.deepLinkNewsID = newsId
                         }
                         newsFeedPresenter.fetchNewsFeedForDeepLink()
                     } else {
                         //Only scroll to Newsfeed
                         AppSettings.isScrollToNewsFeed = true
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
                      AppSettings.isScrollToBanners = true
                }
                  "ageverification".equals(deepLink.getQueryParameter("action"), true) -> {
                      // Starts the age-verification flow one second later, through a Handler on
                      // the calling thread's looper.
                      val mainHandler = Handler()
                      val myRunnable = Runnable {
                          startAgeVerificationDeepLink()
                      }
                      mainHandler.postDelayed(myRunnable, 1000)
                }
                else -> {
                    // Unknown links only hide the progress spinner.
                    binding.viewProgressSpinner.setVisible(false)
                }

            }
        }
    }

    /**
     * Logged-in users, and builds using the older list, get the accept sheet carrying the link's
     * id and shareCode. Accepting subscribes through shoppingListActionsPresenter, answered by
     * onSubscribeSuccess or onShoppingListSubscribeError. Logged-out users of the V2 list get a
     * signup sheet instead.
     */
    internal fun handleMergeShoppingListLink(deepLink: Uri) {
        if (AppSettings.isLoggedIn || !BrandingUtil.isNewShoppingListSupported) {
            val sharedListId = deepLink.getQueryParameter("id")
            val shareCode = deepLink.getQueryParameter("shareCode")
            val bundle = Bundle()
            bundle.putString("SHARED_LIST_UUID", sharedListId)
            bundle.putString("SHARE_CODE", shareCode)

            val fragment = ShoppingListLinkFragmentBtm()
            fragment.onAcceptShoppingList = { sharedListIdentifier, shareCode, skipShare ->
                shoppingListActionsPresenter.subscribe(sharedListIdentifier, shareCode, skipShare)
            }

            fragment.setArguments(bundle)
            fragment.onDismissListener = Runnable {
                val shoppingListFragment = getShoppingListFragment()
                shoppingListFragment?.onResume()
            }
            fragment.show(supportFragmentManager, "ShoppingListLinkFragmentBtm")
        } else {
            // Signing up now finishes this activity and opens the login screen.
            val fragment = ShoppingListSignupBottomSheetDialogFragment()
            fragment.onSignupNow = {
                fragment.dismiss()
                startActivity<CPLoginScreen>()
                finish()
            }
            fragment.onSignupLater = {
                fragment.dismiss()
                val shoppingListFragment = getShoppingListFragment()
                shoppingListFragment?.onResume()
            }
            fragment.show(supportFragmentManager, "ShoppingListSignupBottomSheetDialogFragment")
        }
    }


    /**
     * Selecting the home tab runs the navbar listener, which shows a new offers list; subclasses
     * may override this.
     */
    protected open fun handleHomeExternalLink() {
        binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }

    fun handleLeafLetExternalLink() {
        binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
    }

    /**
     * Walks the navbar's first child, the menu view that holds one view per item; if it is not a
     * ViewGroup, nothing changes. Each item's large label loses its padding and gets the
     * press-scale touch listener.
     */
    private fun fixBottomPaddingAndSetupAnimation() {
        val parent: ViewGroup = binding.viewNavbar.getChildAt(0) as? ViewGroup ?: return
        val itemsCount = parent.childCount
        for (i in 0 until itemsCount) {
            val item = parent.getChildAt(i)
            val label = item.findViewById<View>(R.id.navigation_bar_item_large_label_view)
            label?.setPadding(0, 0, 0, 0)

            item.setOnTouchListener { view, event ->
                handleNavbarTouch(parent, item, view, event)
            }
        }
    }

    /**
     * A pressed navbar item shrinks a little and grows back on release. Returns false, so the
     * navbar's own click handling still runs.
     */
    private fun handleNavbarTouch(parent: ViewGroup, item: View, view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        return false
    }

    /**
     * Records a tab in stack. An id already present at another index is moved to the end; one
     * already at index id is written back in place; a new one is inserted at id. Callers pass
     * stack.size. Example: [home, leaflet] plus home becomes [leaflet, home], and plus receipts
     * becomes [home, leaflet, receipts].
     */
    protected fun addToMyStack(id: Int, menuId: Int) {
            if (stack.contains(menuId)) {
                if (id != stack.indexOf(menuId)) {
                    stack.remove(menuId)
                    stack.add(stack.size, menuId)
                } else {
                    stack.set(id, menuId)
                }
            } else stack.add(id, menuId)
        }

    /**
     * The fragment currently in viewContent, or null when it is empty.
     */
    private fun getTop(): Fragment? = supportFragmentManager.findFragmentById(R.id.viewContent)

    /**
     * Lets a top BaseFragment with supportsHandleBottomNavigation claim a tab tap; true stops the
     * normal processing.
     */
    protected open fun onPreProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
            val top = getTop()
            if (top is BaseFragment<*>) if (top.supportsHandleBottomNavigation) {
                val processed = top.onMenuItemClicked(menuItem.itemId)
                if (processed) return true
            }
            return false
        }

    /**
     * Normal tab handling. Each known tab returns true so the navbar shows it as selected; unknown
     * ids return false. Scan is not recorded in stack here, because its path may first need a
     * store or a dialog.
     */
    protected open fun onProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.menu_navigation_scan -> {
                    // The SAG-aware path is used only for logged-in users on Scan & Go builds.
                    if (AppSettings.isLoggedIn && AppSettings.isScanAndGoFeatureAvailable) handleOpenCheckPriceScreenWithSag(menuItem.itemId) else handleOpenCheckPriceScreen(menuItem.itemId)
                    true
                }
                R.id.menu_navigation_home -> {
                    addToMyStack(stack.size, menuItem.itemId)
                    showOffersMainFragment()
                    val top = getTop()
                    // When the offers list is on top afterwards, a home tap closes an active
                    // search or scrolls to the top.
                    if (top is OffersListFragment) if (top.isSearchActive()) top.onBackPressed() else top.scrollToTop()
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

    /**
     * The scanner needs a preselected store. With none stored, the store list opens for a result,
     * and onActivityResult then records scan and shows the scanner.
     */
    private fun handleOpenCheckPriceScreen(itemId: Int) {
        if (AppSettings.defaultPrepickedStore.storeId.isNullOrEmpty())
            showCPStoreListFragment()
        else {
            addToMyStack(stack.size, itemId)
            showScannerFragment(true)
        }
    }

    /**
     * Three cases, in order. An active SAG basket on builds with clubs or animation support goes
     * straight to the enrolment check; the S201 popup setting shows a chooser; otherwise the plain
     * price check opens.
     */
    private fun handleOpenCheckPriceScreenWithSag(itemId: Int) {
        when {
            (BrandingUtil.isShowClubs || BrandingUtil.isAnimationSupported) && SAGSDKWrapper.hasActiveBasket() -> openSagUserEnrolCheck(itemId)
            AppSettings.cpSettings.isShowS201Popup -> {
                // Ignores repeated taps while the chooser is up.
                if (checkPriceScreenWithSagInProgress) return
                checkPriceScreenWithSagInProgress = true
                val dialog = SelectMenuItemBottomDialog()
                    .apply {
                        // The current tab is remembered so that cancelling the chooser restores
                        // it.
                        previousItemSelectedItem = this@MainActivity.binding.viewNavbar.selectedItemId
                        onConfirm = {
                            when (it) {
                                dk.sg.cp.features.common.ui.MenuItem.SAG -> {
                                    if (!AppSettings.isLoggedIn) showSignupSagDialog() else openSagUserEnrolCheck(itemId)
                                }
                                else -> handleOpenCheckPriceScreen(itemId)
                            }
                            dismiss()
                        }
                        // Cancelling re-selects the remembered tab, which runs its handler again.
                        onCancelled = { this@MainActivity.binding.viewNavbar.selectedItemId = previousItemSelectedItem }
                    }
                dialog.showNow(supportFragmentManager, null)
                // The listener is set after showNow; any dismissal, including after a confirm,
                // clears the guard.
                dialog.onDismissListener = Runnable { checkPriceScreenWithSagInProgress = false }
            }
            else -> handleOpenCheckPriceScreen(itemId)
        }
    }

    /**
     * Needs a stored access token; without one the re-login dialog is shown. Otherwise the token's
     * email is handed to the SDK and the scanner opens for a result. Normal mode also arms
     * first-launch mode, and headless mode does not.
     */
    private fun openSagStartScreen(forHeadlessModeOnly: Boolean) {
        if (AppSettings.accessToken.isNotEmpty()) {
            // logado
            SAGSDKWrapper.setUserEmail(JwtUtil.getUserEmail())
            // Stores the current navbar item before the scanner screen opens under request code
            // SAG_ENTRANCE_REQ_CODE.
            previousItemSelectedItem = binding.viewNavbar.selectedItemId
            SAGSDKWrapper.openScannerScreen(this, SAG_ENTRANCE_REQ_CODE)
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
     * Reads and clears AppSettings.lastFragment, so the saved target is used once. Only the price
     * scanner is restored; anything else shows the offers list.
     */
    protected open fun navigateToTargetFragment() {
        val target = AppSettings.lastFragment
        AppSettings.lastFragment = ""
        if (target == PriceScannerFragment::class.qualifiedName) showPriceScannerFragment() else showOffersMainFragment()
    }

    /**
     * With an offer detail on top it pops once. With anything else on top it pops down to the
     * newest "LIST" entry, keeping that entry because the flag is 0.
     */
    private fun backFromAllOffersDetailScreens() {
        supportFragmentManager.apply {
            val top = findFragmentById(R.id.viewContent)
            if (top is OffersDetailsFragment) back() else popBackStack("LIST", 0)
        }
    }

    /**
     * Leaflet tab content, set as the root through setFragment.
     */
    protected fun showCatalogsMainFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        setFragment(fragment = getCatalogsFragment(), slot = R.id.viewContent)
    }

    /**
     * Opens the store list as a separate activity for a result, with request code CP_REQ_CODE by
     * default, so the navbar state is set before it launches.
     */
    protected fun showCPStoreListFragment(requestCode:Int=CPStoresListActivity.CP_REQ_CODE) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        startActivityForResult(intentFor<CPStoresListActivity>(), requestCode)
    }

    /**
     * resetStack chooses setFragment; otherwise the scanner is pushed under SCANNER with
     * animation.
     */
    protected fun showScannerFragment(resetStack: Boolean = false) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        if (resetStack) {
            setFragment(fragment = getPriceScannerFragment(), slot = R.id.viewContent)
        } else {
            addFragment(fragment = getPriceScannerFragment(), slot = R.id.viewContent, stackName = "SCANNER",
                animate = true)
        }
    }

    /**
     * Pushed under CATALOG_PAGES with side slides.
     */
    private fun showCatalogPagesFragment(screenName: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = getCatalogPagesFragment(screenName),
            slot = R.id.viewContent,
            stackName = "CATALOG_PAGES",
            animate = true,
            customAnimationIn = R.anim.slide_from_right_in,
            customAnimationOut = R.anim.slide_from_left_out,
            customPopAnimationIn = R.anim.slide_from_left_in,
            customPopAnimationOut = R.anim.slide_from_right_out
        )
    }

    private fun showCatalogPageFragment(pageNumber: Int, screenName: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = catalogPageFragment(pageNumber, screenName),
            slot = R.id.viewContent,
            stackName = "CATALOG_PAGE",
            animate = true,
            customAnimationIn = R.anim.slide_from_right_in,
            customAnimationOut = R.anim.slide_from_left_out,
            customPopAnimationIn = R.anim.slide_from_left_in,
            customPopAnimationOut = R.anim.slide_from_right_out
        )
    }

    /**
     * Tab selection passes resetStack true; otherwise the list is pushed under RECEIPTS.
     */
    private fun showReceiptsFragment(resetStack: Boolean = false) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        if (resetStack) {
            setFragment(fragment = getReceiptsFragment(), slot = R.id.viewContent)
        } else {
            addFragment(getReceiptsFragment(), R.id.viewContent, "RECEIPTS", animate = true)
        }
    }

    /**
     * Tab selection passes resetStack true; otherwise the list is pushed under SHLIST.
     */
    protected fun showShoppingListMainFragment(resetStack: Boolean = false) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        if (resetStack) {
            setFragment(fragment = getShoppingListFragment(), slot = R.id.viewContent)
        } else {
            addFragment(getShoppingListFragment(), R.id.viewContent, "SHLIST", animate = true)
        }
    }

    /**
     * Each call counts as a launch in AppSettings.launchCounter, so re-selecting home increments
     * it too.
     */
    private fun showOffersMainFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        AppSettings.launchCounter = AppSettings.launchCounter + 1
        setFragment(fragment = getOffersFragment(), slot = R.id.viewContent)
    }

    /**
     * Pushes a new offers grid under LIST.
     */
    private fun showOffersGrid() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = offersGridFragment,
            slot = R.id.viewContent,
            stackName = "LIST",
            animate = true,
            customAnimationIn = R.anim.slide_from_right_in,
            customAnimationOut = R.anim.slide_from_left_out,
            customPopAnimationIn = R.anim.slide_from_left_in,
            customPopAnimationOut = R.anim.slide_from_right_out
        )
    }

    /**
     * Bottom sheet inviting the user to add a card; confirming opens AddCardActivity in direct-add
     * mode.
     */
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

    /**
     * Signup now finishes this activity and opens the login screen; later just closes the sheet.
     */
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
            slot = R.id.viewContent,
            stackName = "STACK_COMEBACK_VAUCHERS_LIST",
            animate = true,
            customAnimationIn = R.anim.slide_from_right_in,
            customAnimationOut = R.anim.slide_from_left_out,
            customPopAnimationIn = R.anim.slide_from_left_in,
            customPopAnimationOut = R.anim.slide_from_right_out,
        )
    }

    private fun showCouponsList(couponFilter: CouponFilter?) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = couponsListFragment(couponFilter),
            slot = R.id.viewContent,
            stackName = "COUPONS_LIST",
            animate = true,
            customAnimationIn = R.anim.slide_from_right_in,
            customAnimationOut = R.anim.slide_from_left_out,
            customPopAnimationIn = R.anim.slide_from_left_in,
            customPopAnimationOut = R.anim.slide_from_right_out,
        )
    }

    private fun showPunchCardList() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            fragment = punchCardListFragment,
            slot = R.id.viewContent,
            stackName = "PUNCH_CARD_LIST",
            animate = true,
            customAnimationIn = R.anim.slide_from_right_in,
            customAnimationOut = R.anim.slide_from_left_out,
            customPopAnimationIn = R.anim.slide_from_left_in,
            customPopAnimationOut = R.anim.slide_from_right_out,
        )
    }

    /**
     * Selects the scan tab and pushes a scanner under PRICE_SCANNE. navigateToTargetFragment also
     * uses it when lastFragment names the scanner.
     */
    private fun showPriceScannerFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        binding.viewNavbar.selectedItemId = R.id.menu_navigation_scan
        addFragment(fragment = getPriceScannerFragment(), slot = R.id.viewContent, stackName = "PRICE_SCANNE",
            animate = true)
    }

    ////////#Start Common UI methods

    private fun showFAQ() {
        // Opens the Zendesk help-center activity limited to one fixed category, with the contact
        // and conversation buttons hidden. Article pages use the same no-contact configuration.
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true

        val articleConfiguration = ViewArticleActivity.builder()
            .withContactUsButtonVisible(false).config()

        // The category id is kept as a string and converted to Long for the builder.
        val list =
            listOf("360001520558").map { it.toLong() }

        HelpCenterActivity.builder()
            .withArticlesForCategoryIds(list)
            .withContactUsButtonVisible(false)
            .withShowConversationsMenuButton(false) // Removes conversations from the options menu in article view
            .show(this, articleConfiguration)
    }

    /**
     * Shows or hides the navbar, optionally with a bottom slide transition on the root. A call
     * that matches lastNavbarVisibilityStatus does nothing.
     */
    fun changeNavbarVisibility(visible: Boolean, withAnimation: Boolean = false) {
        if (lastNavbarVisibilityStatus == visible)
            return

        lastNavbarVisibilityStatus = visible

        if (withAnimation)
            TransitionManager.beginDelayedTransition(binding.viewOffersScreenRoot as ViewGroup, Slide(Gravity.BOTTOM))
        binding.viewNavbar.visibility = if (visible) View.VISIBLE else View.GONE
    }


    ////////////////////////////////////////////////////////////////
    //
    //  SHOPPING LIST UI
    //
    ////////////////////////////////////////////////////////////////

    private fun showShoppingListShareFragment() {
        // Share screen pushed under SHARE_LIST; its quit pops it.
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(getShoppingListShareFragment(), R.id.viewContent, "SHARE_LIST", true)
    }


    //region Price reduction
    private fun showPriceReductionFragment() {
        // The price-reduction fragment is a getter, so each call pushes a new instance under
        // STACK_LPR.
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            cPLocalPriceReductionFragment,
            R.id.viewContent,
            "STACK_LPR",
            true
        )
    }

    //endregion


    private fun showOfferTerms() {
        showHelp(HelpScreen.m_offer_terms)
    }

    private fun showCouponTerms() {
        showHelp(HelpScreen.p_offer_terms)
    }

    /**
     * Opens the general app terms help screen.
     */
    private fun showPunchCardTerms(punchCard: CPPunchCard?) {
        showHelp(HelpScreen.app_terms)
    }


    private fun checkCardExistsAndShowOffer(
        offerId: String,
        typeCOfferMode: Boolean = false,
        se: OffersCarouselView.SharedTransitionData? = null
    ) {
        showOffer(offerId, typeCOfferMode, se)
    }


    /**
     * Offer detail. Shared-element transitions are used only when they are enabled and the caller
     * passed transition data; the detail then replaces the current fragment under LIST. Otherwise
     * it slides up from the bottom.
     */
    private fun showOffer(
        offerId: String,
        typeCOfferMode: Boolean = false,
        se: OffersCarouselView.SharedTransitionData? = null
    ) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val offerDetailsFragment = offerDetailsFragment(offerId)

        if (AppSettings.allowSharedElementAnimationToS43 && se != null) {

            offerDetailsFragment.sharedElementEnterTransition = DetailsTransition()
            offerDetailsFragment.enterTransition = Fade()

            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            offerDetailsFragment.sharedElementReturnTransition = DetailsTransition()

            // addSharedElement maps each source view to a transition name that the matching view
            // in the detail layout must carry.
            supportFragmentManager
                .beginTransaction()
                .addSharedElement(se.titleElement, "seOfferTitle")
                .addSharedElement(se.imageElement, "seOfferImage")
                .addSharedElement(se.priceLabelElement, "seOfferPrice")
                .addToBackStack("LIST")
                .replace(R.id.viewContent, offerDetailsFragment)
                .commit()
            return
        }

        addFragment(
            offerDetailsFragment, R.id.viewContent, "LIST", true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )
    }

    /**
     * Uses the fade-and-details transitions when enabled, else a bottom slide. This path commits
     * allowing state loss, unlike the other shared-transition transactions here.
     */
    private fun showFragmentWithAnimation(fragment: Fragment, stackName: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true

        if (AppSettings.allowSharedElementAnimationToS43) {
            fragment.sharedElementEnterTransition = DetailsTransition()
            fragment.enterTransition = Fade()

            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            fragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                .beginTransaction()
                .addToBackStack(stackName)
                .replace(R.id.viewContent, fragment)
                .commitAllowingStateLoss()

            return
        }

        addFragment(
            fragment, R.id.viewContent, stackName, true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )

    }

    /**
     * Enables gold-stamp clicks, then shows the booklet under the punch-card list name.
     */
    private fun showGoldstamp() {
        val fragment = goldStampBookletFragment()

        if (!AppSettings.isGoldStampClickable) AppSettings.isGoldStampClickable = true

        showFragmentWithAnimation(fragment, "PUNCH_CARD_LIST")
    }

    /**
     * Punch-card detail under the same back-stack name as the booklet.
     */
    private fun showPunchCard(punchCard: CPPunchCard) {

        showFragmentWithAnimation(
            fragment = punchCardDetailsFragment(punchCard),
            stackName = "PUNCH_CARD_LIST"
        )
    }

    /**
     * Same two paths as showOffer but without shared elements, under
     * STACK_COMEBACK_VAUCHERS_DETAILS.
     */
    private fun showComebackvaucher(comebackVaucher: CPComebackVaucher) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val comebackVauchersDetailsFragment =
            comebackVaucherDetailsFragment(comebackVaucher)

        if (AppSettings.allowSharedElementAnimationToS43) {

            comebackVauchersDetailsFragment.sharedElementEnterTransition = DetailsTransition()
            comebackVauchersDetailsFragment.enterTransition = Fade()

            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            comebackVauchersDetailsFragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                .beginTransaction()
                .addToBackStack("STACK_COMEBACK_VAUCHERS_DETAILS")
                .replace(R.id.viewContent, comebackVauchersDetailsFragment)
                .commit()
            return
        }

        addFragment(
            comebackVauchersDetailsFragment, R.id.viewContent, "STACK_COMEBACK_VAUCHERS_DETAILS",
            true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )
    }

    /**
     * Coupon detail under COUPON_DETAILS, with the same choice of transitions.
     */
    private fun showCoupon(coupon: CPCoupon, couponFilter: CouponFilter?) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val couponDetailsFragment =
            couponDetailsFragment(coupon, couponFilter)

        if (AppSettings.allowSharedElementAnimationToS43) {

            couponDetailsFragment.sharedElementEnterTransition = DetailsTransition()
            couponDetailsFragment.enterTransition = Fade()

            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            couponDetailsFragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                .beginTransaction()
                .addToBackStack("COUPON_DETAILS")
                .replace(R.id.viewContent, couponDetailsFragment)
                .commit()
            return
        }

        addFragment(
            couponDetailsFragment, R.id.viewContent, "COUPON_DETAILS", true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )
    }


    /**
     * Quitting calls this activity's onBack.
     */
    private fun couponArticleNumbersFragment(coupon: CPCoupon): CouponArticleNumbersFragment {
        val fragment = CouponArticleNumbersFragment.newInstance(coupon)
        fragment.onBack = { this@MainActivity.onBack() }
        return fragment
    }

    /**
     * Article numbers hide the navbar; back handling in onBackPressed shows it again.
     */
    private fun showArticleNumbers(coupon: CPCoupon) {

        val couponArticleNumbersFragment = couponArticleNumbersFragment(coupon)

        binding.viewNavbar.visibility = View.GONE
        lastNavbarVisibilityStatus = false

        addFragment(
            couponArticleNumbersFragment, R.id.viewContent,
            "LIST", true,
            R.anim.slide_from_right_in, R.anim.slide_from_left_out,
            R.anim.slide_from_left_in, R.anim.slide_from_right_out
        )

    }

    /**
     * resetStack replaces the content with the More menu. Otherwise the menu is pushed under
     * "More", the name onBackPressed looks for just beneath the top entry.
     */
    protected fun showMore(resetStack: Boolean = false, autoOpenLinkKey: String? = null) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val fragment = moreFragment(autoOpenLinkKey)
        if (resetStack)
            setFragment(null, R.id.viewContent, fragment, false)
        else
            addFragment(
                fragment,
                R.id.viewContent,
                "More",
                true,
                R.anim.slide_from_right_in,
                R.anim.slide_from_left_out,
                R.anim.slide_from_left_in,
                R.anim.slide_from_right_out
            )
    }

    /**
     * Public so other screens can open a page in-app; pages go under LIST with side slides.
     */
    fun showWeb(
        url: String,
        title: String,
        lightStatusBarText: Boolean = true,
        showCrossBackButton: Boolean = false
    ) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            webFragment(
                url,
                title,
                lightStatusBarText,
                showCrossBackButton
            ),
            R.id.viewContent,
            "LIST",
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showNotificationSettings() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getNotificationSettingsFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showChat() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getChatFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    /**
     * Help-center article pushed without a back-stack name.
     */
    private fun showArticle(title: String, content: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val articleFragment = articleFragment(title, content)
        addFragment(
            articleFragment,
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showVideo() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getVideoArticlesFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showMembershipBarcode() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getMembershipBarcodeFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showClubSettings() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getClubSettingsFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    /**
     * Opens the cards list if any card is stored, otherwise the add-card activity.
     */
    private fun showCardsOrAddCard() {
        if (AppSettings.hasCards) {
            showCards()
        } else {
            startAddCard()
        }
    }


    private fun showCards() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getCardsListFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    /**
     * Membership offers are added under M_OFFERS and logged with the list name.
     */
    private fun addMOfferToShoppingList(offer: CPMembershipOffer, itemListName: String) {
        addOfferToShoppingList(offer, Category.M_OFFERS)

        EventLogger.sendAddEvent(offer, itemListName)
    }

    private fun addPOfferToShoppingList(offer: CPMembershipOffer) {
        addOfferToShoppingList(offer, Category.P_OFFERS)
    }

    /**
     * Builds the item-list code from the category. On builds that need a language header, the
     * capitalized app language is appended: language "xx" turns code C into C + "Xx", and a null
     * language leaves C unchanged. The undo snackbar appears before the presenter call, and the
     * item goes at position count + 1.
     */
    private fun addOfferToShoppingList(offer: CPMembershipOffer, category: Category) {

        val offerName = offer.requireTitle()
        var itemList = category.code
        if (BrandingUtil.requiresLangHttpHeader()) {
            val language = AppSettings.nettoAppLang ?: ""
            itemList = itemList + language.capitalize(Locale.ROOT)
        }
        // P_OFFERS switches the confirmation to the alternative translated message.
        val hasPOffer: Boolean = category == Category.P_OFFERS

        // Undo removes by offer id, or by an empty id when the id is null.
        showAddOfferConfirmation(offerName, hasPOffer, fun() {
            // cancel added item
            removeItemFromShoppingList(offer.id ?: "", offerName)
        })

        shoppingListPresenter.addOfferToShoppingList(offer, itemList, shoppingListItemsCount + 1)
    }

    /**
     * Null or untitled coupons are ignored. Coupons whose specialOffer starts with Spend, in any
     * case, show nothing and are not added.
     */
    private fun addCouponToShoppingList(coupon: CPCoupon?) {
        if (coupon == null || coupon.title.isNullOrEmpty()) return
        // "Spend" coupons are not added to the shopping list
        if (coupon.specialOffer?.startsWith("Spend", true) != true) {
            showCouponActivationConfirmation()
            shoppingListPresenter.addCouponToShoppingList(
                coupon, shoppingListItemsCount + 1
            )
        }
    }

    /**
     * Undo removes the punch card by its id, or by an empty id when none is set.
     */
    private fun addPunchCardToShoppingList(punchCard: CPPunchCard) {
        val title = punchCard.title ?: ""
        showAddOfferConfirmation(title) {
            removeItemFromShoppingList(punchCard.id ?: "", title)
        }
        shoppingListPresenter.addPunchCardToShoppingList(
            punchCard, shoppingListItemsCount + 1
        )
    }

    private fun addPunchCardVariantToShoppingList(punchCardVariant: CPPunchCardVariant) {
        // A variant without an id gets a random UUID for the undo call.
        val variantId = punchCardVariant.id ?: UUID.randomUUID().toString()
        val title = punchCardVariant.title ?: ""
        showAddOfferConfirmation(title) {
            removeItemFromShoppingList(variantId, title)
        }
        shoppingListPresenter.addPunchCardVariantToShoppingList(
            punchCardVariant, shoppingListItemsCount + 1
        )
    }

    /**
     * Only hotspots with an offer are added. The snackbar and the presenter call run as a
     * coroutine on the SGUI dispatcher.
     */
    private fun addShopgunOfferToShoppingList(hotspot: PublicationHotspotV2) {
        val offer = hotspot.offer
        offer?.let {
            GlobalScope.launch(SGUI) {
                showAddOfferConfirmation(it.heading.orEmpty()) {
                    removeShopgunOfferToShoppingList(it)
                }
                shoppingListPresenter.addLeafletToShoppingList(
                    it, shoppingListItemsCount + 1
                )
            }
        }
    }

    /**
     * Undo removes the variant by its product id; the item is added at count + 1.
     */
    private fun addShopgunVariantOfferToShoppingList(productInfo: ProductInfo) {
        showAddOfferConfirmation(productInfo.name.orEmpty()) {
            removeShopgunOfferVariantToShoppingList(productInfo)
        }
        shoppingListPresenter.addLeafletVariantToShoppingList(
            productInfo, shoppingListItemsCount + 1
        )
    }

    /**
     * Only shows a removal snackbar; nothing is removed from the list here. Spend coupons and
     * untitled ones are skipped.
     */
    private fun showCouponDeactivationConfirmation(coupon: CPCoupon?) {
        if (coupon == null || coupon.title.isNullOrEmpty()) return
        if (coupon.specialOffer?.startsWith("Spend", true) != true) {
            val message = if (BrandingUtil.isWeblateScreen) {
                getTranslationValueFormatted("S70_ItemRemoved", coupon.title ?: "")
            } else {
                getString(R.string.S70_ItemRemoved, coupon.title)
            }
            val snackbar = Snackbar.make(
                binding.snackbarContainer, message, Snackbar.LENGTH_SHORT
            )
            snackbar.customizeView(null)
            snackbar.show()
        }
    }

    /**
     * The text comes from runtime translations on isWeblateScreen builds, else from resources.
     */
    private fun showCouponActivationConfirmation() {
        val message = if (BrandingUtil.isWeblateScreen) {
            getTranslationValue("S81_CouponActivated_Message")
        } else {
            getString(R.string.S81_CouponActivated_Message)
        }
        // Moving the container to the front of its siblings lets the snackbar draw above overlays
        // such as the canary badge.
        binding.snackbarContainer.bringToFront()
        val snackbar = Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_LONG)
        snackbar.customizeView(null)
        snackbar.show()
    }

    /**
     * Shows the translated store-change message with the store title inserted; a blank translation
     * shows nothing. Some builds make the title bold. Example: the message "Now shopping at
     * Central" for the title Central bolds characters 16 to 23.
     */
    fun showStoreChangeMessage(storeTitle: String) {
        val message = getTranslationValue("S62_Toast_Message")
        if (message.isNotBlank()) {
            binding.snackbarContainer.bringToFront()
            val storeMessage = message.format(storeTitle)
            val snackBar = if (BrandingUtil.isShowClubs || BrandingUtil.isShowLangPicker) {
                // The store title is shown in bold
                val startIndex = storeMessage.indexOf(storeTitle)
                val endIndex = startIndex + storeTitle.length
                val spannable = SpannableString(storeMessage)
                spannable.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    startIndex,
                    endIndex,
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                Snackbar.make(binding.snackbarContainer, spannable, Snackbar.LENGTH_LONG)
            } else {
                Snackbar.make(binding.snackbarContainer, storeMessage, Snackbar.LENGTH_LONG)
            }
            snackBar.customizeView(null)
            snackBar.show()
        }
    }

    /**
     * Notifies the user that an item was added to the shopping list and offers an undo action.
     * @param title name of the added item
     */
    internal fun showAddOfferConfirmation(title: String, alterMessage: Boolean = false, cancelCallback: () -> Unit = {}) {
        binding.snackbarContainer.bringToFront()

        // alterMessage wins over the isWeblateScreen choice; the message is then formatted with
        // the title.
        val msg = when {
            alterMessage -> getTranslationValue("ToastMessage_Offer_Added_Android")
            BrandingUtil.isWeblateScreen -> getTranslationValue("S70_Product_Added")
            else -> getString(R.string.S70_Product_Added)
        }

        val message = msg.format(title)
        val snackbar = Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_LONG)

        // Language-picker builds clear the snackbar's own background colour.
        if (BrandingUtil.isShowLangPicker) {
            snackbar.view.backgroundColor = Color.TRANSPARENT
        }

        // Shared by the action and the delayed animation; the undo must happen within the 2750 ms
        // delay to stop the check mark.
        var undo = false
        val actionName =
            if (BrandingUtil.isWeblateScreen) getTranslationValue("undo") else getString(
                R.string.S50_ItemDeletedSnackbarUndoTitle
            )
        // customizeView adds an action labelled with the undo text.
        snackbar.customizeView(cancelBtnLabel = actionName) {
            undo = true
            snackbar.dismiss()
            cancelCallback.invoke()
        }

        snackbar.dismiss()
        snackbar.show()

        // Unless undone, show a check mark animation on the shopping list tab
        leafletNotificationHandler.postDelayed({
            if (!undo) {
                try {
                    val navbar = binding.viewNavbar.findViewById<ViewGroup>(R.id.menu_navigation_shoppinglist)
                    // A new image view is made per call, so two quick adds can show two check
                    // marks at once.
                    val notificationView = AppCompatImageView(this)
                    notificationView.imageResource = R.drawable.ic_check_mark_animation
                    (notificationView.drawable as AnimationDrawable).start()
                    val size = resources.getDimensionPixelSize(R.dimen.check_mark_size)
                    val layoutParams = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
                        marginStart = size / 2
                        topMargin = size / 2
                    }
                    navbar.addView(notificationView, layoutParams)

                    // Removal is scheduled on the same handler; errors while adding or removing
                    // the view are printed and ignored.
                    leafletNotificationHandler.postDelayed({
                        try {
                            navbar.removeView(notificationView)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }, 1500)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, 2750)
        
        AppSettings.incItemsCount()
    }

    /**
     * The two overloads differ only in parameter type. Each shows a removal snackbar and removes
     * by the offer id through removeFromListByShopgunId.
     */
    internal fun removeShopgunOfferToShoppingList(offer: HotspotOfferV2) {
        val message = if (BrandingUtil.isWeblateScreen) {
            getTranslationValue("S70_ItemRemoved").format(offer.heading)
        } else {
            getString(R.string.S70_ItemRemoved, offer.heading)
        }
        val snackbar =
            Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
        snackbar.customizeView(null)
        snackbar.show()
        shoppingListPresenter.removeFromListByShopgunId(offer.id)
    }

    internal fun removeShopgunOfferToShoppingList(offer: OfferV2) {
        val message = if (BrandingUtil.isWeblateScreen) {
            getTranslationValue("S70_ItemRemoved").format(offer.heading)
        } else {
            getString(R.string.S70_ItemRemoved, offer.heading)
        }
        val snackbar =
            Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
        snackbar.customizeView(null)
        snackbar.show()
        shoppingListPresenter.removeFromListByShopgunId(offer.id)
    }

    /**
     * Removes a leaflet variant by its product id after showing the snackbar.
     */
    private fun removeShopgunOfferVariantToShoppingList(productInfo: ProductInfo) {
        val message = if (BrandingUtil.isWeblateScreen) {
            getTranslationValue("S70_ItemRemoved").format(productInfo.name)
        } else {
            getString(R.string.S70_ItemRemoved, productInfo.name)
        }
        val snackbar = Snackbar.make(
            binding.snackbarContainer, message, Snackbar.LENGTH_SHORT
        )
        snackbar.customizeView(null)
        snackbar.show()
        shoppingListPresenter.removeFromListByShopgunId(productInfo.id)
    }

    /**
     * Removal by item id for the offers, punch cards, variants and MBO products added above.
     */
    private fun removeItemFromShoppingList(itemId: String, title: String) {
        val message = if (BrandingUtil.isWeblateScreen) {
            getTranslationValue("S70_ItemRemoved").format(title)
        } else {
            getString(R.string.S70_ItemRemoved, title)
        }
        val snackbar =
            Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
        snackbar.customizeView(null)
        snackbar.show()
        shoppingListPresenter.removeFromList(itemId)
    }

    /**
     * A punch card without a title is neither announced nor removed. Removal uses
     * removeFromListById, with an empty id for a null one.
     */
    private fun removePunchCardFromShoppingList(punchCard: CPPunchCard) {
        punchCard.title?.let { title ->
            val message = if (BrandingUtil.isWeblateScreen) {
                getTranslationValue("S70_ItemRemoved").format(title)
            } else {
                getString(R.string.S70_ItemRemoved, title)
            }
            val snackbar =
                Snackbar.make(binding.snackbarContainer, message, Snackbar.LENGTH_SHORT)
            snackbar.customizeView(null)
            snackbar.show()
            shoppingListPresenter.removeFromListById(punchCard.id ?: "")
        }
    }

    /**
     * After subscribing to a shared list, shows a snackbar over viewContent whose action
     * unsubscribes again; it is built on the SGUI dispatcher.
     */
    private fun showUndoShareToast() {
        GlobalScope.launch(SGUI) {
            val message = if (BrandingUtil.isWeblateScreen) {
                getTranslationValue("S53c_ToastMessage")
            } else {
                getString(R.string.S53c_ToastMessage)
            }
            val snackbar = Snackbar.make(
                binding.viewContent,
                message,
                Snackbar.LENGTH_LONG
            )

            val title = if (BrandingUtil.isWeblateScreen) {
                getTranslationValue("S53c_ToastAction")
            } else {
                getString(R.string.S53c_ToastAction)
            }
            snackbar.customizeView(cancelBtnLabel = title) {
                snackbar.dismiss()
                unsubscribe()
            }
            snackbar.show()
        }
    }

    //region SHOPPING LIST

    private fun alreadyShared(): Boolean {
        // A list counts as shared when a non-empty shared-list id is stored.
        return AppSettings.sharedShoppingListUUID.isNullOrEmpty() == false
    }

    /**
     * Does nothing unless a shared-list id is stored.
     */
    private fun unsubscribe() {
        if (!alreadyShared()) {
            return
        }
        shoppingListActionsPresenter.unsubscribe()
    }

    //endregion

    //region Flexpop Card

    private fun showSagEntranceDialogIfNeeded(checkSingleShowFlag: Boolean = true) {
        if (AppSettings.isLoggedIn && (!AppSettings.sagOnBoardingDialogShown || !checkSingleShowFlag) &&
            AppSettings.cpSettings.featureToggles.scanAndGo && !SAGSDKWrapper.hasPin()
        ) {
            val dialog = SagEntranceBottomDialogFragment().also {
                it.onConfirm = {
                    this.openSagStartScreen(false)
                }
            }
            if (checkSingleShowFlag) {
                AppSettings.sagOnBoardingDialogShown = true
            }
            dialog.showNow(supportFragmentManager, null)
        } else {
            this.openSagStartScreen(false)
        }
    }

    /**
     * Confirms a card enrolment with a long snackbar in the front-most container.
     */
    private fun showCardEnrollSuccessToast() {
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
        return if (BrandingUtil.isNewShoppingListSupported) {
            getFragment("ShoppingListFragment")
        } else {
            getFragment("ShoppingListFragment")
        }
    }

    //endregion

    //region General fragments

    private fun getNewsFeedListFragment(): NewsFeedListFragment {
        // News list. Unlike the offers list's video handler, this one calls logStellarEvent
        // without the third argument.
        return NewsFeedListFragment().also { list ->

            list.onNewsFeedSelected = { newsFeed ->
                showNewsFeedDetailFragment(newsFeed)
            }
            list.onQuitNewsFeedListFragment = {
                back()
            }
            list.onNewsVideoPlay = { newsFeed ->
                EventLogger.logStellarEvent(
                    eventName = "NewsOpened",
                    eventData = mutableMapOf("name" to newsFeed.titleTxt, "offerId" to "")
                )
                EventLogger.logEmarsysEvent(
                    eventName = "newsArticleOpened",
                    eventData = mutableMapOf("pmrid" to "", "title" to newsFeed.titleTxt)
                )
                showNewsFeedVideoFragment(newsFeed.videoUrl)
            }
        }
    }

    /**
     * News list pushed under STACK_NEWS_FEED with side slides.
     */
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

    /**
     * Detail for one news item. Its play callback receives its own news item, which shadows the
     * outer parameter.
     */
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

    /**
     * Logs the open events, then routes by actionType. webView and inBrowser need a URL,
     * inAppFeature selects a tab or scrolls the home list, and a blank actionType pushes the
     * detail screen. Unknown action types and features do nothing beyond the logging.
     */
    private fun showNewsFeedDetailFragment(newsFeed: CPNewsFeed) {
        EventLogger.logStellarEvent(
            eventName = "NewsOpened",
            eventData = mutableMapOf("name" to newsFeed.titleTxt, "offerId" to "")
        )
        EventLogger.logEmarsysEvent(
            eventName = "newsArticleOpened",
            eventData = mutableMapOf("pmrid" to "", "title" to newsFeed.titleTxt)
        )
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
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
                            // When the offers list is already on top it just scrolls up, instead
                            // of rebuilding through tab selection.
                            val top = getTop()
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

    /**
     * Store banner. An empty URL shows a message; otherwise webView or inBrowser opens it, and
     * other types do nothing.
     */
    private fun showMyStoreSelectedClick(store: CPNewsMyStore) {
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
            it.onQuit = {
                back()
                binding.viewNavbar.visibility = View.VISIBLE
                lastNavbarVisibilityStatus = true
            }
            it.videoUrl = videoUrl
        }
    }

    /**
     * An empty URL shows a message. Otherwise the navbar is hidden and the video slides up; its
     * quit callback restores the navbar.
     */
    private fun showNewsFeedVideoFragment(videoUrl: String) {
        if (videoUrl.isNotEmpty()) {
            val fragment = newsFeedVideoFragment(videoUrl)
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
        // Opens the news item whose id equals the stored deep-link id. With no stored id, no news
        // or no match, nothing happens. The stored id is not cleared here.
        val deeplinkedNewsFeedId = AppSettings.deepLinkNewsID
        if (deeplinkedNewsFeedId.isNotEmpty() && newsResponse.news.isNotEmpty()) {
            val deeplinkedItem = newsResponse.news.firstOrNull { it.id == deeplinkedNewsFeedId }
            if (deeplinkedItem != null) {
                showNewsFeedDetailFragment(deeplinkedItem)
            }
        }
    }

    /**
     * Feed failures are only logged.
     */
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

    /**
     * MBO list. Quit pops it and shows the navbar again, and a selection goes through MBODataClass
     * to the detail screen.
     */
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
            list.onSelectProductInfo = {
                MBODataClass.currentProductOffer = it
                showMostBoughtOffersDetailFragment()
            }
        }
    }

    /**
     * Both MBO screens share STACK_MBO.
     */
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
        // Logged in: an already age-verified token shows the success screen at once; otherwise the
        // identity-provider verification activity starts. Logged out: the flag is set so onCreate
        // replays this after login, and the login screen replaces this activity.
        if (AppSettings.isLoggedIn) {
            isAgeVerificationFlow = true
            if (JwtUtil.checkMitOrNemIdAgeVerified()) {
                showAgeVerificationSuccessFragment()
            } else {
                startActivity<IDPVerificationActivity>()
            }
        } else {
            App.isAgeVerificationDeepLinkEnabled = true
            startActivity<CPLoginScreen>()
            finish()
        }
    }

    /**
     * Hides the navbar and pushes the success screen; onStop and onBackPressed both pop it.
     */
    private fun showAgeVerificationSuccessFragment() {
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

    /**
     * Replaces the five navbar titles with runtime translations; configure calls it.
     */
    private fun setTranslations() {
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

    /**
     * POST_NOTIFICATIONS exists only from API 33. Earlier versions need no runtime request, so
     * nothing happens there.
     */
    fun callNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
    }

    /**
     * Opens Zendesk messaging and logs the chat-opened event.
     */
    fun startZendeskMessage() {
        Zendesk.instance.messaging.showMessaging(this)
        EventLogger.logEmarsysEvent("zendeskChatOpened")
    }


    /**
     * Shown when the SAG flow finds no access token. The message includes the errorTraceId of a
     * CPLogErrorData named SagNoAccessTokenError. Closing the dialog sends an error log to the
     * backend and logs out.
     */
    fun displayLogoutDialogForSag() {
        val cpErrorData = CPLogErrorData(name = "SagNoAccessTokenError")
        val title = getString(R.string.S_Re_Login_Required_Error_Title)
        val msg = String.format(getString(R.string.S_Re_Login_Required_Error_Message), cpErrorData.errorTraceId)
        showMessage(
            title, message =
            msg,
            callback = object : DialogCloseCallback {
                override fun onDialogClosed() {
                    // The log call runs synchronously, with execute, inside doAsync and off the
                    // main thread; logout does not wait for it.
                    doAsync {
                        val service = backendApi.service()
                        service.log(CPLog(message = "SAG access token", logType = "Error", error = cpErrorData)).execute()
                    }
                    logout()
                }

            })

    }

    /**
     * Logged in on a Scan & Go build, verified claims open the scanner. A registered device arms
     * login-hint mode, opens the scanner headless and, through isLeadToSAG, reopens it normally on
     * return. An unregistered device enrols silently, then reloads cards and opens the scanner.
     * Otherwise the flag is stored for onCreate to replay after login.
     */
    private fun startSAGDeepLink() {
        if (AppSettings.isLoggedIn && AppSettings.isScanAndGoFeatureAvailable) {
            //logged-in and available also
            if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
                openSagStartScreen(false)
            } else {
                if (SAGSDKWrapper.isDeviceRegistered()) {
                    isLeadToSAG = true
                    isLoginHintModeEnabled = true
                    SAGSDKWrapper.armLoginHintMode()
                    openSagStartScreen(true)
                } else {
                    SAGSDKWrapper.executeSilentLoginHintMode { status ->
                        cardListPresenter.loadCardsForSAGEnroll()
                        openSagStartScreen(false)
                    }
                }
            }
        } else {
            //not logged-in so lead to login and registration flow
            AppSettings.isSAGDeepLinkLoginRegistrationEnabled = true
            startActivity<CPLoginScreen>()
            finish()
        }
    }

    /**
     * Undo removes by the product's objectID, the same id toShoppingListItem uses.
     */
    private fun addMBOProductToShoppingList(selectedProduct: ProductInfo) {
        val productName = selectedProduct.name
        showAddOfferConfirmation(productName) {
            removeItemFromShoppingList(selectedProduct.objectID, productName)
        }
        val shoppingListItem: CPShoppingListItem = toShoppingListItem(selectedProduct)
        shoppingListPresenter.addMBOToList(shoppingListItem)
    }

    /**
     * Maps a product to a list item. objectID serves as both ids, and the lvl0 category (null when
     * absent) becomes categoryId. A non-positive listOrder is replaced with count + 1. Example:
     * listOrder 0 with 4 items gives 5; listOrder 3 stays 3.
     */
    private fun toShoppingListItem(selectedProduct: ProductInfo): CPShoppingListItem {
        return CPShoppingListItem(
            id = selectedProduct.objectID,
            algoliaObjectId = selectedProduct.objectID,
            itemName = selectedProduct.name,
            qty = selectedProduct.quantity.toFloat(),
            qtyUnit = selectedProduct.unitsOfMeasure,
            categoryId = selectedProduct.categories["lvl0"],
            listOrder = if (selectedProduct.listOrder > 0) {
                selectedProduct.listOrder
            } else {
                shoppingListItemsCount + 1
            }
        ).apply { price = selectedProduct.price }
    }

    /**
     * Returns true when no date is stored or when at least DAYS_TO_SHOW_SAG_DIALOG whole days have
     * passed. The difference in milliseconds is divided by 86,400,000 and truncated, so 59.9 days
     * counts as 59 and returns false, while 60.0 returns true. The date is parsed with
     * shortDateFormat, the format onCreate writes it with.
     */
    private fun checkDateToDisplaySAGDialog(): Boolean {
        val dateStr = AppSettings.localSAGDialogShownDate
        if (dateStr.length == 0) {
            //first time sag dialog will show
            return true
        } else {
            val dateFormat = shortDateFormat
            val oldDate: Date = dateFormat.parse(dateStr)!!
            val oldTime = oldDate.time
            val currentTime = System.currentTimeMillis()
            val diff = currentTime - oldTime
            if (diff / (24 * 60 * 60 * 1000) < DAYS_TO_SHOW_SAG_DIALOG) {
                //60 days not passed, don't show
                return false
            } else {
                //60days passed, show it
                return true
            }
        }
    }

    /**
     * Only a stored store whose vikingStoreId is an empty string triggers a full store-feed load;
     * a null or filled id does nothing. The result arrives in onStoresFeedUpdate.
     */
    private fun checkForVikingSiteId() {
        AppSettings.defaultPrepickedStore.vikingStoreId?.let {
            if (it.isEmpty()) {
                storesListPresenter.subscribeToStoresFeed(HashMap(), true, false)
            }
        }
    }

    /**
     * Finds the preselected store by id in the loaded stores and saves a fresh CPStorePickerStore
     * built from it, refreshing its site ids and address. With no match, the stored store stays.
     */
    override fun onStoresFeedUpdate(snapshotToStores: List<CPStore>, allStores: List<CPStore>, query: HashMap<String, String>) {
        val prePickedStoreId = AppSettings.defaultPrepickedStore.storeId
        val selectedStore = snapshotToStores.firstOrNull { it.id == prePickedStoreId }
        selectedStore?.let {
            val sapSiteId = it.sapSiteId
            val vikingStoreId = it.vikingStoreId
            val storePickerStore = CPStorePickerStore(it.name, it.id, sapSiteId, vikingStoreId, it.address?.city,
                    it.address?.country, it.address?.street, it.address?.zip, it.address?.fullAddress, it.mapLink)
            AppSettings.defaultPrepickedStore = storePickerStore
        }
    }

}
