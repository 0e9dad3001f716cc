/*
 * Runs the app's home screen: one RecyclerView of sections plus a search overlay laid over it.
 * Moxy presenters call the view interfaces implemented here. Each callback turns its data into a
 * HomeItem of one HomeItemType, which HomeListAdapter adds, replaces or removes. configure() runs
 * on every onResume and starts the feeds; the timestamp check then decides what to fetch again,
 * and leaflets appear only after their order request answers. Taps from the adapter pass login and
 * card checks, then leave through callback properties the host assigns. Search text and quantity
 * changes are both debounced before they reach their presenters.
 */
package dk.sg.cp.features.offers

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.elrilix.sdk.api.models.PublicationV2
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsMyStore
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.ExtendedHandler
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.banners.BannersPresenter
import dk.sg.cp.features.cards.ui.CardExpireSheetFragment
import dk.sg.cp.features.catalogs.CatalogPresenter
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenter
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenter
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresented
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.gifts.GiftcardsPresenter
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenter
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenter
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipCodeBottomSheetDialogFragment
import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.home.HomeViewModel
import dk.sg.cp.features.offers.ui.AddOfferSheetFragment
import dk.sg.cp.features.offers.ui.OffersCarouselView
import dk.sg.cp.features.punchcards.PunchCardsPresenter
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenter
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenter
import dk.sg.cp.features.translation.TranslationPresenterView
import java.util.Timer
import moxy.presenter.InjectPresenter
import org.koin.android.ext.android.inject
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.features.marketingconsent.MarketingConsentRepository
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeMarginItemDecoration
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.helpers.ZendeskUtil
import dk.sg.cp.helpers.tt2.TT2DataClass
import zendesk.android.Zendesk
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.offers.home.HomeItemComebackVouchersViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersClubViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersViewHolder
import org.jetbrains.anko.support.v4.startActivity
import android.content.Intent
import android.net.Uri
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.gifts.model.Giftcard
import dk.sg.cp.features.offers.home.HomeItemBannerView
import dk.sg.cp.features.offers.home.HomeItemBannerViewHolder
import dk.sg.cp.features.offers.home.HomeItemComebackVouchersView
import dk.sg.cp.features.offers.home.HomeItemLeafletView
import dk.sg.cp.features.offers.home.HomeItemLeafletViewHolder
import dk.sg.cp.features.offers.home.HomeItemMBOView
import dk.sg.cp.features.offers.home.HomeItemMBOViewHolder
import dk.sg.cp.features.offers.home.HomeItemMembershipOffersView
import dk.sg.cp.features.offers.home.HomeItemMembershipOffersViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersView
import dk.sg.cp.features.offers.home.HomeItemPunchCardsView
import dk.sg.cp.features.offers.home.HomeItemPunchCardsViewHolder
import dk.sg.cp.features.offers.home.HomeMemberShipOffersData
import dk.sg.cp.features.offers.home.HomePunchCardData
import dk.sg.cp.sdk.SAGSDKWrapper
import java.util.TimerTask
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.features.coupons.ui.CouponsDataClass
import dk.sg.cp.features.offers.home.HomeCouponData
import java.net.UnknownHostException
import dk.sg.cp.App
import dk.sg.cp.api.CPBanner
import dk.sg.cp.api.CPGoldStampCard
import dk.sg.cp.api.CPGoldstamp
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.email.EmailSettings
import dk.sg.cp.features.offers.home.HomeGoldStampData
import org.jetbrains.anko.internals.AnkoInternals
import android.app.Activity
import dk.sg.cp.api.CPMetaContent
import dk.sg.cp.api.CPNewsResponse
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.features.marketingconsent.MarketingConsentDataClass
import dk.sg.cp.features.offers.home.HomeNewsFeedData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.widget.Toast
import dk.sg.cp.api.CPLeafletsOrderResponse
import dk.sg.cp.api.CPMembershipInfo
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.comebackvauchers.model.CPComebackvaucherResp
import dk.sg.cp.features.mbo.MBODataClass
import dk.sg.cp.features.offers.home.HomeComebackVouchersData
import dk.sg.cp.features.offers.home.HomeMostBoughtOffersData
import java.net.SocketTimeoutException
import java.util.Date
import android.annotation.SuppressLint
import dk.sg.cp.CurrentUserDataClass
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.ui.widgets.CouponsCarouselView
import javax.inject.Inject
import org.jetbrains.anko.sdk27.coroutines.onClick
import androidx.core.os.bundleOf
import dk.sg.cp.features.cards.ui.RegisterCardInfoSheetFragment
import dk.sg.cp.features.clubs.ui.ActivateBilliesSheetFragment
import dk.sg.cp.features.clubs.ui.ActivateFFDSSheetFragment
import dk.sg.cp.features.offers.ui.NotLoggedInSheetFragment
import dk.sg.cp.features.offers.ui.SignupBottomSheetDialogFragment
import android.os.Build
import com.emarsys.Emarsys
import com.emarsys.di.isEmarsysComponentSetup
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dk.sg.cp.api.CPRefundNotification
import dk.sg.cp.api.idp.UserData
import dk.sg.cp.features.marketingconsent.ui.UpdateMarketingConsentBottomSheetFragment
import dk.sg.cp.features.notifications.ui.NotificationPermissionSheetFragment
import dk.sg.cp.features.refund.ui.RefundApprovedBottomSheet
import dk.sg.cp.features.refund.ui.RefundRejectedBilkaToGoBottomSheet
import dk.sg.cp.features.refund.ui.RefundRejectedBottomSheet
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EmarsysUtils
import android.view.MotionEvent
import dk.sg.cp.BuildConfig
import dk.sg.cp.data.CPProductSuggestion
import features.tt2.TT2Service
import java.util.UUID
import androidx.core.content.res.ResourcesCompat
import dk.sg.cp.extensions.customizeViewWithIconSupported
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
/**
 * Milliseconds that onNewsFeedResponse waits before scrolling to the news feed section when
 * AppSettings.isScrollToNewsFeed is set; the flag is cleared inside the delayed block, not before
 * it.
 */
private const val SHOW_STORE_MESSAGE_DELAY = 1000L

class OffersListFragment :
    BaseFragment<FragmentOffersBinding>(FragmentOffersBinding::inflate),
    OffersPresenterView,
    CouponsPresenterView,
    ShoppingListPresenterView,
    UserProfilePresenterView,
    GiftcardssPresenterView,
    PunchCardsPresenterView,
    GoldstampsPresenterView,
    BannerPresenterView,
    ClubsPresenterView,
    TimeCheckPresenterView,
    NewsFeedPresenterView,
    TranslationPresenterView,
    MembershipBarcodePresenterView,
    ComebackVauchersListPresenterView,
    CatalogView,
    SuggestionPresenterView,
    CategoriesPresenterView,
    LeafletsOrderPresenterView,
    RefundNotificationPresenterView {


    /**
     * These four animation flags live in the companion, so every instance shares them and they
     * outlast view recreation; onViewCreated sets all of them back to true each time a view is
     * created.
     */
    companion object {
        var animationMOffersRequired = true
        var animationPOffersRequired = true
        var animationGiftRequired = true
        var animationPOffersClubsRequired = true

        const val Q = "q"
        const val P = "p"

        const val MembershipOffersFailed = "GetMembershipOffersFailed"
        const val PersonalizedOffersFailed = "GetPersonalizedOffersFailed"
        /**
         * handleBannerClick and showWebBanner match link keys through lowercase literals with the
         * same text, not through these constants, so renaming a value here leaves banner routing
         * unchanged.
         */
        const val FOETEX_RECIPE_UNIVERSE = "fotexRecipeUniverse"
        const val FOETEX_DK = "foetexDk"
        const val FOETEX_UD_AF_HUSET = "foetexUdAfHuset"
        const val BILKA_MAD_UD_AF_HUSET = "bilkaMadUdAfHuset"
        const val NETTO_FEEDBACK = "nettoFeedback"
        const val BANNER_SAG_NAME = "scanandgo"
        const val BANNER_SAG_NAME_NETTO = "nettoScanAndGo"
        /**
         * Of the three refund constants only the third is read, as a store type in
         * onRefundNotificationUpdate; popup types there are compared with literals equal to the
         * first two.
         */
        const val REFUND_APPROVED = "refundApproved"
        const val REFUND_REJECTED = "refundRejected"
        const val REFUND_REJECTED_BILKA = "bilkaToGo"

        const val BANNER_MAD_SKAL_SPISES = "madSkalSpises"

        const val BILKA_PARTNERFORDELE_BANNER = "bilka_partnerfordele_banner"
        const val BILKA_DK = "bilkaDk"
        const val BILKA_TO_GO = "bilkaToGo"

        const val WEB_VIEW = "webview"

        /**
         * The search code compares text length against the literal 1 and never reads this
         * constant, so one typed character is enough to leave the most-bought view.
         */
        const val MIN_SEARCH_STRING = 1

        const val WINE_CLUB_BANNER_NAME = "wineClub"
        const val BILLIES_CLUB_BANNER_NAME = "billiesClub"
        const val FFDS_CLUB_BANNER_NAME = "fotexForDeSma"

        const val ChaosMonkeyError = "ChaosMonkeyError"
    }

    /**
     * Set when the store picker returns a store different from the saved news feed store;
     * onNewsFeedResponse shows the store-change message once for that store and clears it.
     */
    private var isShowStoreNameMessage = false

    /**
     * onPublicationsLoaded fills this before it calls checkCatalogsOrderData, and the leaflet
     * order callbacks that read it are reached only through that check, so the lateinit is set
     * before any read.
     */
    private lateinit var publicationList: List<PublicationV2>

    /**
     * Guards onComebackVauchersLoaded: configure sets it right before subscribing, the first
     * result clears it, and later emissions are ignored until the next configure.
     */
    private var isComebackVoucherCalled = false

    /**
     * The same one-shot guard for the membership offers feed. configure sets it only when
     * membership offers are enabled, so with them disabled every feed result is dropped.
     */
    private var isMembershipAPICalled = false

    /**
     * One-shot guard for refund notifications. checkRefundNotification sets it only when it
     * subscribes, so an emission that arrives without a request is ignored.
     */
    private var isRefundNotificationStatusAPICalled = false

    /**
     * Set by a store change from the picker. The next checkNewsFeedUpdate clears it and reloads
     * the news feed with true, without comparing dates.
     */
    private var isStoreChanges = false

    /**
     * Marks a marketing consent banner link as waiting for the consent state to be known;
     * openMarketingConsentBannerLink clears it when it opens the link.
     */
    private var isOpenConsentBanner = false

    /**
     * Held so the sheet's own onCancel callback can dismiss it; each createMembershipCodeDialog
     * call replaces it with a new sheet.
     */
    private var bottomMembershipSheet: MembershipCodeBottomSheetDialogFragment? = null

    /**
     * Card expiry sheet created in onLoad; onResume dismisses it, allowing state loss, if it is
     * still showing.
     */
    private var bottomSheetDialog: CardExpireSheetFragment? = null

    /**
     * Indefinite price disclaimer shown during search. It is dropped on every keyboard toggle and
     * when search closes, and updateDisclaimerState builds it again.
     */
    private var disclaimerSnackbar: Snackbar? = null

    /**
     * Variant picker for an offer, stored so the cancel and add callbacks set inside apply can
     * dismiss this same instance.
     */
    private var variantsSheet: AddOfferSheetFragment? = null

    @InjectPresenter
    lateinit var offersPresenter: OffersListPresenter

    @InjectPresenter
    lateinit var couponsPresenter: CouponsListPresenter

    @InjectPresenter
    lateinit var userProfilePresenter: UserProfilePresenter

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    @InjectPresenter
    lateinit var newsFeedPresenter: NewsFeedPresenter

    @InjectPresenter
    lateinit var userGiftCard: GiftcardsPresenter

    @InjectPresenter
    lateinit var punchCardsPresenter: PunchCardsPresenter

    /**
     * Created anew in every onViewCreated and wired by initHomeItemClick. Every section change in
     * this class goes through its addOrUpdateHomeItem and removeHomeItem, keyed by HomeItemType.
     */
    private lateinit var homeListAdapter: HomeListAdapter

    @InjectPresenter
    lateinit var goldstampsPresenter: GoldstampsPresenter

    @InjectPresenter
    lateinit var clubsPresenter: ClubsPresenter

    @InjectPresenter
    lateinit var bannersPresenter: BannersPresenter

    /**
     * These callback properties default to no-ops until the host sets them. The fragment calls
     * most of them only after the login and card checks in showOffer, showCoupon and the see-all
     * handlers.
     */
    var onOfferSelected: (
        CPMembershipOffer,
        OffersCarouselView.SharedTransitionData?
    ) -> Unit = { _, _ -> }

    var onCouponSelected: (CPCoupon, CouponFilter?) -> Unit =
        { _, _ -> }

    /**
     * Shares its name with the presenter callback onCouponActivated(id, filter). That override
     * reaches this property through .invoke and passes the coupon read back from the carousel,
     * which may be null.
     */
    var onCouponActivated: (CPCoupon?) -> Unit = {}

    var onCouponDeactivated: (CPCoupon?) -> Unit = {}

    var onFindStoreActivated: () -> Unit = {}

    var onPunchCardSelected: (CPPunchCard) -> Unit = { _ -> }

    var onGoldstampSelected: () -> Unit = {}

    var onQuitOffersListFragment: () -> Unit = {}

    var onShowAllOffers: () -> Unit = {}

    var onShowAllCoupons: (CouponFilter?) -> Unit = { }

    var onShowAllPunchCards: () -> Unit = {}

    var onAddToShoppingList: (CPMembershipOffer, String) -> Unit =
        { _, _ -> }

    var onMore: () -> Unit = {}

    var onUpdateCards: () -> Unit = {}

    var onNoCardsButton: () -> Unit = {}

    var onShowReceipts: () -> Unit = {}

    var onSagEntrance: () -> Unit = {}

    var onPunchCardActivated: (CPPunchCard) -> Unit = {}

    var onPunchCardDeactivated: (CPPunchCard) -> Unit = {}

    var onProductLocation: (ProductInfo) -> Unit = {}

    var onMyStoreSelected: (CPNewsMyStore) -> Unit = {}

    var onShowLPR: (CPNewsMyStore) -> Unit = {}

    var onSeeAllNewsFeed: () -> Unit = {}

    var onNewsFeedSelected: (CPNewsFeed) -> Unit = {}

    var onNewsVideoPlay: (CPNewsFeed) -> Unit = {}

    /**
     * Receives the configured minimum Android version string when the user accepts the soft update
     * card.
     */
    var onSoftUpdate: (String) -> Unit = {}

    /**
     * configure calls it twice in a row, first with isFromGermanLogin and then with
     * showGermanOverlay, so a handler that stores the value ends up with the second one.
     */
    var onTenant: (Boolean) -> Unit = {}

    var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = { _ -> }

    var onSeeAllComebackVauchers: () -> Unit = {}

    /**
     * Called instead of showing an error when an ApiException arrives whose message is exactly
     * "UserDeletedError", from the coupons feed or from onError.
     */
    var onUserDeletedError: (ApiException) -> Unit = {}

    var onMostBoughtOffersList: () -> Unit = {}

    var onSelectProductInfo: (ProductInfo) -> Unit = {}

    var onAddProductToShopping: (ProductInfo) -> Unit = {}

    /**
     * Called from onLoad when the email verification prompt has not been viewed yet, and once more
     * whenever AppSettings.shouldShowVerifyEmailDialog is set.
     */
    var onShowEmailVerification: () -> Unit = {}

    /**
     * One Timer per tracked section, filled in onViewCreated. handleTimer replaces the entry at an
     * index each time it schedules, because a cancelled java.util.Timer cannot schedule again.
     */
    private var timers: MutableList<Timer> = mutableListOf()

    @InjectPresenter
    lateinit var timeCheckPresenter: TimeCheckPresenter

    @InjectPresenter
    lateinit var translationPresenter: TranslationPresenter


    @InjectPresenter
    lateinit var membershipPresenter: MembershipBarcodePresenter

    @InjectPresenter
    lateinit var comebackVauchersPreenter: ComebackVauchersListPresented

    @InjectPresenter
    lateinit var catalogPresenter: CatalogPresenter

    @InjectPresenter
    lateinit var refundNotificationPresenter: RefundNotificationPresenter

    @InjectPresenter
    lateinit var categoriesPresenter: CategoriesPresenter

    @InjectPresenter
    lateinit var suggestionsPresenter: SuggestionsPresenter

    /**
     * The three consent fields keep the target of the last partner banner click, so
     * openMarketingConsentBannerLink can open it after the profile check answers.
     */
    private var consentBannerType: String = ""

    private var consentTitle: String = ""

    private var consentUrl: String = ""

    /**
     * Koin resolves this lazily on first use, so the lookup happens at the first consent or store
     * update.
     */
    private val marketingConsentRepository: MarketingConsentRepository by inject()

    @InjectPresenter
    lateinit var leafletsOrderPresenter: LeafletsOrderPresenter

    /**
     * Latest most-bought products. While this list is empty, showMBOHideSuggestions leaves the
     * most-bought panel of the search overlay hidden.
     */
    var mboProducts = listOf<ProductInfo>()

    /**
     * Called with a leaflet publication when the adapter reports a tap on it.
     */
    var itemClickListener: (PublicationV2) -> Unit = {}

    /**
     * Fragment-scoped view model that receives a copy of the adapter's items in onDestroyView.
     */
    private val viewModel: HomeViewModel by viewModels()

    /**
     * Categories from CategoriesPresenter. toShoppingListItem uses them to give a search product a
     * category id; the list is empty until the first update.
     */
    private var categories = listOf<CPShoppingListCategory>()

    private var isSearchActive = false

    /**
     * Search filter chips. The selected ones go with every suggestion request, and
     * makeSearchActive clears all selections each time search opens.
     */
    private var facets: List<FacetInfo> = listOf()

    /**
     * Main-thread handler that holds at most one pending search, because performSearch removes
     * every callback before it posts a new one.
     */
    private var suggestionHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Latest shopping list feed. updateProductsQuantity matches search products against it, and
     * toShoppingListItem uses its size to order new items.
     */
    private var shoppingList = listOf<CPShoppingListItem>()

    /**
     * Milliseconds each quantity change or removal waits, which gives repeated taps on the same
     * product time to replace one another.
     */
    private val actionDelay = 200L

    /**
     * Posts shopping list writes under each item's notEmptyId as token, so updateQuantity can
     * cancel only the pending write for that one item.
     */
    private var quantityHandler = ExtendedHandler()

    // Runs the search again whenever the search text changes
    private var textWatcher = object : TextWatcher {
        // Uses the default delay of performSearch, so each keystroke restarts a 500 ms wait and
        // only the pause after the last one sends a request.
        override fun afterTextChanged(s: Editable?) {
            performSearch()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useLightStatusBarText()
        testNet()

        // Offers the notification permission sheet from the second launch on while the stored push
        // status is 0. Declining in that sheet stores 3, so this check no longer passes.
        if(AppSettings.launchCounter > 1 && AppSettings.pushEnabledStatus == 0) {
            showNotificationPermissionDialog()
        }

        //Login user to Zendesk
        if (AppSettings.isLoggedIn && !AppSettings.isZendeskLoggedIn && AppSettings.isZendeskInitialized ) {
            // Only the success callback sets isZendeskLoggedIn and the failure callback does
            // nothing, so a failed Zendesk login is tried again on the next onViewCreated.
            val userName = JwtUtil.getUserName()
            val userEmail = JwtUtil.getUserEmail()
            val userId = AppSettings.userGigyaID ?: ""
            val sharedSecret = "YOUR_ZENDESK_SHARED_SECRET"

            val jwtToken = ZendeskUtil.generateZendeskJwt("YOUR_ZENDESK_APP_ID", userName, userEmail, userId, sharedSecret)

            Zendesk.instance.loginUser(jwtToken, { _ ->
                AppSettings.isZendeskLoggedIn = true
            }, { _ -> })
        }

        //Pass the conversation tags to Zendesk
        if(AppSettings.isLoggedIn) {
            // Conversation fields are sent on every view creation while logged in, whether or not
            // the Zendesk login above has succeeded.
            val mapOfConversationData = ZendeskUtil.getZendeskConversationTags()
            Zendesk.instance.messaging.setConversationFields(mapOfConversationData)
        }

        // created timers object
        timers.clear()
        // Seven timers, for indexes 0 to 6, matching the indexes handleItemScroll passes. An
        // eighth tracked section needs this range widened, or timers[7] throws
        // IndexOutOfBoundsException.
        for (i in 0..6) {
            timers.add(Timer())
        }
        // Every new view starts with all four companion animation flags set to true.
        animationMOffersRequired = true
        animationPOffersClubsRequired = true
        animationPOffersRequired = true
        animationGiftRequired = true

        // configure home list RecyclerView
        homeListAdapter = HomeListAdapter()
        // Sections are added to this adapter as the feeds started by configure in onResume answer.
        binding.homeListView.adapter = homeListAdapter

        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.homeListView.layoutManager = linearLayoutManager

        // Every scroll event re-arms the impression timers of the visible sections, so an
        // impression log fires only after a section has stayed in view for 500 ms with no further
        // scrolling.
        binding.homeListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleItemScroll(recyclerView)
            }
        })
        binding.homeListView.addItemDecoration(HomeMarginItemDecoration())

        // Has to follow the adapter's creation, because it assigns callbacks on this adapter
        // instance.
        initHomeItemClick()
        //configure news feed site id
        checkAndUpdateSapSiteIdForNewsFeedStore()
    }

    override fun onDestroyView() {
        // Cleared first so that repeated view destructions replace the saved items instead of
        // appending to them.
        viewModel.homeItems.clear()
        viewModel.homeItems.addAll(homeListAdapter.homeItems)
        super.onDestroyView()
    }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        // Clubs branding gets its own status bar colour; every other brand keeps the base class
        // choice.
        return if (BrandingUtil.isShowClubs) {
            ContextCompat.getColor(ctx, R.color.lprcolor)
        } else
            super.getDarkStatusBarBgColor(ctx)
    }

    override fun onResume() {
        super.onResume()
        // Closes an expiry sheet left over from the previous visit before configure can open a new
        // one through onLoad.
        bottomSheetDialog?.run {
            if(isVisible) dismissAllowingStateLoss()
        }
        // Runs on every resume, not only the first, so all feed subscriptions and the header setup
        // are repeated each time the screen returns.
        configure()
        // Both click locks are released on every resume. The activation callbacks also release
        // them when they finish, so a lost response keeps them locked only until the next resume.
        if (!AppSettings.isCouponClickable) {
            AppSettings.isCouponClickable = true
        }
        if (!AppSettings.isPunchCardsClickable) {
            AppSettings.isPunchCardsClickable = true
        }
        /** check and add any fetched/new [HomeItem] and remove missing items
         * HomeItemType.VIEW_TYPE_SEASONAL_IMAGE  and HomeItemType.VIEW_TYPE_NO_LOGIN
         */
        if (!AppSettings.cpSettings.showSeasonalImage() || AppSettings.cpSettings.config.seasonalImage.isBlank()) {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_SEASONAL_IMAGE)
        } else {
            homeListAdapter.addOrUpdateHomeItem(
                HomeItem(HomeItemType.VIEW_TYPE_SEASONAL_IMAGE)
            )
        }

        // Logged-out users get the login card and never the gift card. After login, the next
        // resume removes the login card, and the gift card returns only through onGiftcardUpdate.
        if (!AppSettings.isLoggedIn) {
            homeListAdapter.addOrUpdateHomeItem(
                HomeItem(HomeItemType.VIEW_TYPE_NO_LOGIN)
            )
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_GIFT_CARD)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_NO_LOGIN)
        }

        if (AppSettings.isLoggedIn) {
            // The first logged-in resume only moves the counter from 0 to 1; from the second on,
            // each resume also logs AppActivated and appActivated. Example: counter 0 gives 1 and
            // no event, counter 1 gives 2 and both events.
            if(AppSettings.appActivatedCounter >0){
                AppSettings.appActivatedCounter = AppSettings.appActivatedCounter + 1
                EventLogger.logStellarEvent(
                    "AppActivated",
                    mutableMapOf("MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString()))
                EventLogger.logEmarsysEvent("appActivated")
            }else{
                AppSettings.appActivatedCounter = AppSettings.appActivatedCounter + 1
            }
        }

        EventLogger.logEmarsysEvent("homeScreenViewed")
        // Runs on every resume, so a logged-in session with no access token on a device still
        // registered for SaG gets MainActivity's logout dialog.
        checkSAGEnrolledAccessToken()

        // Both search lists are redrawn once when the flag is set, and the flag is cleared first;
        // the !! calls need both list adapters to be attached already.
        if (TT2DataClass.shouldReloadList)
        {
            TT2DataClass.shouldReloadList = false
            binding.layoutSearchPart.rvSearchMBOList.adapter!!.notifyDataSetChanged()
            binding.layoutSearchPart.rvSearchSuggestionsList.adapter!!.notifyDataSetChanged()
        }
    }


    // Wires the home list adapter's callbacks to this fragment's handlers.
    private fun initHomeItemClick(){

        // The activity finishes after it starts the login screen, so no home screen is left on the
        // back stack to return to.
        homeListAdapter.onGoToLoginClick = {
            startActivity<CPLoginScreen>()
            activity?.finish()
        }

        homeListAdapter.onGoToAddCardClick = {

            onNoCardsButton()
        }

        homeListAdapter.onRateUsYesClick = {
            rateUsYesClick()
        }

        homeListAdapter.onRateUsNoClick = {
            rateUsNoClick()
        }

        // Yes removes the card and hands the configured minimum version to the host.
        homeListAdapter.onSoftUpdateYesClick = {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE)
            onSoftUpdate(AppSettings.cpSettings.config.softUpdateMinimumAppVersionAndroid)
        }
        // No stores the configured minimum as the latest seen version. compareVersions in
        // configure then returns 0, and the card stays away until the configured minimum rises
        // above the stored value.
        homeListAdapter.onSoftUpdateNoClick = {
            AppSettings.setSoftUpdateLatestResponseVersion(
                AppSettings.cpSettings.config.softUpdateMinimumAppVersionAndroid)
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE)
        }

        // Clipping goes through the gift card presenter; the result arrives in onGiftcardClipped
        // or in onGiftcardError.
        homeListAdapter.onGiftCardClick = {
            userGiftCard.clip(it)
        }
        homeListAdapter.onShowAllOffers = {
            onShowAllOffers()
        }
        homeListAdapter.onOfferSelected = { offer, i ->
            showOffer(offer, i)
        }
        // A null variants list counts as 0, so such an offer goes straight to the shopping list;
        // an offer with variants opens the picker sheet first. The two list name strings tell the
        // paths apart in analytics.
        homeListAdapter.onAddOfferSelected = { offer ->
            if (offer.variants?.count() ?: 0 > 0) {
                // No sheet is shown when the fragment is not attached to an activity.
                activity?.supportFragmentManager?.let { manager ->
                    variantsSheet = AddOfferSheetFragment().apply {
                        onCancel = { variantsSheet?.dismissAllowingStateLoss() }
                        onAddOffer = { newOffer ->
                            variantsSheet?.dismissAllowingStateLoss()
                            addOfferToShoppingList(newOffer, "home_screen > variantsPopup > membership_offers")
                        }
                        attachOffer(offer)
                    }
                    variantsSheet?.show(manager, null)
                }
            } else {
                addOfferToShoppingList(offer, "home_screen > offer > membership_offers")
            }
        }
        homeListAdapter.itemClickListener = { publication ->
            itemClickListener(publication)
        }
        homeListAdapter.onMostBoughtOffersList = {
            onMostBoughtOffersList()
        }

        // Product details go to the host and are logged with the most-bought offers list path.
        homeListAdapter.onSelectProductInfo = {
            onSelectProductInfo(it)
            EventLogger.sendClickOrDetailEvent(it, "home_screen > offer > most_bought_offers")
        }

        homeListAdapter.onAddProductToShopping = {
            onAddProductToShopping(it)
            EventLogger.sendAddEvent(it, "home_screen > offer > most_bought_offers")
        }
        homeListAdapter.onGoldStampClick = {
            showGoldStamp()

        }

        homeListAdapter.onBannerClick = { banner ->
            handleBannerClick(banner)
        }

        // This handler and the see-all handlers below share one gate. Brands with
        // isCheckCardsNOTRequired skip the card check; others need AppSettings.hasCards and
        // otherwise get the register-card sheet.
        homeListAdapter.viewBtnSeeAllPunchCards = {
            if (BrandingUtil.isCheckCardsNOTRequired)
                onShowAllPunchCards()
            else {
                if (AppSettings.hasCards) {
                    onShowAllPunchCards()
                } else {
                    showRegisterCard()
                }
            }
        }

        homeListAdapter.onPunchCardSelected = { punchCard ->
            showPunchCard(punchCard)
        }

        // punchCard.activated is the state before the tap, so true leads to deactivation and false
        // to activation in invokePunchCardsActivation. The same card gate as the see-all handler
        // applies.
        homeListAdapter.onActivatePunchCard = { punchCard ->
            if (BrandingUtil.isCheckCardsNOTRequired)

                invokePunchCardsActivation(punchCard.activated, punchCard)
            else {
                if (AppSettings.hasCards) {
                    invokePunchCardsActivation(punchCard.activated, punchCard)
                } else {
                    showRegisterCard()
                }
            }
        }

        // Coupons pass isChangeNoCardText to the register-card sheet, so brands with that flag see
        // the alternate text. Club coupons and punch cards always use the regular text.
        homeListAdapter.viewBtnSeeAllCoupons = { couponFilter ->
            if (BrandingUtil.isCheckCardsNOTRequired)

                onShowAllCoupons(couponFilter)
            else {
                if (AppSettings.hasCards) {
                    onShowAllCoupons(couponFilter)
                } else {
                    showRegisterCard(BrandingUtil.isChangeNoCardText)
                }
            }

        }

        homeListAdapter.viewBtnScanCard = {
            showRegisterCard(BrandingUtil.isChangeNoCardText)

        }

        // The section's view holder is fetched to reach its carousel, which clickCouponButton uses
        // to show a spinner on this coupon. Position -1 means there is no personalized offers
        // section, and the tap is ignored.
        homeListAdapter.onActivateCoupon = { coupon ->
            val position = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)

            if (position != -1) {
                val viewHolderForAdapterPosition: HomeItemPersonalizeOffersViewHolder =
                    binding.homeListView.findViewHolderForAdapterPosition(position) as HomeItemPersonalizeOffersViewHolder
                clickCouponButton(
                        coupon,
                        viewHolderForAdapterPosition.viewCouponsList,
                        CouponFilter.NON_CLUBS
                )
            }
        }
        homeListAdapter.onCouponSelected = { coupon, couponFilter ->
            showCoupon(coupon, couponFilter)
        }

        homeListAdapter.viewBtnSeeAllClubCoupons = { couponFilter ->
            if (BrandingUtil.isCheckCardsNOTRequired)
                onShowAllCoupons(couponFilter)
            else {
                if (AppSettings.hasCards) {
                    onShowAllCoupons(couponFilter)

                } else {
                    showRegisterCard()
                }
            }

        }

        homeListAdapter.viewBtnClubCouponScanCard = {
            showRegisterCard()

        }

        // Same flow as onActivateCoupon, but for the clubs section and with CouponFilter.CLUBS,
        // which later routes the presenter's answer to the club carousel.
        homeListAdapter.onClubActivateCoupon = { coupon ->
            val position = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS)
            if (position != -1) {
                val viewHolderForAdapterPosition: HomeItemPersonalizeOffersClubViewHolder =
                        binding.homeListView.findViewHolderForAdapterPosition(position) as HomeItemPersonalizeOffersClubViewHolder
                clickCouponButton(
                        coupon,
                        viewHolderForAdapterPosition.viewClubCouponsList,
                        CouponFilter.CLUBS
                )
            }
        }
        homeListAdapter.onClubCouponSelected = { coupon, couponFilter ->
            showCoupon(coupon, couponFilter)
        }

        homeListAdapter.onCombackVaucherSelected = {comebackVaucher ->
            onCombackVaucherSelected(comebackVaucher)

        }

        // Shows the spinner on the voucher, then toggles it by its current activated flag;
        // OfferClipped is logged only on activation. onComebackVaucherActivated,
        // onComebackVaucherDeactivated or onComebackVauchersUpdateError hides the spinner again.
        homeListAdapter.onActivateCombackVaucher = {
            val position = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
            if (position != -1) {
                val viewHolderForAdapterPosition: HomeItemComebackVouchersViewHolder =
                        binding.homeListView.findViewHolderForAdapterPosition(position) as HomeItemComebackVouchersViewHolder
                val viewComebackVauchersList = viewHolderForAdapterPosition.viewComebackVauchersList
                viewComebackVauchersList.updateLoadingStatus(
                        it.id!!,
                        LoadingStatus.SHOW
                )

                if (it.activated) {
                    comebackVauchersPreenter.deactivateVaucher(it)
                } else {
                    comebackVauchersPreenter.activateVaucher(it)
                    EventLogger.logStellarEvent(
                            "OfferClipped",
                            mutableMapOf("OfferClipped" to it.articleNumber!!,
                                    "PMROfferId" to it.pmrOfferId!!,
                                    "Promotion" to it.promotionId!!,
                                    "EventId" to it.eventId!!,
                                    "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString())
                    )
                }
                EventLogger.sendActivationEvent(
                        it.activated,
                        it,
                        "home_screen > offer > personalized_offers"
                )
            }
        }
        // Two brand flags choose the rule. With isNOTShowComebackVauchersSize, German tenants and
        // card holders see all vouchers; otherwise only clubs branding reacts, and with neither
        // flag the tap does nothing.
        homeListAdapter.viewBtnSeeAllVauchers = {

            if (BrandingUtil.isNOTShowComebackVauchersSize) {
                if (BrandingUtil.isGermanTenant || AppSettings.hasCards)
                    onSeeAllComebackVauchers()
                else
                    showRegisterCard()
            } else {
                if (BrandingUtil.isShowClubs) {
                    if (AppSettings.hasCards)
                        onSeeAllComebackVauchers()
                    else
                        showRegisterCard()
                }

            }
        }
        homeListAdapter.viewBtnScanCardVauchers = {
            showRegisterCard()
        }
        homeListAdapter.onMyStoreSelected = { newStore ->
            onMyStoreSelected(newStore)
        }

        // The store picker's result comes back through onActivityResult.
        homeListAdapter.onSelectStorePicker = {

            startCPStoresActivity()
        }

        homeListAdapter.onShowLPR = { newStore ->
            onShowLPR(newStore)
        }
        homeListAdapter.onNewsFeedSelected = { newsFeed ->
            onNewsFeedSelected(newsFeed)
        }
        homeListAdapter.onNewsVideoPlay = { newsFeed ->
            onNewsVideoPlay(newsFeed)
        }
        homeListAdapter.viewSeeAllNewsFeed = {
            onSeeAllNewsFeed()
        }
    }

    /**
     * Each visible row is matched by the type of its item to a fixed timer index from 0 to 6; rows
     * of other types start no timer.
     */
    private fun handleItemScroll(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstPosition..lastPosition) {
            val homeItem = homeListAdapter.getItem(i)
            when (homeItem) {
                is HomeItemMembershipOffersView -> handleTimer(0, HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS) {
                    if (it is HomeItemMembershipOffersViewHolder) {
                        it.viewOffersList.sendLogEventTemp()
                    }
                }
                is HomeItemComebackVouchersView -> handleTimer(1, HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS) {
                    if (it is HomeItemComebackVouchersViewHolder) {
                        it.viewComebackVauchersList.sendLogEventTemp()
                    }
                }
                is HomeItemMBOView -> handleTimer(2, HomeItemType.VIEW_TYPE_MBO) {
                    if (it is HomeItemMBOViewHolder) {
                        it.rvMostBoughtOffers.sendLogEventTemp()
                    }
                }
                is HomeItemPunchCardsView -> handleTimer(3, HomeItemType.VIEW_TYPE_PUNCH_CARDS) {
                    if (it is HomeItemPunchCardsViewHolder) {
                        it.viewPunchCardList.sendLogEventTemp()
                    }
                }
                is HomeItemPersonalizeOffersView -> handleTimer(4, HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS) {
                    if (it is HomeItemPersonalizeOffersViewHolder) {
                        it.viewCouponsList.sendLogEventTemp()
                    }
                }
                is HomeItemBannerView -> handleTimer(5, HomeItemType.VIEW_TYPE_BANNERS) {
                    if (it is HomeItemBannerViewHolder) {
                        it.viewBannerList.sendLogEventTemp()
                    }
                }
                is HomeItemLeafletView -> handleTimer(6, HomeItemType.VIEW_TYPE_LEAFLET) {
                    if (it is HomeItemLeafletViewHolder) {
                        it.catalogList.sendLogEventTemp()
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun handleTimer(
        index: Int,
        viewType: HomeItemType,
        callback: (RecyclerView.ViewHolder) -> Unit
    ) {
        // The view holder is looked up by the section's type and captured now, so the delayed
        // callback gets the holder that was bound at scheduling time.
        val pos = homeListAdapter.getItemPosition(viewType)
        if (pos != RecyclerView.NO_POSITION) {
            val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
            if (viewHolder != null) {
                // Scheduling on a cancelled java.util.Timer throws IllegalStateException, so the
                // old timer is cancelled and a new one created before each schedule. The TimerTask
                // runs on the Timer's own background thread, not the main thread. Example: scroll
                // events every 16 ms keep cancelling, and the log fires 500 ms after the last one.
                if (timers[index] != null) {
                    timers[index].cancel()
                    timers[index] = Timer()
                    timers[index].schedule(object : TimerTask() {
                        override fun run() {
                            callback(viewHolder)
                        }
                    }, 500)
                } else {
                    timers[index] = Timer()
                    timers[index].schedule(object : TimerTask() {
                        override fun run() {
                            callback(viewHolder)
                        }
                    }, 500)
                }
            }
        } else {
            // When a section has left the adapter, any impression log still pending for it is
            // cancelled.
            cancelTimer(index)
        }
    }

    private fun cancelTimer(index: Int) {
        // cancel stops the timer for good and purge drops its cancelled tasks; handleTimer
        // replaces the entry before this index is scheduled again.
        timers[index]?.cancel()
        timers[index]?.purge()
    }

    private fun rateUsNoClick() {
        // Texts come from the translation store when isWeblateScreen is set, otherwise from string
        // resources. Confirm opens the brand's feedback URL in a view intent; both buttons close
        // the rate-us card.
        activity?.let {
            with(it.supportFragmentManager) {
                val ratingsDialog = CommonYesNoDialog()
                if (BrandingUtil.isWeblateScreen) {
                    ratingsDialog.titleStr = getTranslationValue("S40_RateNegativeTitle")
                    ratingsDialog.confirmButtonStr = getTranslationValue("NativeDialogs_ActionButtonYes")
                    ratingsDialog.cancelButtonStr = getTranslationValue("S40_RateUsCancel")
                } else {
                    ratingsDialog.titleStr = getString(R.string.S40_RateNegativeTitle)
                    ratingsDialog.confirmButtonStr = getString(R.string.NativeDialogs_ActionButtonYes)
                    ratingsDialog.cancelButtonStr = getString(R.string.S40_RateUsCancel)
                }

                ratingsDialog.onConfirm = {
                    closeRateUsLayout()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BrandingUtil.getFeedbackURL())))
                }
                ratingsDialog.onCancelled = {
                    closeRateUsLayout()
                }
                ratingsDialog.show(this, null)
            }
        }
    }

    private fun rateUsYesClick() {
        // Same dialog as the negative path, but confirm opens the app's store page through a
        // market: URI instead of the feedback URL.
        activity?.let {
            with(it.supportFragmentManager) {
                val ratingsDialog = CommonYesNoDialog()
                if (BrandingUtil.isWeblateScreen) {
                    ratingsDialog.titleStr = getTranslationValue("S40_RatePositiveTitle")
                    ratingsDialog.confirmButtonStr = getTranslationValue("NativeDialogs_ActionButtonYes")
                    ratingsDialog.cancelButtonStr = getTranslationValue("S40_RateUsCancel")
                } else {
                    ratingsDialog.titleStr = getString(R.string.S40_RatePositiveTitle)
                    ratingsDialog.confirmButtonStr = getString(R.string.NativeDialogs_ActionButtonYes)
                    ratingsDialog.cancelButtonStr = getString(R.string.S40_RateUsCancel)
                }
                ratingsDialog.onConfirm = {
                    closeRateUsLayout()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dk.bilka.app.release")))
                }
                ratingsDialog.onCancelled = {
                    closeRateUsLayout()
                }
                ratingsDialog.show(this, null)
            }
        }
    }

    private fun closeRateUsLayout() {
        // Removes the card and calls AppSettings.incLaunchTime(). configure re-adds the card only
        // when launchTimes is exactly 3 or rateUsRequested is set.
        homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_RATE_US)
        AppSettings.incLaunchTime()
    }

    override fun onGiftcardUpdate(list: MutableList<Giftcard>) {
        // The whole list, including empty cards, goes to the SDK wrapper. The home card shows the
        // first card with a positive balance, and a null balance counts as 0. Example: balances
        // 0.0, null and 25.0 show the third card; if all are zero or null, the section is removed.
        SAGSDKWrapper.updateGiftCardsInOffers(list)
        val availableGiftcard = list.firstOrNull {
            (it.totalBalance ?: 0.0) > 0
        }
        if (list.isNotEmpty() && availableGiftcard != null) {
            val item = HomeItem(HomeItemType.VIEW_TYPE_GIFT_CARD, giftCard = availableGiftcard)
            homeListAdapter.addOrUpdateHomeItem(item)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_GIFT_CARD)
        }
    }

    override fun onGiftcardError(err: Throwable) {
        showError(err)
    }

    override fun onGiftcardClipped(giftCard: Giftcard) {
        // Replaces the gift card on the existing item in place and rebinds that row. The SDK
        // wrapper is told only on clip, and nothing happens if the section is gone.
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_GIFT_CARD)
        if (pos != RecyclerView.NO_POSITION) {
            homeListAdapter.homeItems[pos].giftCard = giftCard
            homeListAdapter.notifyItemChanged(pos)
            SAGSDKWrapper.addGiftCardToOffer(giftCard)
        }
    }

    override fun onGiftcardUnclipped(giftCard: Giftcard) {
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_GIFT_CARD)
        if (pos != RecyclerView.NO_POSITION) {
            homeListAdapter.homeItems[pos].giftCard = giftCard
            homeListAdapter.notifyItemChanged(pos)
        }
    }

    override fun onOffersFeedUpdate(snapshotToOffers: List<CPMembershipOffer>) {
        // Only the first update after configure's subscription is applied. An empty result removes
        // the section, and every applied update scrolls the list back to the top.
        if(!isMembershipAPICalled){
            return
        }
        isMembershipAPICalled = false
        if(snapshotToOffers.isEmpty())
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS)
        else {
            val homeItemData = HomeMemberShipOffersData(snapshotToOffers, false)
            val item = HomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS, memberShipOffersData = homeItemData)
            homeListAdapter.addOrUpdateHomeItem(item)
        }

        scrollToTop()
    }

    override fun onOffersFeedError(message: String) {
        // On error the section stays, with an empty list and the error flag set.
        val homeItemData = HomeMemberShipOffersData(emptyList(), true)
        val item = HomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS, memberShipOffersData = homeItemData)
        homeListAdapter.addOrUpdateHomeItem(item)
    }

    override fun onPunchCardsFeedUpdate(snapshotToPunchCards: List<CPPunchCard>) {
        // The section shows only for brands with punch cards and a non-empty list; otherwise it is
        // removed.
        if(BrandingUtil.isShowPunchCards
            && snapshotToPunchCards.isNotEmpty()){
            val homeItemData = HomePunchCardData(snapshotToPunchCards, false)
            val item = HomeItem(HomeItemType.VIEW_TYPE_PUNCH_CARDS, punchCardData = homeItemData)
            homeListAdapter.addOrUpdateHomeItem(item)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        }
    }

    override fun onCouponsFeedUpdate(snapshotToOffers: List<CPCoupon>, couponFilter: CouponFilter) {

        // The filter decides which of the two coupon sections changes. The clubs copy in
        // CouponsDataClass is replaced even by an empty list, while the non-club copy is replaced
        // only by a non-empty one, so an empty non-club result keeps the previous copy.
        if(couponFilter == CouponFilter.CLUBS){
            if (snapshotToOffers.isNullOrEmpty()) {
                homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS)
            } else {
                val couponData = HomeCouponData(snapshotToOffers, couponFilter)

                val homeItem =
                    HomeItem(
                        viewType = HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS,
                        clubCouponData = couponData
                    )
                homeListAdapter.addOrUpdateHomeItem(homeItem)
            }
            CouponsDataClass.clubsCouponsObjects = snapshotToOffers
        }else{
            if (snapshotToOffers.isNullOrEmpty()) {
                homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
            } else {
                val couponData = HomeCouponData(snapshotToOffers, couponFilter)

                val homeItem =
                    HomeItem(viewType = HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS, couponData = couponData)
                homeListAdapter.addOrUpdateHomeItem(homeItem)
                CouponsDataClass.couponsObjects = snapshotToOffers
            }

        }

    }

    override fun onCouponsFeedError(err: Throwable) {
        // A deleted user goes to the host instead of an error message. Any other error releases
        // the coupon click lock and marks the non-club section as failed; this callback carries no
        // filter.
        if(err.message == "UserDeletedError" && err is ApiException) {
            onUserDeletedError.invoke(err)
        }else{
            AppSettings.isCouponClickable = true
            val couponData = HomeCouponData(isError = true)

            val homeItem =
                HomeItem(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS, couponData = couponData)
            homeListAdapter.addOrUpdateHomeItem(homeItem)
        }
    }

    override fun onCouponsUpdateError(id: String, err: Throwable, couponFilter: CouponFilter?) {

        // The filter picks the carousel whose spinner is hidden. The error is shown even when that
        // section is no longer in the list.
        if(couponFilter != CouponFilter.CLUBS){
            val itemPos: Int = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
            if(itemPos != -1) {
                var viewHolder: RecyclerView.ViewHolder = binding.homeListView.findViewHolderForAdapterPosition(itemPos)!!
                val vh: HomeItemPersonalizeOffersViewHolder = viewHolder as HomeItemPersonalizeOffersViewHolder

                vh.viewCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
            }
        }else{
            val itemPos: Int = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS)
            if (itemPos != -1) {
                val viewHolder: RecyclerView.ViewHolder = binding.homeListView.findViewHolderForAdapterPosition(itemPos)!!
                val vh: HomeItemPersonalizeOffersClubViewHolder =
                    viewHolder as HomeItemPersonalizeOffersClubViewHolder

                vh.viewClubCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
            }
        }
        showError(err)
    }

    override fun onCouponActivated(id: String, couponFilter: CouponFilter?) {
        try {
            // The finally block releases the coupon click lock on every path, including this early
            // return and any exception that the catch block receives.
            if (id.isNullOrBlank()) {
                AppSettings.isCouponClickable = true
                return
            }
            val coupons: List<CPCoupon>?
            if (couponFilter != CouponFilter.CLUBS) {
                val itemPos: Int =
                    homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
                if (itemPos != -1) {
                    var viewHolder = binding.homeListView.findViewHolderForAdapterPosition(itemPos)!!
                    val vh: HomeItemPersonalizeOffersViewHolder =
                        viewHolder as HomeItemPersonalizeOffersViewHolder
                    // The carousel is updated first, then the host gets the coupon read back from
                    // it, and then the item's snapshot is marked activated, so a later rebind of
                    // the row keeps the new state.
                    vh.viewCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
                    vh.viewCouponsList.updateStatus(id, true)

                    val activeCoupon = vh.viewCouponsList.currentOffer(id)

                    onCouponActivated.invoke(activeCoupon)

                    val couponPosData = homeListAdapter.homeItems[itemPos]
                    coupons = couponPosData.couponData?.snapshotToOffers
                    coupons?.find { it.id == id }?.activated = true
                }
            } else {
                val itemPos: Int =
                    homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS)
                if (itemPos != -1) {
                    var viewHolder = binding.homeListView.findViewHolderForAdapterPosition(itemPos)!!
                    val vh: HomeItemPersonalizeOffersClubViewHolder =
                        viewHolder as HomeItemPersonalizeOffersClubViewHolder
                    vh.viewClubCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
                    vh.viewClubCouponsList.updateStatus(id, true)

                    val activeCoupon = vh.viewClubCouponsList.currentOffer(id)

                    onCouponActivated.invoke(activeCoupon)

                    val couponPosData = homeListAdapter.homeItems[itemPos]
                    coupons = couponPosData.clubCouponData?.snapshotToOffers
                    coupons?.find { it.id == id }?.activated = true
                }
            }
        } catch (e: Exception) {
        }finally {
        AppSettings.isCouponClickable = true
        }
    }


    override fun onPunchCardsFeedError(err: Throwable) {
        // Brands with punch cards keep the section in an error state. A failed host lookup opens
        // the offline dialog; other errors are only logged, not shown.
        if (BrandingUtil.isShowPunchCards) {
            val punchCardData = HomePunchCardData(emptyList(), true)

            val homeItem = HomeItem(
                HomeItemType.VIEW_TYPE_PUNCH_CARDS,
                punchCardData = punchCardData
            )
            homeListAdapter.addOrUpdateHomeItem(homeItem)
        } else {

            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        }

        if(err is UnknownHostException) showNetDialog() else EventLogger.logError(err)


    }

    override fun onPunchCardUpdateError(id: String, err: Throwable) {

        // The punch card click lock is released only when the section exists, and the row is reset
        // and the error shown only for a non-blank id.
        val itemPos: Int = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        if (itemPos != -1) {
            var viewHolder = binding.homeListView.findViewHolderForAdapterPosition(
                itemPos
            )!!
            val vh: HomeItemPunchCardsViewHolder = viewHolder as HomeItemPunchCardsViewHolder
            AppSettings.isPunchCardsClickable = true
            if (!id.isNullOrBlank()) {
                vh.viewPunchCardList.updateViewState(id)
                showError(err)
            }
        }
    }

    override fun onPunchCardActivated(punchCard: CPPunchCard) {
        // Mirrors onCouponActivated for punch cards: carousel state first, then the item's
        // snapshot, so a rebind keeps the activation. The host is told even for a card without an
        // id, but only while the section is in the list.
        val itemPos: Int =
            homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        if (itemPos != -1) {
            val viewHolder:RecyclerView.ViewHolder =
                binding.homeListView.findViewHolderForAdapterPosition(
                    itemPos
                )!!
            val vh: HomeItemPunchCardsViewHolder =
                viewHolder as HomeItemPunchCardsViewHolder
            AppSettings.isPunchCardsClickable = true
            punchCard.id?.let { cardId ->
                if (!cardId.isNullOrBlank()) {
                    vh.viewPunchCardList.updateStatus(cardId, true)

                    val punchCardPosData =
                        homeListAdapter.homeItems[itemPos]
                    val coupons = punchCardPosData.punchCardData?.snapshotToPunchCards
                    coupons?.find { it.id.equals(cardId) }?.activated =
                        true
                }
            }
            onPunchCardActivated.invoke(punchCard)
        }
    }

    override fun onPunchCardDeactivated(punchCard: CPPunchCard) {
        val itemPos: Int =
            homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        if (itemPos != -1) {
            val viewHolder:RecyclerView.ViewHolder =
                binding.homeListView.findViewHolderForAdapterPosition(
                    itemPos
                )!!
            val vh: HomeItemPunchCardsViewHolder =
                viewHolder as HomeItemPunchCardsViewHolder
            AppSettings.isPunchCardsClickable = true
            punchCard.id?.let { cardId ->
                if (!cardId.isNullOrBlank()) {
                    vh.viewPunchCardList.updateStatus(cardId, false)

                    val punchCardPosData =
                        homeListAdapter.homeItems[itemPos]
                    val coupons = punchCardPosData.punchCardData?.snapshotToPunchCards
                    coupons?.find { it.id.equals(cardId) }?.activated = false
                }
            }
            onPunchCardDeactivated.invoke(punchCard)
        }
    }

    override fun onNewPunchCardAvailable() {
        // Waits one second and shows nothing if the fragment is no longer visible by then. The
        // text comes from translations or from resources, depending on isWeblateScreen.
        val fragment = this
        binding.fragmentOffersRoot.postDelayed({
            if (fragment.isVisible) {

                val frText: String
                if (BrandingUtil.isWeblateScreen) {
                    val key = "S130_New_Punch_card_available"

                    frText = getTranslationValue(key)
                } else {
                    frText = fragment.getString(R.string.S130_New_Punch_card_available)
                }
                Snackbar.make(
                    binding.fragmentOffersRoot,
                    frText,
                    Snackbar.LENGTH_LONG
                ).apply {
                    customizeView(null)
                    show()
                }
            }
        }, 1000)
    }

    override fun onCouponsDeactivated(id: String, couponFilter: CouponFilter?) {
        // A blank id only releases the lock. Otherwise the matching carousel and snapshot are
        // updated, the host is told, and the coupon id is removed from the shopping list even when
        // its section is gone.
        if (id.isNotBlank()) {
            val pos = if (couponFilter == CouponFilter.CLUBS) {
                homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS)
            } else {
                homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
            }
            if (pos != -1) {
                val holder = binding.homeListView.findViewHolderForAdapterPosition(
                    pos
                )
                if (couponFilter == CouponFilter.CLUBS) {
                    val clubCouponsHolder =
                        holder as HomeItemPersonalizeOffersClubViewHolder
                    clubCouponsHolder.viewClubCouponsList.updateLoadingStatus(
                        id,
                        LoadingStatus.HIDE
                    )
                    clubCouponsHolder.viewClubCouponsList.updateStatus(id, false)
                    onCouponDeactivated(clubCouponsHolder.viewClubCouponsList.currentOffer(id))
                    val snapshot = homeListAdapter.homeItems[pos].clubCouponData?.snapshotToOffers
                    snapshot?.firstOrNull { it.id.equals(id) }?.activated = false
                } else {
                    val couponsHolder = holder as HomeItemPersonalizeOffersViewHolder
                    couponsHolder.viewCouponsList.updateLoadingStatus(
                        id,
                        LoadingStatus.HIDE
                    )
                    couponsHolder.viewCouponsList.updateStatus(id, false)
                    onCouponDeactivated(couponsHolder.viewCouponsList.currentOffer(id))
                    val snapshot = homeListAdapter.homeItems[pos].couponData?.snapshotToOffers
                    snapshot?.firstOrNull { it.id.equals(id) }?.activated = false
                }

            }
            shoppingListPresenter.removeFromListById(id)
        }
        AppSettings.isCouponClickable = true
    }

    override fun onLoad(result: CPUserProfileResult) {
        // The steps run in this order: card visibility and contact details, then consent, then an
        // early return in the age verification flow. That return skips the card expiry check, the
        // add-card redirect and email verification.
        refreshCardSpecificVisibility()
        AppSettings.userGigyaID = result.gigyaId
        setEmarsysContactDetail()
        //Check for marketing consent if required
        if (BrandingUtil.isRequireMarketingConsentUpdate && App.isShouldCheckForMarketingConsent) {
            configureMarketingConsent(result.newsletter.consentVersion)
        }
        // After 500 ms the email and card state are stored for sharing, but only when the token
        // yields a non-empty email.
        Handler(Looper.getMainLooper()).postDelayed({
            if (AppSettings.isLoggedIn) {
                val email = JwtUtil.getUserEmail()
                if (email.isNotEmpty()) {
                    AppSettings.emailToShare = email
                    AppSettings.haveCardsToShare = AppSettings.hasCards
                }
            }
        }, 500)
        if ((activity as? MainActivity)?.isAgeVerificationFlow == true) {
            return
        }
        // Checked once per process through App.shouldCheckCardExpiry. A stored expiring or expired
        // status overrides the server's and is then reset to cardsPresentAndValid, so it is used
        // only once. Example: a stored someCardsExpired with a server value of
        // cardsPresentAndValid shows the expired sheet.
        if (App.shouldCheckCardExpiry) {
            App.shouldCheckCardExpiry = false
            val expiringCardStatus = AppSettings.expiringCardStatus
            result.cardStatus =
                if (expiringCardStatus == "someCardsExpiring" || expiringCardStatus == "someCardsExpired") {
                    AppSettings.expiringCardStatus = "cardsPresentAndValid"
                    expiringCardStatus
                } else
                    result.cardStatus
            if (result.cardStatus == "someCardsExpiring" || result.cardStatus == "someCardsExpired") {
                activity?.supportFragmentManager?.let { fm ->
                    bottomSheetDialog = CardExpireSheetFragment()
                    bottomSheetDialog?.cardType = result.cardStatus
                    bottomSheetDialog?.onUpdate = {
                        onUpdateCards()
                    }
                    bottomSheetDialog?.show(fm, null)
                }
            }
        }

        //Send users without cards to the add card screen
        if (!AppSettings.hasCards && App.hasToCheckForCards && BrandingUtil.isShowS33bOnHome) {
            // Sends users without cards to the add-card screen and finishes the activity, when the
            // brand shows that screen on home and the app still has to check for cards.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                AddCardActivity::class.java,
                arrayOf("FROM_FIRST_TIME" to false)
            )
            activity?.finish()
        }
        // A null requirement or a missing user id ends here; false marks verification as done for
        // that user and stops.
        val needEmailVerification = result.requireEmailVerification ?: return
        val userGigyaId = AppSettings.userGigyaID ?: return
        if (!needEmailVerification) {
            EmailSettings.setEmailVerificationCompleted(userGigyaId)
            return
        }
        if (!AppSettings.isLoggedIn) {
            return
        }
        // Old per-user verification flags are cleaned at most once a day.
        if (shouldPerformDailyCleanup()) {
            EmailSettings.cleanupOldEmailVerificationFlags()
        }
        var status = EmailSettings.getUserPreference(userGigyaId)
        // A user with no stored record gets one with the prompt marked as unviewed, and the record
        // is read again, so the prompt shows the first time.
        if (status == null) {
            EmailSettings.setEmailVerifiedPromptViewed(userGigyaId, false)
            status = EmailSettings.getUserPreference(userGigyaId)
        }
        status?.let {
            if (!it.emailVerifiedPromptViewed) {
                onShowEmailVerification()
            } else {
                // After the first viewing, the prompt comes back only once for each time
                // shouldShowVerifyEmailDialog is set; the flag is cleared before the callback
                // runs.
                if (AppSettings.shouldShowVerifyEmailDialog) {
                    AppSettings.shouldShowVerifyEmailDialog = false
                    onShowEmailVerification()
                } else {
                    it.emailVerificationFlowCompleted
                }
            }

        }

    }

    private fun shouldPerformDailyCleanup(): Boolean {
        val lastCleanupTime = EmailSettings.getLastCleanupTime()
        val currentTime = System.currentTimeMillis()
        // One day is 86,400,000 ms. Example: a cleanup 25 hours ago gives 90,000,000 ms, more than
        // a day, so the result is true; no stored time also gives true.
        val oneDayInMillis = 24 * 60 * 60 * 1000L // 1 day in milliseconds

        return lastCleanupTime == null || (currentTime - lastCleanupTime) > oneDayInMillis
    }

    override fun onBannerError(err: Throwable) = showError(err)

    override fun onBannersLoaded(data: List<CPBanner>) {
        // An empty list removes the banner section.
        if (data.isNotEmpty()) {
            val item = HomeItem(
                viewType = HomeItemType.VIEW_TYPE_BANNERS,
                bannersList = data
            )
            homeListAdapter.addOrUpdateHomeItem(item)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_BANNERS)
        }
        // The scroll waits one second after the item is placed. The flag is cleared inside the
        // delayed block, and nothing scrolls if the section is gone by then.
        if (AppSettings.isScrollToBanners) {
            Handler(Looper.getMainLooper()).postDelayed({
                // Reset the flag
                AppSettings.isScrollToBanners = false

                // Check banner position
                val bannerPos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_BANNERS)
                if (bannerPos != -1) {
                    homeListAdapter.smoothScrollToPosition(bannerPos)
                }
            }, 1000)
        }
    }

    override fun onClubsError(err: Throwable) = showError(err)

    override fun onGoldstampFeedUpdate(goldstamp: CPGoldstamp) {
        // A gold stamp without an image counts as absent, and its section is removed.
        if (!goldstamp.imageUrl.isNullOrBlank()) {
            val goldstampData = HomeGoldStampData(goldStamp = goldstamp, isError = false)
            val item = HomeItem(
                viewType = HomeItemType.VIEW_TYPE_GOLD_STAMP,
                goldStampData = goldstampData
            )
            homeListAdapter.addOrUpdateHomeItem(item)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_GOLD_STAMP)
        }
    }

    override fun onGoldstampFeedError(err: Throwable) {
        // On error the section stays with no stamp and the error flag set; the error is logged
        // rather than shown.
        val goldstampData = HomeGoldStampData(goldStamp = null, isError = true)
        val item = HomeItem(
            viewType = HomeItemType.VIEW_TYPE_GOLD_STAMP,
            goldStampData = goldstampData
        )
        homeListAdapter.addOrUpdateHomeItem(item)
        EventLogger.logError(err)
    }

    override fun onNewGoldstampAvailable(goldStamp: CPGoldStampCard?) {
        // After 2.5 s, and only if the fragment is still visible, shows the number of collected
        // stamps through the translated format string.
        binding.fragmentOffersRoot.postDelayed({
            if (isVisible) {
                val snackbar = Snackbar.make(
                    binding.fragmentOffersRoot,
                    String.format(
                        getTranslationValue("S163_New_Gold_Stamp_available"),
                        goldStamp?.stampsCollected
                    ),
                    Snackbar.LENGTH_LONG
                )
                snackbar.customizeView(null)
                snackbar.show()
            }
        }, 2500)
    }

    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        // The backend dates are stored first because the three checks below read them from
        // AppSettings; the leaflet order date is read later by checkCatalogsOrderData.
        AppSettings.backEndNewsFeedUpdateDate = timeStamps.newsfeedLatestUpdate
        AppSettings.backEndTranslationUpdateDate = timeStamps.translationsLatestUpdate
        AppSettings.backEndMBOUpdateDate = timeStamps.mostBoughOffersLatestUpdate
        AppSettings.backendSearchFiltersUpdateDate = timeStamps.algoliaSearchFiltersLatestUpdate
        AppSettings.backendLeafletsOrderLatestUpdate = timeStamps.leafletsOrderLatestUpdate
        AppSettings.backendRefundsLatestUpdate = timeStamps.refundsLatestUpdate

        checkNewsFeedUpdate()
        checkTranslationUpdate()
        checkRefundNotification()
    }

    override fun onCheckTimeStampsError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onNewsFeedResponse(newsResponse: CPNewsResponse) {
        // The local date is taken from the response, so the next timestamp check compares against
        // what was actually received. A response with neither stores nor news removes the section.
        AppSettings.localNewsFeedUpdateDate = newsResponse.newsfeedLatestUpdate
        if (newsResponse.storesList.isEmpty() && newsResponse.news.isEmpty()) {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_NEWS_FEED)
        } else {
            val newsFeedData = HomeNewsFeedData(newsResponse = newsResponse, isError = false)
            val homeItem = HomeItem(
                viewType = HomeItemType.VIEW_TYPE_NEWS_FEED,
                newsFeedData = newsFeedData
            )
            homeListAdapter.addOrUpdateHomeItem(homeItem)
            // The store-change message uses the storePicker entry and is shown once per store
            // change.
            if (newsResponse.storesList.isNotEmpty() && isShowStoreNameMessage) {
                isShowStoreNameMessage = false
                val storeNameInfo = newsResponse.storesList.find { it.type == "storePicker" }
                storeNameInfo?.let {
                    (activity as? MainActivity)?.showStoreChangeMessage(it.storeName)
                }
            }
        }

        // When requested, scrolls to the news section one second later and clears the flag inside
        // the delayed block.
        if (AppSettings.isScrollToNewsFeed) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    AppSettings.isScrollToNewsFeed = false
                    homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_NEWS_FEED)
                        .takeIf { it != -1 }
                        ?.run { homeListAdapter.smoothScrollToPosition(this) }
                },
                SHOW_STORE_MESSAGE_DELAY
            )
        }
    }

    override fun onNewsFeedError(err: Throwable) {
        // On error the section stays in an error state, and the error is logged, not shown.
        val newsFeedData = HomeNewsFeedData(newsResponse = null, isError = true)

        val homeData = HomeItem(
            viewType = HomeItemType.VIEW_TYPE_NEWS_FEED,
            newsFeedData = newsFeedData
        )

        homeListAdapter.addOrUpdateHomeItem(homeData)
        EventLogger.logError(err)
    }

    override fun onTranslationResponse(translations: CPTranslation) {
        // Translations are saved on the IO dispatcher so the main thread is not blocked.
        CoroutineScope(Dispatchers.IO).launch {
            saveTranslations(translations)
        }
    }

    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code CP_REQ_CODE_NEWS_FEED is the store picker result; anything else goes
        // straight to super.
        if (requestCode == CPStoresListActivity.CP_REQ_CODE_NEWS_FEED) { // new store set
            // Only an OK result with a store different from the saved one counts. It flags a
            // forced news reload and a one-time store message for the next timestamp check, saves
            // the store, and sends its SAP site id to the profile.
            if (resultCode == Activity.RESULT_OK) {
                val store: CPStorePickerStore? =
                    data?.getSerializableExtra("STORE") as CPStorePickerStore?
                if (store != null && AppSettings.defaultNewsFeedStore.storeId != store.storeId) {
                    isStoreChanges = true
                    isShowStoreNameMessage = true
                    AppSettings.defaultNewsFeedStore = store
                    store.sapSiteId?.let { updateStoreForNewsfeed(it) }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // Pushes the news feed store's SAP site id to the user profile while an update is still pending
    private fun checkAndUpdateSapSiteIdForNewsFeedStore() {
        // Passes true so that a successful update clears the pending flag; with no site id nothing
        // is sent and the flag stays set.
        AppSettings.defaultNewsFeedStore.sapSiteId?.let {
            if (AppSettings.shouldUpdateSapSatIdForNewsfeedStore)
                updateStoreForNewsfeed(it, true)
        }
    }

    private fun updateStoreForNewsfeed(sapSiteId: String, isUpdateFlag: Boolean = false) {
        // The site id is saved as a favorite store, and the returned user data is sent to the
        // profile; without user data nothing is sent. Only the startup path clears the pending
        // flag on success, the picker path does not.
        val userData = MarketingConsentDataClass.updateAndSaveFavoriteStores(
            sapSiteId
        ).userData
        userData?.let {
            marketingConsentRepository.updateUserProfileForStores(
                userData = userData,
                onSuccess = {
                    if (isUpdateFlag)
                        AppSettings.shouldUpdateSapSatIdForNewsfeedStore = false
                },
                onError = { error ->
                    EventLogger.logError(error, "SapSatIdUpdateError")
                }
            )
        }
    }

    private fun handleBannerClick(banner: CPBanner) {
        // Banners without metaContent are ignored. Both events are logged before routing, and the
        // link key is lowercased so the checks below ignore case.
        banner.metaContent?.let { metaContent ->
            // log banner event
            EventLogger.logStellarEvent(
                "BannerClicked",
                mutableMapOf(
                    "name" to metaContent.bannerName,
                    "offerId" to (banner.offerId ?: "")
                ),
                true
            )

            // log emarsys banner event
            logEmarsysBannerEvent(
                id = banner.id!!,
                metaContent = banner.metaContent!!
            )

            // handle banner links
            val linkKey = metaContent.linkKey.lowercase()
            // A game banner is a webview banner that carries gameBanner among its categories,
            // compared without regard to case.
            val isGameBanner =
                linkKey == "webview".lowercase() &&
                        metaContent.categories?.any {
                            it.equals("gameBanner", ignoreCase = true)
                        } ?: false

            // Branches are tried in this order: known in-app keys and game banners, then the two
            // club keys, then the partner banner by name, then any other banner with a link. A
            // banner that matches none of them does nothing.
            when {
                listOf(
                    "madSkalSpises".lowercase(),
                    "nettoScanAndGo".lowercase(),
                    "scanandgo".lowercase(),
                    "foetexUdAfHuset".lowercase(),
                    "foetexDk".lowercase(),
                    "fotexRecipeUniverse".lowercase(),
                    "bilkaDk".lowercase(),
                    "bilkaToGo".lowercase(),
                    "bilkaMadUdAfHuset".lowercase(),
                    "nettoFeedback".lowercase(),
                    "webview".lowercase()
                ).contains(linkKey) ||
                        isGameBanner -> {
                    // special cases handler
                    when {
                        // Among the known keys, the two scan-and-go keys start that flow, a game
                        // banner needs cards, and every other known key opens the in-app web view.
                        linkKey == "scanandgo".lowercase() ||
                                linkKey == "nettoScanAndGo".lowercase() -> {
                            // start SaG
                            onSagEntrance()
                        }

                        isGameBanner -> {
                            if (AppSettings.hasCards)
                                showGameBanner(banner)
                            else
                                showRegisterCard()
                        }

                        else -> {
                            // show web banner
                            showWebBanner(banner)
                        }
                    }
                }

                linkKey == "fotexForDeSma".lowercase() -> {
                    if (AppSettings.hasCards)
                        showActivateFFDSDialog()
                    else
                        showRegisterCard()
                }

                linkKey == "billiesClub".lowercase() -> {
                    if (AppSettings.hasCards)
                        showActivateBilliesDialog()
                    else
                        showRegisterCard()
                }

                // The partner banner is recognised by bannerName, not by link key, and goes
                // through the marketing consent check before its link opens.
                metaContent.bannerName.lowercase() ==
                        "bilka_partnerfordele_banner".lowercase() -> {
                    showMarketingConsentBannerClick(
                        metaContent.link ?: "",
                        metaContent.webviewTitle ?: "",
                        metaContent.linkKey
                    )
                }

                !metaContent.link.isNullOrBlank() -> {
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(metaContent.link))
                        // Unless the link key is link, the intent is limited to this app's
                        // package, so the app handles the URL itself. If starting fails, a
                        // leaflets key is handed to MainActivity, and any other failure is
                        // dropped.
                        if ("link".equals(metaContent.linkKey, ignoreCase = true).not()) {
                            intent.setPackage(App.packageId)
                        }
                        startActivity(
                            intent
                        )
                    } catch (error: Exception) {
                        // handle Leaflet link
                        if (linkKey == "leaflets") {
                            (activity as? MainActivity)?.handleLeafLetExternalLink()
                        }
                    }
                }
            }
        }
    }

    private fun logEmarsysBannerEvent(id: String, metaContent: CPMetaContent) {
        // The type is game under the same rule handleBannerClick uses, and regular otherwise.
        EventLogger.logEmarsysEvent(
            "bannerOpened",
            mutableMapOf(
                "pmrid" to id,
                "title" to metaContent.bannerName,
                "type" to if (metaContent.linkKey.equals("webview", ignoreCase = true) &&
                    metaContent.categories?.any {
                        it.equals("gameBanner", ignoreCase = true)
                    } ?: false
                ) "game" else "regular"
            )
        )
    }


    private fun loadMBOList() {
        (activity as? MainActivity)?.let {
            if (it.mboProducts.isNotEmpty()) {
                this.mboProducts = it.mboProducts
                this.onMBOProductInfo(it.mboProducts)
            }
        }
    }

    fun onMBOProductInfo(products: List<ProductInfo>) {
        // With most-bought offers turned off, the section is removed and the search panel is left
        // untouched.
        val isShowMostBoughtOffers = AppSettings.isShowMostBoughtOffers

        if (!isShowMostBoughtOffers) {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MBO)
            return
        }

        if (products.isNotEmpty()) {
            mboProducts = products
            MBODataClass.MBOObjects = products
            val data = HomeMostBoughtOffersData(products, false)
            val homeItem = HomeItem(HomeItemType.VIEW_TYPE_MBO, mostBoughtOffersData = data)
            homeListAdapter.addOrUpdateHomeItem(homeItem)

            binding.layoutSearchPart.rvSearchMBOList.setData(products)
            // The search panel shows the list only while the search overlay is open and no
            // suggestions are showing; in that case the products are also matched against the
            // shopping list.
            if (binding.layoutSearchHome.visibility == View.VISIBLE && binding.layoutSearchPart.layoutSearchSuggestions.visibility == View.GONE) {
                binding.layoutSearchPart.layoutSearchMBOList.setVisible(true)
                updateProductsQuantity(products)
            }

            // log the event at most once per day
            val now = getShortDateFormat().format(Date())
            // The formatted date is compared with the stored one, so the event is logged at most
            // once per day, as getShortDateFormat counts days.
            if (now != AppSettings.mboSendEventDate) {
                AppSettings.mboSendEventDate = now
                EventLogger.logStellarEvent("ViewAllMostBoughtOffers")
            }
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MBO)
        }
    }

    fun onMBOProductError(err: Throwable?) {
        // A null error means there is no data and removes the section; a real error keeps the
        // section in an error state and is logged.
        when (err) {
            null -> {
                homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MBO)
            }
            else -> {
                val data = HomeMostBoughtOffersData(emptyList(), true)
                val homeItem = HomeItem(HomeItemType.VIEW_TYPE_MBO, mostBoughtOffersData = data)
                homeListAdapter.addOrUpdateHomeItem(homeItem)
                EventLogger.logError(err)
            }
        }
    }

    /** MEMBERSHIP INFO */

    override fun onLoad(membershipInfo: CPMembershipInfo?) {
        // Overload of onLoad for the membership presenter; it only stores the info, including
        // null.
        AppSettings.membershipInfo = membershipInfo
    }

    override fun onError(err: Throwable) {
        // Deleted users go to the host, a failed host lookup opens the offline dialog, and every
        // other error is shown.
        when {
            err.message == "UserDeletedError" && err is ApiException -> {
                onUserDeletedError(err)
            }
            err is UnknownHostException -> {
                showNetDialog()
            }
            else -> {
                showError(err)
            }
        }
    }

    /** COMEBACK_VAUCHER POST */

    override fun onNewComebackVaucherAvailable(comebackVaucher: CPComebackVaucher) {
        // Same delayed snackbar, shown only if still visible, as the gold stamp message, with the
        // new voucher text.
        binding.apply {
            fragmentOffersRoot.postDelayed({
                if (isVisible) {
                    val sb =
                        Snackbar.make(binding.fragmentOffersRoot, getTranslationValue("S180_New_Voucer_Message"), Snackbar.LENGTH_LONG)
                    sb.customizeView(null)
                    sb.show()
                }
            }, 2500L)
        }
    }

    /** COMEBACK_VAUCHER GET */

    override fun onComebackVauchersLoaded(cards: List<CPComebackVaucher>) {
        // Only the first result after configure's subscription is applied; an empty list removes
        // the section.
        if (!isComebackVoucherCalled) {
            return
        }
        isComebackVoucherCalled = false
        if (cards.isNotEmpty()) {
            val data = HomeComebackVouchersData(cards, false)
            val homeItem = HomeItem(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS, comebackVouchersData = data)
            homeListAdapter.addOrUpdateHomeItem(homeItem)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        }
    }

    override fun onComebackVauchersLoadingError(err: Throwable) {
        val data = HomeComebackVouchersData(emptyList(), true)
        val homeItem = HomeItem(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS, comebackVouchersData = data)
        homeListAdapter.addOrUpdateHomeItem(homeItem)
        // The section stays in an error state in every case. Timeouts are only printed, a failed
        // host lookup opens the offline dialog, and other errors are shown.
        when (err) {
            is UnknownHostException -> {
                showNetDialog()
            }
            is SocketTimeoutException -> {
                err.printStackTrace()
            }
            else -> {
                showError(err)
            }
        }
    }

    override fun onComebackVaucherActivated(resp: CPComebackvaucherResp?, comebackVaucher: CPComebackVaucher) {
        // The carousel's status, the item's snapshot and the spinner are updated in that order;
        // the snapshot keeps the new state across rebinds.
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        if (pos == -1) return
        val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
        (viewHolder as HomeItemComebackVouchersViewHolder).viewComebackVauchersList
            .updateStatus(comebackVaucher.id!!, true)

        homeListAdapter.homeItems[pos].comebackVouchersData?.comebackVouchers?.firstOrNull {
            it.id.equals(comebackVaucher.id, ignoreCase = false)
        }?.activated = true

        viewHolder.viewComebackVauchersList
            .updateLoadingStatus(comebackVaucher.id!!, LoadingStatus.HIDE)
    }

    override fun onComebackVaucherDeactivated(resp: CPComebackvaucherResp?,
                                              comebackVaucher: CPComebackVaucher) {
        // Mirrors the activation path with the status set to false.
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        if (pos == -1) return
        val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
        (viewHolder as HomeItemComebackVouchersViewHolder).viewComebackVauchersList
            .updateStatus(comebackVaucher.id!!, false)
        viewHolder.viewComebackVauchersList
            .updateLoadingStatus(comebackVaucher.id!!, LoadingStatus.HIDE)

        homeListAdapter.homeItems[pos].comebackVouchersData?.comebackVouchers?.firstOrNull {
            it.id.equals(comebackVaucher.id, ignoreCase = false)
        }?.activated = false
    }

    override fun onComebackVauchersUpdateError(id: String, err: Throwable) {
        // Only hides the spinner; the error is logged, never shown.
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        if (pos != -1) {
            val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
            (viewHolder as HomeItemComebackVouchersViewHolder).viewComebackVauchersList
                .updateLoadingStatus(id, LoadingStatus.HIDE)
        }

        EventLogger.logError(err)
    }

    @JvmSuppressWildcards
    override fun onPublicationsLoaded(publications: List<PublicationV2>) {
        // Publications are not shown yet. The order check decides how to fetch the leaflet order,
        // and its response or error calls showPublications.
        publicationList = publications
        checkCatalogsOrderData()
    }

    override fun onPublicationsError(error: Exception) {
        // On failure the leaflet section is removed. Offline gets the network dialog; other errors
        // get a toast and a log entry.
        homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_LEAFLET)

        if (!isConnected()) {
            showNetDialog()
        } else {
            Toast.makeText(context, R.string.unexpected_error_generic_text, Toast.LENGTH_LONG).show()
            EventLogger.logError(error)
        }
    }

    /** LEAFLETS ORDER DATA */

    override fun onLeafletsOderResponse(response: CPLeafletsOrderResponse) {
        // set leaflets order latest update from response
        AppSettings.localLeafletsOrderLatestUpdate = response.leafletsOrderLatestUpdate

        // sort publication list by ids from CPLeafletsOrderResponse
        if (response.leafletIds.isNotEmpty()) {
            // Keeps the order of leafletIds: unknown ids are skipped, and publications not listed
            // are dropped. Example: ids B, A, X over publications A, B, C give B, A. If nothing
            // matches, the original list stays.
            val listSorted = response.leafletIds.mapNotNull { id ->
                publicationList.find { it.id == id }
            }
            if (listSorted.isNotEmpty()) {
                publicationList = listSorted
            }
            showPublications()
        } else {
            showPublications()
        }
    }

    /**
     * Leaflets still appear, in load order, when the order request fails.
     */
    override fun onLeafletsOderError(err: Throwable) {
        EventLogger.logError(err)
        showPublications()
    }

    private fun showPublications() {
        // An empty list removes the leaflet section.
        if (publicationList.isNotEmpty()) {
            val homeItem = HomeItem(HomeItemType.VIEW_TYPE_LEAFLET, publicationList = publicationList)
            homeListAdapter.addOrUpdateHomeItem(homeItem)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_LEAFLET)
        }
    }


    private fun compareVersions(version1: String, version2: String): Int {
        // Compares the dot-separated numeric parts from left to right, with missing parts counting
        // as 0. Example: 5.10 against 5.9.9 compares 10 with 9 and returns a positive result; 1.0
        // against 1 returns 0. A part that is not a number makes toInt throw
        // NumberFormatException.
        val vals1 = version1.split(".")
        val vals2 = version2.split(".")
        var i = 0

        while (i < vals1.size.coerceAtLeast(vals2.size)) {
            val v1 = if (i < vals1.size) vals1[i].toInt() else 0
            val v2 = if (i < vals2.size) vals2[i].toInt() else 0
            val diff = v1.compareTo(v2)
            when {
                diff != 0 -> return diff
            }
            i++
        }

        return 0
    }

    @SuppressLint("SetTextI18n")
    private fun configure() {
        // The header, the feeds and search are set up on each resume. The shopping list feed is
        // connected first, so search quantities can be matched against it.
        shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
        if (BrandingUtil.isGermanTenant || BrandingUtil.isPolandTenant) {
            binding.layoutProfileContainer.layoutNameHeader.setVisible(true)
            binding.layoutProfileContainer.layoutSearchHeader.setVisible(false)
            if (AppSettings.isLoggedIn) {
                val username = JwtUtil.getUserName()
                if (!username.isNullOrBlank()) {
                    // A trailing comma in the name strips every comma from the trimmed name
                    val nameExtra = if (username.trim().last() == ',') {
                        username.trim().replace(",", "")
                    } else {
                        username
                    }
                    // The translated title takes the name as its format argument.
                    binding.layoutProfileContainer.viewAppBarTitle.text =
                        String.format(getTranslationValue("S40_Title"), nameExtra)
                }
            } else {
                binding.layoutProfileContainer.viewAppBarTitle.setSimpleTranslation("S40_TitleNotLoggedIn")
            }
        } else {
            binding.layoutProfileContainer.layoutNameHeader.setVisible(false)
            binding.layoutProfileContainer.layoutSearchHeader.setVisible(true)
        }
        configureSearch()

        binding.layoutProfileContainer.ivFindStoreMenu.onClick { onFindStoreActivated() }
        // A logged-out user tapping the account icon gets the sign-up sheet instead of the host's
        // more screen.
        binding.layoutProfileContainer.userAccount.setOnClickListener {
            if (AppSettings.isLoggedIn) {
                onMore()
            } else {
                showSignupSheetOffer()
            }
        }
        binding.layoutProfileContainer.userAccount.setOnLongClickListener {
            onUserAccountLongClick(this, it)
        }

        // The guard flag is set before subscribing, so the first result is accepted.
        if (AppSettings.cpSettings.showMembershipOffers()) {
            isMembershipAPICalled = true
            offersPresenter.subscribeToOffersFeed()
        }

        // This only removes the section when offers are disabled; the section comes back only
        // through onOffersFeedUpdate.
        updateMembershipOffersVisibility(visible = AppSettings.cpSettings.showMembershipOffers())

        if (BrandingUtil.isShowPunchCards) {
            punchCardsPresenter.subscribeToPunchCardsFeed(evictFlag = true)
        }

        if (BrandingUtil.isShowGoldstamps) {
            goldstampsPresenter.subscribeToGoldstampFeed(true)
        }

        timeCheckPresenter.subscribeToCheckTimeStamps()

        bannersPresenter.loadBanners()

        // Profile data comes from the login or registration result once. Otherwise it is loaded
        // from the server when the brand animates and email is not verified, taken from the cached
        // user when that user is not new and has an id, and loaded from the server in every other
        // case.
        if (AppSettings.isLoggedIn) {
            if (AppSettings.isCurrentUserFromLoginOrRegistration) {
                AppSettings.isCurrentUserFromLoginOrRegistration = false
                onLoad(CurrentUserDataClass.currentUser)
            } else {
                if (BrandingUtil.isAnimationSupported && !EmailSettings.getEmailVerifiedCompleted(AppSettings.userGigyaID?: "")){
                    userProfilePresenter.loadProfile()
                }else if (!AppSettings.currentUser.isNew && !AppSettings.currentUser.gigyaId.isNullOrBlank()) {
                    onLoad(AppSettings.currentUser)
                } else {
                    userProfilePresenter.loadProfile()
                }
            }
            // Clubs, coupons and gift cards are requested only while logged in.
            clubsPresenter.loadClubsInfo()
            couponsPresenter.subscribeToCouponsFeed(true)
            userGiftCard.subscribeToGiftcardsFeed()
        }
        // The rate-us card appears when the launch count is exactly 3, or once when it has been
        // requested; the request flag is cleared here.
        if (AppSettings.launchTimes == 3L || AppSettings.rateUsRequested) {
            AppSettings.rateUsRequested = false
            homeListAdapter.addOrUpdateHomeItem(HomeItem(HomeItemType.VIEW_TYPE_RATE_US))
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_RATE_US)
        }


        val remoteVersion = AppSettings.cpSettings.config.softUpdateMinimumAppVersionAndroid
        // Without a stored response version, a built-in default is used. The card shows when soft
        // update is on and the configured minimum compares greater: 2.1.0 against 2.0.9 gives 1
        // and the card, while equal versions give 0 and no card.
        val latestVersion = AppSettings.softUpdateLatestResponseVersion ?: "5.10.2.873"
        if (AppSettings.cpSettings.config.softUpdateAndroid && compareVersions(remoteVersion, latestVersion) == 1) {
            homeListAdapter.addOrUpdateHomeItem(HomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE))
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE)
        }

        onTenant(BrandingUtil.isFromGermanLogin)
        onTenant(BrandingUtil.showGermanOverlay())

        // The membership code button shows only for brands with membership numbers and a logged-in
        // user; otherwise its listener is replaced with an empty one.
        if (AppSettings.cpSettings.showMembershipNumber() && AppSettings.isLoggedIn) {
            binding.nettoDEMembershipCodeButton.visibility = View.VISIBLE
            binding.nettoDEMembershipCodeButton.setOnClickListener {
                createMembershipCodeDialog()
            }
        } else {
            binding.nettoDEMembershipCodeButton.visibility = View.GONE
            binding.nettoDEMembershipCodeButton.setOnClickListener {  }
        }

        binding.nettoMemershipTitle.setSimpleTranslation("S40o_CardTitle")
        if (AppSettings.isLoggedIn) {
            membershipPresenter.barcode()
        }
        // The guard is set before each subscription so that its first result is applied.
        isComebackVoucherCalled = true
        comebackVauchersPreenter.subscribeToComebackVauchersFeed(true)
        catalogPresenter.loadPublications()
        checkNewGermanAppFirstTimeStart()
        // Names the search results list for analytics, then loads the most-bought list cached in
        // MainActivity.
        binding.layoutSearchPart.rvSearchSuggestionsList.changeItemListName("home_screen > search_results > search_result")
        loadMBOList()
    }

    fun getName() = "home_screen > leaflet > leaflet"

    private fun invokePunchCardsActivation(activation: Boolean, item: CPPunchCard) {
        // activation is the current state, so true deactivates. Only activation logs OfferClipped,
        // with missing ids sent as empty strings; the activation event is sent either way, with
        // the card's activated flag as read here.
        if (activation) {
            punchCardsPresenter.deactivatePunchCard(item)
        } else {
            punchCardsPresenter.activatePunchCard(item)
            val itemId = item.articleNumber ?: ""
            val pmrOfferId = item.pmrOfferId ?: ""
            val promotion = item.promotionId ?: ""
            val eventId = item.eventId ?: ""
            val marketingCookieConsent = AppSettings.shouldSendMarketingEvents.toString()
            EventLogger.logStellarEvent("OfferClipped",
                mutableMapOf("ItemId" to itemId,
                    "PMROfferId" to pmrOfferId,
                    "Promotion" to promotion,
                    "EventId" to eventId,
                    "MarketingCookiesConsent" to marketingCookieConsent)
            )
        }
        EventLogger.sendActivationEvent(item.activated, item, "home_screen > offer > punch_cards")
    }

    private fun createMembershipCodeDialog() {
        // Returns without a sheet when the fragment is not attached. Failed host lookups reported
        // by the sheet open the offline dialog, and other errors are shown.
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        bottomMembershipSheet = MembershipCodeBottomSheetDialogFragment()
        bottomMembershipSheet?.onCancel = {
            bottomMembershipSheet?.dismissAllowingStateLoss()
        }
        bottomMembershipSheet?.onShowError = {
            when (it) {
                is UnknownHostException -> {
                    showNetDialog()
                }
                else -> showError(it)
            }
        }
        bottomMembershipSheet?.show(supportFragmentManager, null)
    }

    private fun checkNewGermanAppFirstTimeStart() {
        // Clears the first-start flag of the new German app the first time configure runs.
        if (BrandingUtil.isNewGermanApp) {
            AppSettings.newNettoGermanApp = false
        }
    }

    private fun addOfferToShoppingList(item: CPMembershipOffer, listName: String) {
        // Passes the offer and the analytics list name straight to the host callback.
        onAddToShoppingList(item, listName)
    }


    @Synchronized
    private fun clickCouponButton(cpCoupon: CPCoupon, offersCarouselView: CouponsCarouselView, couponFilter: CouponFilter) {
        // A coupon whose status is already SHOW has a request running, so further taps return
        // here. @Synchronized locks on the fragment, so two calls cannot both pass this check at
        // once.
        if (cpCoupon.status == LoadingStatus.SHOW) return
        cpCoupon.status = LoadingStatus.SHOW
        offersCarouselView.updateLoadingStatus(cpCoupon.id ?: "", LoadingStatus.SHOW )
        // Deactivation sends nothing extra; activation logs OfferClipped and an add event. The
        // activation event reports cpCoupon.activated as read after the presenter call.
        if (cpCoupon.activated) {
            couponsPresenter.deactivateOffer(cpCoupon, couponFilter)
        } else {
            couponsPresenter.activateOffer(cpCoupon, couponFilter)
            val itemId = cpCoupon.articleNumber!!
                EventLogger.logStellarEvent("OfferClipped",
                            mutableMapOf("ItemId" to itemId,
                                "PMROfferId" to cpCoupon.pmrOfferId!!,
                                "Promotion" to cpCoupon.promotionId!!,
                                "EventId" to cpCoupon.eventId!!,
                            "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString()))
            EventLogger.sendAddEvent(cpCoupon, "home_screen > offer > personalized_offers")

        }
        EventLogger.sendActivationEvent(cpCoupon.activated, cpCoupon, "home_screen > offer > personalized_offers")
    }

    fun scrollToTop() {
        // Smooth-scrolls to the first row; used after offer updates and when a refund sheet is
        // closed.
        binding.homeListView.smoothScrollToPosition(0)
    }

    private fun showCoupon(coupon: CPCoupon, couponFilter: CouponFilter?) {
        // Logged-out users get the sign-up sheet. Logged-in users open the coupon if the brand
        // skips card checks or they have cards, and otherwise see the register-card sheet.
        if (AppSettings.isLoggedIn) {
            if (BrandingUtil.isCheckCardsNOTRequired) {
                onCouponSelected.invoke(coupon, couponFilter)
                return
            }
            if (AppSettings.hasCards) {
                onCouponSelected.invoke(coupon, couponFilter)
                return
            }

            showRegisterCard(BrandingUtil.isChangeNoCardText)
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showGoldStamp() {
        if (AppSettings.isLoggedIn) {
            // Uses isShowStoreBox as the card gate instead of isCheckCardsNOTRequired: without the
            // store box, the stamp opens directly.
            if (!BrandingUtil.isShowStoreBox) {
                onGoldstampSelected.invoke()
                return
            }

            if (AppSettings.hasCards) {
                onGoldstampSelected.invoke()
                return
            }

            showRegisterCard()
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showPunchCard(punchCard: CPPunchCard) {
        // Same gate as showCoupon, with the regular register-card text.
        if (AppSettings.isLoggedIn) {
            if (BrandingUtil.isCheckCardsNOTRequired) {
                onPunchCardSelected.invoke(punchCard)
                return
            }
            if (AppSettings.hasCards) {
                onPunchCardSelected.invoke(punchCard)
                return
            }

            showRegisterCard()
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showOffer(offer: CPMembershipOffer, se : OffersCarouselView.SharedTransitionData) {
        // The click is logged for every logged-in user, even when the register-card sheet appears
        // instead of the offer.
        if (AppSettings.isLoggedIn) {
            if (BrandingUtil.isCheckCardsNOTRequired) {
                onOfferSelected.invoke(offer, se)
            } else if (AppSettings.hasCards) {
                onOfferSelected.invoke(offer, se)
            } else {
                showRegisterCard()
            }

            EventLogger.sendClickOrDetailEvent(offer, "home_screen > offer > membership_offers")
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showRegisterCard(alter: Boolean = false) {
        val bottomFragment = RegisterCardInfoSheetFragment()
        // The sheet reads TEXT_REGULATION to choose its text; confirm opens the add-card screen
        // with DIRECT_ADD set.
        bottomFragment.arguments = bundleOf("TEXT_REGULATION" to if (alter) "ALTER_TEXT" else "REGULAR_TEXT")
        bottomFragment.onConfirm = {
            bottomFragment.dismiss()
            startActivity<AddCardActivity>("DIRECT_ADD" to true)
        }
        bottomFragment.onCancel = {
            bottomFragment.dismiss()
        }
        activity?.let {
            bottomFragment.show(it.supportFragmentManager, "dsh")
        }
    }

    private fun showSignupSheetOffer() {
        // Brands with a language picker get the not-logged-in sheet and others the sign-up sheet;
        // on accept, both start login and finish the activity.
        if (BrandingUtil.isShowLangPicker) {
            val bottomFragment = NotLoggedInSheetFragment()
            bottomFragment.onUpdate = {
                bottomFragment.dismiss()
                startActivity<CPLoginScreen>()
                getActivity()?.finish()
            }
            bottomFragment.onCancel = {
                bottomFragment.dismiss()
            }
            activity?.let {
                bottomFragment.show(it.supportFragmentManager,"dsh")
            }
        } else {
            val bottomFragment = SignupBottomSheetDialogFragment()
            bottomFragment.onSignupNow = {
                bottomFragment.dismiss()
                startActivity<CPLoginScreen>()
                activity?.finish()
            }
            bottomFragment.onSignupLater = {
                bottomFragment.dismiss()
            }
            activity?.let {
                bottomFragment.show(it.supportFragmentManager,"dsh")
            }
        }
    }

    private fun refreshCardSpecificVisibility() {
        // The no-card row shows when card checks are required and the user is not both logged in
        // and holding cards. Example: a logged-in user without cards on a brand that checks cards
        // sees it.
        val isSignedIn: Boolean = AppSettings.isLoggedIn && AppSettings.hasCards

        val isCheckCardsRequired = !BrandingUtil.isCheckCardsNOTRequired

        if (isCheckCardsRequired && !isSignedIn) {
            homeListAdapter.addOrUpdateHomeItem(HomeItem(HomeItemType.VIEW_TYPE_NO_CARD))
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_NO_CARD)
        }

        // Rebind card-dependent items that are currently shown
        val couponsHolderPos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        if (couponsHolderPos != -1) {
            homeListAdapter.notifyItemChanged(couponsHolderPos)
        }

        val personalizeOffersHolderPos =
            homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
        if (personalizeOffersHolderPos != -1) {
            homeListAdapter.notifyItemChanged(personalizeOffersHolderPos)
        }
    }

    private fun showGameBanner(banner: CPBanner) {
        // Without the store box the game opens directly; with it, cards are required.
        if (!BrandingUtil.isShowStoreBox) {
            showWebBanner(banner)
            return
        }

        if (AppSettings.hasCards) {
            showWebBanner(banner)
        } else {
            showRegisterCard()
        }

    }

    private fun showWebBanner(banner: CPBanner) {
        // The title is chosen by the lowercased link key. A webview game banner uses the game
        // title, any other webview banner its own webviewTitle, each known key its translation,
        // and any other key an empty title. The page opened is webviewUrl, not link.
        val metaContent = banner.metaContent ?: return

        val title: String = when (metaContent.linkKey.lowercase()) {
            "webview" -> {
                val isGameBanner = metaContent.categories?.any { it.equals("gameBanner", true) } == true
                if (isGameBanner) {
                    getTranslationValue("Game_Screen_Title")
                } else metaContent.webviewTitle.orEmpty()
            }
            "madSkalSpises".lowercase() -> {
                getTranslationValue("FWF_Screen_Title")
            }
            "foetexUdAfHuset".lowercase() -> {
                getTranslationValue("WebTitle_foetexUdAfHuset")
            }
            "foetexDk".lowercase() -> {
                getTranslationValue("WebTitle_foetexDk")
            }
            "bilkaDk".lowercase() -> {
                getTranslationValue("WebTitle_bilkaDk")
            }
            "bilkaToGo".lowercase() -> {
                getTranslationValue("WebTitle_bilkaToGo")
            }
            "bilkaMadUdAfHuset".lowercase() -> {
                getTranslationValue("WebTitle_bilkaMadUdAfHuset")
            }
            "nettoFeedback".lowercase() -> {
                getTranslationValue("WebTitle_nettoFeedback")
            }
            "fotexRecipeUniverse".lowercase() -> {
                getTranslationValue("WebTitle_fotexRecipeUniverse")
            }
            else -> ""
        }

        (activity as MainActivity).showWeb(metaContent.webviewUrl.orEmpty(), title, false)
    }

    private fun showConfirmPopup(clubName: String) {
        // With the language picker, a float of 16 is passed under the key text. The title and
        // message have the club name formatted in, and only the confirm button is shown.
        val dialog = CommonYesNoDialog()
        if (BrandingUtil.isShowLangPicker) {
            val bundle = Bundle()
            bundle.putFloat("text", 16f)
            dialog.arguments = bundle
        }
        dialog.cancelBtnVisible = false
        dialog.titleStr = String.format(
            getTranslationValue("S153_Title"),
            clubName
        )
        dialog.messageStr = String.format(
            getTranslationValue("S153_Description"),
            clubName
        )
        dialog.confirmButtonStr = getTranslationValue("S153_Okay")

        dialog.onConfirm = { dialog.dismissAllowingStateLoss() }
        activity?.let { dialog.showNow(it.supportFragmentManager, null) }
    }

    private fun showActivateFFDSDialog() {
        // Confirm shows the club popup with the same translation keys as showConfirmPopup, but
        // without a club name.
        val bottomFragment = ActivateFFDSSheetFragment()
        bottomFragment.onConfirm = {
            bottomFragment.dismiss()
            showConfirmFFDSPopup()
        }
        bottomFragment.onCancel = {
            bottomFragment.dismiss()
        }
        activity?.let {
            bottomFragment.show(it.supportFragmentManager,"dsh")
        }
    }

    private fun showActivateBilliesDialog() {
        // Confirm opens showConfirmPopup with a fixed club name string.
        val bottomFragment = ActivateBilliesSheetFragment()
        bottomFragment.onConfirm = {
            bottomFragment.dismiss()
            showConfirmPopup("Billies Bedste Børneklub")
        }
        bottomFragment.onCancel = {
            bottomFragment.dismiss()
        }

        activity?.let {
            bottomFragment.show(it.supportFragmentManager,"dsh")
        }
    }

    private fun showConfirmFFDSPopup() {
        // Unlike showConfirmPopup, the texts are used without formatting.
        val dialog = CommonYesNoDialog()
        if (BrandingUtil.isShowLangPicker) {
            val bundle = Bundle()
            bundle.putFloat("text", 16f)
            dialog.arguments = bundle
        }
        dialog.cancelBtnVisible = false
        dialog.titleStr = getTranslationValue("S153_Title")
        dialog.messageStr = getTranslationValue("S153_Description")
        dialog.confirmButtonStr = getTranslationValue("S153_Okay")

        dialog.onConfirm = { dialog.dismissAllowingStateLoss() }
        activity?.let { dialog.showNow(it.supportFragmentManager, null) }
    }

    fun updateMembershipOffersVisibility(visible: Boolean) {
        // Only ever removes the section; it comes back through onOffersFeedUpdate.
        if (!visible) {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS)
        }
    }

    private fun startCPStoresActivity() {
        // The store locator event is logged before the picker opens.
        EventLogger.logEmarsysEvent("newsStoreLocatorOpened")
        val intent = Intent(context, CPStoresListActivity::class.java)
        intent.putExtra("FROM_NEWS_FEED", true)
        // Request code CP_REQ_CODE_NEWS_FEED identifies the result of the store picker.
        // FROM_NEWS_FEED tells the list it was opened from here.
        startActivityForResult(intent, CPStoresListActivity.CP_REQ_CODE_NEWS_FEED)
    }

    private fun checkNewsFeedUpdate() {
        // The feed reloads with true unless both dates parse and the local one is not older. A
        // store change is checked first, then a language change, then missing or unparseable
        // dates. Example: equal dates call subscribeToNewsFeed without the flag.
        if (!isStoreChanges) {
            if (AppSettings.nettoLanguageChange) {
                AppSettings.nettoLanguageChange = false
                newsFeedPresenter.subscribeToNewsFeed(true)
            } else {
                val localNewsFeedUpdateDate = AppSettings.localNewsFeedUpdateDate
                val backEndNewsFeedUpdateDate = AppSettings.backEndNewsFeedUpdateDate
                if (localNewsFeedUpdateDate.isNullOrBlank() || backEndNewsFeedUpdateDate.isNullOrBlank()) {
                    newsFeedPresenter.subscribeToNewsFeed(true)
                } else {
                    val localDate = DateUtils.getDateFromString(
                        localNewsFeedUpdateDate,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                    val backEndDate=DateUtils.getDateFromString(
                        backEndNewsFeedUpdateDate,
                        "yyyy/MM/dd HH:mm:ss"
                    )
                    if (localDate != null && backEndDate != null) {
                        if (localDate.time < backEndDate.time) {
                            newsFeedPresenter.subscribeToNewsFeed(true)
                        } else {
                            newsFeedPresenter.subscribeToNewsFeed()
                        }
                    } else {
                        newsFeedPresenter.subscribeToNewsFeed(true)
                    }
                }
            }
        } else {
            isStoreChanges = false
            newsFeedPresenter.subscribeToNewsFeed(true)
        }
    }

    private fun checkTranslationUpdate() {
        // Fetches when either date is missing or unparseable, or when the local date is older; an
        // up-to-date local copy fetches nothing.
        val localTranslationUpdateDate = AppSettings.localTranslationUpdateDate
        val backEndTranslationUpdateDate = AppSettings.backEndTranslationUpdateDate
        if (localTranslationUpdateDate.isNullOrBlank() || backEndTranslationUpdateDate.isNullOrBlank()) {
            translationPresenter.subscribeToTranslation()
        } else {
            val localDate = DateUtils.getDateFromString(
                localTranslationUpdateDate,
                "yyyy/MM/dd HH:mm:ss"
            )
            val backEndDate=DateUtils.getDateFromString(
                backEndTranslationUpdateDate,
                "yyyy/MM/dd HH:mm:ss"
            )
            if (localDate != null && backEndDate != null) {
                if (localDate.time < backEndDate.time) {
                    translationPresenter.subscribeToTranslation()
                }
            } else {
                translationPresenter.subscribeToTranslation()
            }
        }
    }

    private fun checkCatalogsOrderData() {
        // Always asks for the leaflet order, because leaflets are shown only from its callbacks.
        // It passes true when the local date is stale or unknown, and false when it is not older.
        val localLeafletsOrderLatestUpdate = AppSettings.localLeafletsOrderLatestUpdate
        val backendLeafletsOrderLatestUpdate = AppSettings.backendLeafletsOrderLatestUpdate
        if (localLeafletsOrderLatestUpdate.isNullOrBlank() || backendLeafletsOrderLatestUpdate.isNullOrBlank()) {
            leafletsOrderPresenter.loadLeafletsOrder(true)
        } else {
            val localLatestDate = DateUtils.getDateFromString(
                localLeafletsOrderLatestUpdate,
                "yyyy/MM/dd HH:mm:ss"
            )
            val backendLatestDate = DateUtils.getDateFromString(
                backendLeafletsOrderLatestUpdate,
                "yyyy/MM/dd HH:mm:ss"
            )

            if (localLatestDate != null && backendLatestDate != null) {
                if (localLatestDate.before(backendLatestDate)) {
                    leafletsOrderPresenter.loadLeafletsOrder(true)
                } else {
                    leafletsOrderPresenter.loadLeafletsOrder(false)
                }
            } else {
                leafletsOrderPresenter.loadLeafletsOrder(true)
            }
        }
    }

    private fun checkRefundNotification() {
        // Subscribes only when a date is missing or the local one is older; two stored dates that
        // both fail to parse lead to no subscription.
        val localUpdate = AppSettings.localRefundsLatestUpdate
        val backendUpdate = AppSettings.backendRefundsLatestUpdate
        if (localUpdate.isNullOrBlank() || backendUpdate.isNullOrBlank()) {
            isRefundNotificationStatusAPICalled = true
            refundNotificationPresenter.subscribeToRefundNotification()
        } else {
            val latestLocalUpdate = DateUtils.getDateFromString(
                localUpdate, "yyyy/MM/dd HH:mm:ss"
            )
            val latestBackendUpdate = DateUtils.getDateFromString(
                backendUpdate, "yyyy/MM/dd HH:mm:ss"
            )

            if (latestLocalUpdate != null && latestBackendUpdate != null) {
                if (latestLocalUpdate.before(latestBackendUpdate)) {
                    isRefundNotificationStatusAPICalled = true
                    refundNotificationPresenter.subscribeToRefundNotification()
                }
            }
        }
    }

    override fun onRefundNotificationUpdate(data: CPRefundNotification) {
        // On a requested result the backend date is copied to local, so the next check skips this
        // until the backend date moves. Approved shows one sheet, rejected picks a sheet by store
        // type, and other types show nothing.
        if (!isRefundNotificationStatusAPICalled) {
            return
        }
        isRefundNotificationStatusAPICalled = false
        AppSettings.localRefundsLatestUpdate = AppSettings.backendRefundsLatestUpdate
        data.popupType.let {
            if (it == "refundApproved") {
                showRefundApproved()
            } else if (it == "refundRejected") {
                // Rejections for the store type in REFUND_REJECTED_BILKA get their own sheet,
                // which also handles cancel.
                if (data.storeType == REFUND_REJECTED_BILKA) {
                    showRefundRejectedBilkaTogo()
                } else {
                    showRefundRejected()
                }
            }
        }
    }

    override fun onRefundNotificationError(err: Throwable) {
        showError(err)
    }

    private fun showRefundApproved() {
        // Both refund sheets scroll the list to the top before dismissing on OK.
        this.activity?.supportFragmentManager?.let {
            val sheet = RefundApprovedBottomSheet()
            sheet.onOkay = {
                scrollToTop()
                sheet.dismiss()
            }
            sheet.show(it, null)
        }
    }

    private fun showRefundRejected() {
        this.activity?.supportFragmentManager?.let {
            val sheet = RefundRejectedBottomSheet()
            sheet.onOkay = {
                scrollToTop()
                sheet.dismiss()
            }
            sheet.show(it, null)
        }
    }

    private fun showRefundRejectedBilkaTogo() {
        // Shown with showNow, so the sheet is added at once; cancel behaves like OK.
        val sheet = RefundRejectedBilkaToGoBottomSheet()
        sheet.onOkay = {
            scrollToTop()
            sheet.dismiss()
        }
        sheet.onCancel = {
            scrollToTop()
            sheet.dismiss()
        }
        this.activity?.supportFragmentManager?.let {
            sheet.showNow(it, null)
        }
    }

    private fun showNotificationPermissionDialog() {
        // Only on Android 13 and later, one second after the call. Confirm asks MainActivity for
        // the permission; cancel stores 3, so onViewCreated, which asks only at 0, no longer
        // offers the sheet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Handler(Looper.getMainLooper()).postDelayed({
                val fragment = NotificationPermissionSheetFragment()
                fragment.onConfirm = {
                    fragment.dismiss()
                    activity?.let { act ->
                        if (act is MainActivity) {
                            act.callNotificationPermission()
                        }
                    }
                }

                fragment.onCancel = {
                    fragment.dismiss()
                    AppSettings.pushEnabledStatus = 3
                }

                activity?.supportFragmentManager?.apply {
                    fragment.show(this, "npsf")
                }
            }, 1000)
        }
    }

    private fun setEmarsysContactDetail() {
        // Needs a connection and Google Play services. The Firebase token becomes the Emarsys push
        // token, and only when that succeeds (a null error means success) is the contact set to
        // the stored user id, if logged in and the id is not blank.
        if (isConnected()) {
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS) {
                FirebaseApp.initializeApp(requireContext())
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task1 ->
                        task1.addOnCompleteListener {
                            if (it.isSuccessful) {
                                if (isEmarsysComponentSetup()) {
                                    Emarsys.push.setPushToken(it.result!!) {
                                        if (it == null) { // null if success
                                            if (AppSettings.isLoggedIn) {
                                                val gigId = AppSettings.userGigyaID ?: ""
                                                if (gigId.isNotBlank()) {
                                                    Emarsys.setContact(
                                                        EmarsysUtils.getEmarsysContactFieldID(),
                                                        gigId
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        task1.addOnFailureListener { exception ->
                            exception.printStackTrace()
                        }
                    }
            }
        }
    }

    private fun checkSAGEnrolledAccessToken() {
        // When logged in with no access token on a device registered with the SDK, MainActivity
        // shows its logout dialog for SaG.
        if (AppSettings.isLoggedIn && AppSettings.accessToken.isNullOrBlank() && SAGSDKWrapper.isDeviceRegistered()) {
            activity.let {
                if (it is MainActivity) {
                    it.displayLogoutDialogForSag()
                }
            }
        }
    }

    private fun configureMarketingConsent(consentVersion: String?) {
        // The App flag is cleared first, so this runs once each time the flag is set. After an
        // earlier failure it logs once and retries the update. Otherwise it stores the version
        // unless already updated in this run, checks the profile when due, and shows the sheet
        // once when App asks for it.
        App.isShouldCheckForMarketingConsent = false
        if (AppSettings.marketingConsentError) {
            if (AppSettings.sendMarketingConsentErrorLog) {
                AppSettings.sendMarketingConsentErrorLog = false
                EventLogger.logError(
                    Throwable("error in updating marketing consent version"),
                    "MarketingConsentVersionUpdateError"
                )
            }
            updateMarketingConsentMethod()
        } else {
            if (!App.isMarketingConsentVersionUpdated)
                AppSettings.marketingConsentVersion = consentVersion ?: ""
            if (shouldCheckMarketingConsent())
                getUserProfileMarketingConsent()
            if (App.shouldShowMarketingConsent) {
                App.shouldShowMarketingConsent = false
                showMarketingConsentBottomSheetDialog()
            }
        }
    }

    private fun getUserProfileMarketingConsent() {
        // On success today's date is stored as the sync date. With consent granted and a document
        // version that differs from the stored one, the update sheet is shown; in every other
        // successful case a pending banner link opens. Errors are only logged.
        marketingConsentRepository.getUserProfile(
            onSuccess = {
                AppSettings.marketingConsentSyncDate = getShortDateFormat().format(Date())
                if (MarketingConsentDataClass.getIsConsentGranted(it)) {
                    MarketingConsentDataClass.getDocVersion(it).let { docVersion ->
                        if (!docVersion.isNullOrBlank()) {
                            if (docVersion != AppSettings.marketingConsentVersion) {
                                showMarketingConsentBottomSheetDialog()
                            } else if (isOpenConsentBanner) {
                                openMarketingConsentBannerLink()
                            }
                        } else {
                            EventLogger.logError(
                                Throwable("docVersion is not provided"),
                                "MarketingConsentVersion"
                            )
                            if (isOpenConsentBanner) {
                                openMarketingConsentBannerLink()
                            }
                        }
                    }

                } else {
                    if (isOpenConsentBanner) {
                        openMarketingConsentBannerLink()
                    }
                }
            },
            onError = {
                EventLogger.logError(it)
            }
        )
    }

    private fun showMarketingConsentBottomSheetDialog() {
        // Sets up the consent sheet: confirm runs the two-step update, cancel only dismisses, and
        // the partner list link opens in the in-app web view with the fourth showWeb argument set
        // to true.
        val fragment = UpdateMarketingConsentBottomSheetFragment()
        fragment.onConfirm = {
            fragment.dismiss()
            updateMarketingConsentMethod()
        }
        fragment.onCancel = {
            fragment.dismiss()
        }
        fragment.onOpenConsentUrl = {
            fragment.dismiss()
            (activity as MainActivity).showWeb(
                "https://idp.example/clients/customer-program/consent/tenant/store/brand-partner-list.html",
                "", false, true
            )
        }
        activity?.supportFragmentManager.let { it?.run {} }
    }

    private fun updateMarketingConsentMethod() {
        // The spinner shows only when no earlier failure is stored. Consent is written twice in a
        // row, first with false and then with true, the second only after the first succeeds.
        // Success clears the error, stamps the sync date, reloads the profile and opens a pending
        // banner. Either failure stores the error, clears the date and re-arms
        // App.isShouldCheckForMarketingConsent, so the next profile load retries.
        if (!AppSettings.marketingConsentError) {
            (this.activity as? MainActivity)?.binding?.viewProgressSpinner?.setVisible(true)
        }
        MarketingConsentDataClass.updateAndSaveConsentInfo(false).userData.let { userData ->
            marketingConsentRepository.updateUserProfile(
                userData ?: UserData(),
                onSuccess = {
                    MarketingConsentDataClass.updateAndSaveConsentInfo(true).userData.let { userData ->
                        marketingConsentRepository.updateUserProfile(
                            userData ?: UserData(),
                            onSuccess = {
                                if (!AppSettings.marketingConsentError) {
                                    (this.activity as? MainActivity)?.binding?.viewProgressSpinner?.setVisible(false)
                                }
                                AppSettings.marketingConsentSyncDate =
                                    getShortDateFormat().format(Date())
                                AppSettings.marketingConsentError = false
                                userProfilePresenter.loadProfile()

                                if (isOpenConsentBanner) {
                                    openMarketingConsentBannerLink()
                                }
                            },
                            onError = {
                                EventLogger.logError(
                                    it,
                                    "MarketingConsentVersionUpdateError"
                                )
                                AppSettings.marketingConsentSyncDate = ""
                                AppSettings.marketingConsentError = true
                                App.isShouldCheckForMarketingConsent = true
                            }
                        )
                    }

                },
                onError = {
                    EventLogger.logError(it, "MarketingConsentVersionUpdateError")
                    AppSettings.marketingConsentSyncDate = ""
                    AppSettings.marketingConsentError = true
                    App.isShouldCheckForMarketingConsent = true
                }
            )
        }
    }

    private fun shouldCheckMarketingConsent(): Boolean {
        // A blank version is logged and gives false; a version updated in this run gives true
        // once; an empty sync date gives true; otherwise the age test below decides.
        val consentVersion = AppSettings.marketingConsentVersion
        return if (consentVersion.isBlank()) {
            EventLogger.logError(Throwable("consentVersion is not provided"), "MarketingConsentVersion")
            false
        } else {
            if (App.isMarketingConsentVersionUpdated) {
                App.isMarketingConsentVersionUpdated = false
                true
            } else {
                val lastSyncDate = AppSettings.marketingConsentSyncDate
                if (lastSyncDate.isEmpty()) {
                    true
                } else {
                    // Parse failure throws rather than returning false, so the stored date must
                    // match getShortDateFormat(). Whole days are counted by integer division: a sync 29
                    // days and 23 hours ago gives 29 and no check; 30 full days gives true.
                    val lastSyncDateAsDate = getShortDateFormat().parse(lastSyncDate)!!
                    ((System.currentTimeMillis() - lastSyncDateAsDate.time) / (1000 * 60 * 60 * 24)) >= 30
                }
            }
        }
    }

    private fun showMarketingConsentBannerClick(url: String, title: String, linkKey: String) {
        // Keeps the banner's target. With a consent version, it asks the profile first and marks
        // the link as pending; without one, it logs and opens the link at once.
        val consentVersion = AppSettings.marketingConsentVersion
        this.consentUrl = url
        this.consentTitle = title
        consentBannerType = linkKey
        if (!consentVersion.isBlank()) {
            getUserProfileMarketingConsent()
            isOpenConsentBanner = true
        } else {
            EventLogger.logError(Throwable("consentVersion is not provided"), "MarketingConsentVersion")
            openMarketingConsentBannerLink()
        }
    }

    private fun openMarketingConsentBannerLink() {
        // Compares the stored link key with webview case-sensitively: only that exact key uses the
        // in-app web view, and anything else gets an external view intent.
        isOpenConsentBanner = false
        if (consentBannerType == "webview") {
            (activity as MainActivity).showWeb(consentUrl, consentTitle, false)
        } else {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(consentUrl))
            activity?.startActivity(i)
        }
    }

    fun isSearchActive() : Boolean {
        // Accessors for the search flag, which makeSearchActive and closeSearchScreen also set.
        return isSearchActive
    }

    fun setSearchActive(active : Boolean) {
        isSearchActive = active
    }


    private fun configureSearch() {
        // Tapping the overlay background only closes the keyboard.
        binding.layoutSearchHome.onClick {
            closeKeyboard(binding.layoutSearchPart.etSearchField)
        }

        binding.layoutProfileContainer.layoutSearchHeader.onClick {
            openSearchScreen()
        }

        binding.layoutProfileContainer.tvSearchField.setSimpleTranslation("S40_Search_Hint")
        binding.layoutSearchPart.tvSearchCancel.text = getTranslationValue("S40b_Close")
        binding.layoutSearchPart.tvSearchMBOTitle.text = getTranslationValue("S40b_MostPopularOffersTitle")
        binding.layoutSearchPart.tvSearchCancel.onClick { closeSearchScreen() }
        // The watcher is removed while clearing, so the change does not start a delayed search.
        // With a facet selected a search runs at once; otherwise the most-bought list returns.
        binding.layoutSearchPart.ivSearchClear.onClick {
            binding.layoutSearchPart.ivSearchClear.setVisible(false)
            binding.layoutSearchPart.etSearchField.removeTextChangedListener(textWatcher)
            binding.layoutSearchPart.etSearchField.text?.clear()
            binding.layoutSearchPart.etSearchField.addTextChangedListener(textWatcher)
            if (facets.any { facet -> facet.selected }) {
                performSearch(true)
            } else {
                showMBOHideSuggestions()
            }
        }

        binding.layoutSearchPart.etSearchField.setHint(getTranslationValue("S40_Search_Hint"))
        binding.layoutSearchPart.etSearchField.addTextChangedListener(textWatcher)

        loadSearchFacetList()

        registerKeyboardListener()

        // Opens search with a preset query and runs it at once; exceptions are printed only in
        // debug builds. Returning true consumes the long click.
        binding.layoutProfileContainer.layoutSearchHeader.setOnLongClickListener {
            try {
                openSearchScreen()
                binding.layoutSearchPart.etSearchField.setText("69")
                performSearch(true)
            } catch (ex: Exception) {
                if (BuildConfig.DEBUG) {
                    ex.printStackTrace()
                }
            }
            true
        }

        // Dragging either list closes the keyboard; returning false leaves the touch to the list,
        // so it still scrolls.
        binding.layoutSearchPart.rvSearchMBOList.setOnTouchListener { v, event ->
            try {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    closeKeyboard(binding.layoutSearchPart.etSearchField)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            false
        }

        binding.layoutSearchPart.rvSearchSuggestionsList.setOnTouchListener { v, event ->
            try {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    closeKeyboard(binding.layoutSearchPart.etSearchField)
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            false
        }

        // Chip changes replace the facet list and redraw the chips. Any selected facet searches at
        // once; with none selected, empty text brings back the most-bought list and other text
        // searches at once.
        binding.layoutSearchPart.chipsSearchFacets?.apply {
            changeItemListName("algolia_facet_home_screen")
            onChange = {
                facets = it
                binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
                if (facets.any { facet -> facet.selected }) {
                    performSearch(true)
                } else if (binding.layoutSearchPart.etSearchField.text.length < 1) {
                    showMBOHideSuggestions()
                } else {
                    performSearch(true)
                }
            }
        }

        // The chip's name is written without the watcher, so only the immediate search below runs,
        // and the caret then moves to the end.
        binding.layoutSearchPart.chipsSearchSuggestions?.onSuggestionChipTap = {
            binding.layoutSearchPart.etSearchField.removeTextChangedListener(textWatcher)
            binding.layoutSearchPart.etSearchField.setText(it.name)
            binding.layoutSearchPart.etSearchField.addTextChangedListener(textWatcher)
            performSearch(true)
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        // A product in the purchased section is removed first, then added as quantity 1 through
        // onProductIncrease, which ends in addProduct.
        binding.layoutSearchPart?.rvSearchSuggestionsList?.onProductAdd = {
            if (it.presentInPurchasedSection && it.id.isNotBlank())
                shoppingListPresenter.removeFromList(it.id)
            binding.layoutSearchPart.rvSearchSuggestionsList.onProductIncrease?.invoke(it, 1)
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        binding.layoutSearchPart?.rvSearchSuggestionsList?.onProductLocation = {
            onProductLocation?.invoke(it)
        }

        binding.layoutSearchPart?.rvSearchSuggestionsList?.onProductTap = {
            closeKeyboard(binding.layoutSearchPart.etSearchField)
        }

        // A quantity above 1 updates the existing entry; exactly 1 means a new entry, which is
        // added and reported.
        binding.layoutSearchPart?.rvSearchSuggestionsList?.onProductIncrease = { product, qty ->
            if (qty > 1) {
                updateQuantity(product)
            } else {
                addProduct(product)
                suggestionsPresenter.sendAddEvent(product)
            }
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        // Quantity 0 removes the entry and offers an undo snackbar; any higher quantity updates
        // it.
        binding.layoutSearchPart?.rvSearchSuggestionsList?.onProductDecrease = { product, qty ->
            if (qty > 0)
                updateQuantity(product)
            else
                removeProduct(product)
            binding.layoutSearchPart.etSearchField.setSelection(binding.layoutSearchPart.etSearchField.length())
        }

        // The most-bought list uses the same handlers but leaves the caret where it is.
        binding.layoutSearchPart?.rvSearchMBOList?.onProductAdd = {
            if (it.presentInPurchasedSection && it.id.isNotBlank())
                shoppingListPresenter.removeFromList(it.id)
            binding.layoutSearchPart.rvSearchMBOList.onProductIncrease?.invoke(it, 1)
        }

        binding.layoutSearchPart?.rvSearchMBOList?.onProductLocation = {
            onProductLocation?.invoke(it)
        }

        binding.layoutSearchPart?.rvSearchMBOList?.onProductTap = {
            closeKeyboard(binding.layoutSearchPart.etSearchField)
        }

        binding.layoutSearchPart?.rvSearchMBOList?.onProductIncrease = { product, qty ->
            if (qty > 1) {
                updateQuantity(product)
            } else {
                addProduct(product)
                suggestionsPresenter.sendAddEvent(product)
            }
        }

        binding.layoutSearchPart?.rvSearchMBOList?.onProductDecrease = { product, qty ->
            if (qty > 0)
                updateQuantity(product)
            else
                removeProduct(product)
        }

    }

    private fun sendLogEventHomeSearchOpen() {
        // Logs the search list view with an empty term and no items.
        EventLogger.logFirebaseAnalyticsEventMap("view_item_list", mutableMapOf(
            "item_list_name" to "home_screen > search_results > search_result",
            "currency" to BrandingUtil.getCurrency(),
            "search_term" to "",
            "items" to arrayOf<String>()
        ))
    }

    private fun openSearchScreen() {
        // Clubs branding activates search in the callback of TT2Service.onSearchTapped; other
        // brands activate it at once.
        if (BrandingUtil.isShowClubs) {
            TT2Service.onSearchTapped {
                makeSearchActive()
            }
        } else {
            makeSearchActive()
        }
    }

    private fun makeSearchActive() {
        // Every open clears the text and all facet selections, shows the most-bought list and
        // matches it against the shopping list.
        sendLogEventHomeSearchOpen()
        isSearchActive = true
        binding.layoutSearchPart.etSearchField.requestFocus()
        binding.layoutSearchPart.etSearchField.text?.clear()
        openKeyboard(binding.layoutSearchPart.etSearchField)
        if (facets.isNotEmpty()) {
            binding.layoutSearchPart.layoutSearchFacetsFilter.setVisible(true)
            facets.filter { it.selected }.forEach { it.selected = false }
            binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
        }
        showMBOHideSuggestions()
        updateProductsQuantity(mboProducts)
        binding.layoutSearchHome.setVisible(true)
    }

    private fun closeSearchScreen() {
        // Results are cleared and the keyboard closed at once; the overlay is hidden 100 ms later,
        // and the disclaimer is dropped.
        isSearchActive = false
        binding.layoutSearchPart.rvSearchSuggestionsList.clearItems()
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        binding.layoutSearchPart.etSearchField.clearFocus()
        Handler(Looper.getMainLooper()).postDelayed({
            binding.layoutSearchHome.setVisible(false)
        }, 100)

        disclaimerSnackbar?.dismiss()
        disclaimerSnackbar = null
    }

    override fun onBackPressed(): Boolean {
        // Back always closes search and is consumed; supportsBackHandling reports back handling
        // only while the overlay is visible.
        closeSearchScreen()
        return true
    }

    override fun supportsBackHandling(): Boolean {
        return binding.layoutSearchHome.visibility == View.VISIBLE
    }

    override fun onSuccess(
        suggestions: List<CPProductSuggestion>,
        products: List<ProductInfo>,
        query: String
    ) {
        // Answers for an outdated query are dropped by comparing the query with the current text.
        // Example: results for mil that arrive after milk was typed are ignored.
        val currentSearchText = binding.layoutSearchPart.etSearchField.text.toString()
        if (currentSearchText != query) return
        binding.layoutSearchPart.layoutChipsSearchSuggestions.setVisible(currentSearchText.length >= 1)
        binding.layoutSearchPart.chipsSearchSuggestions.addSuggestions(suggestions)
        binding.layoutSearchPart.rvSearchSuggestionsList.setData(products, currentSearchText)
        // New products are matched against the shopping list before the results event is sent.
        updateProductsQuantity(binding.layoutSearchPart.rvSearchSuggestionsList.getItems())

        binding.layoutSearchPart.rvSearchSuggestionsList.sendLogEventHomeSearchResults()
    }

    private fun loadSearchFacetList() {
        // Takes the facets from MainActivity when it holds any.
        if (activity is MainActivity) {
            if ((activity as MainActivity).facets.isNotEmpty()) {
                facets = (activity as MainActivity).facets
                binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
            }
        }
    }

    fun updateSearchFacetViews(facetList: List<FacetInfo>) {
        // Public entry for new facets; the filter row is made visible only while the overlay is
        // shown.
        facets = facetList
        binding.layoutSearchPart.chipsSearchFacets.addFacets(facets)
        if (binding.layoutSearchHome.visibility == View.VISIBLE) binding.layoutSearchPart.layoutSearchFacetsFilter.setVisible(true)
    }

    override fun onCategoriesUpdated(list: List<CPShoppingListCategory>) {
        this.categories = list
    }

    private fun performSearch(immediately: Boolean = false) {
        // The clear icon follows the text. Empty text with no selected facet shows the most-bought
        // list and sends nothing; otherwise the search is posted after 1 ms when immediate, or
        // after 500 ms.
        if (binding.layoutSearchPart.etSearchField.text.length >= 1) binding.layoutSearchPart.ivSearchClear.setVisible(true)
        else binding.layoutSearchPart.ivSearchClear.setVisible(false)
        if (binding.layoutSearchPart.etSearchField.text.length < 1 && (facets.isEmpty() || facets.none { it.selected })) {
            showMBOHideSuggestions()
            return
        }
        val delay = if (immediately) 1L else 500L
        // Removing all callbacks first leaves only one pending search, the newest.
        suggestionHandler.removeCallbacksAndMessages(null)
        suggestionHandler.postDelayed(
            {
                performAlgoliaSearch()
            },
            delay
        )
    }

    private fun performAlgoliaSearch() {
        // Switches to the suggestions panel before the request; the answer arrives in onSuccess,
        // which checks that it still matches the text.
        showSuggestionsHideMBO()
        sendLogSearchEvent(binding.layoutSearchPart.etSearchField.text.toString())
        suggestionsPresenter.getSuggestions(
            binding.layoutSearchPart.etSearchField.text.toString(),
            facets.filter { it.selected })
    }

    private fun sendLogSearchEvent(text: String) {
        // The search term is logged in lowercase.
        EventLogger.logFirebaseAnalyticsEventMap("search", mutableMapOf(
            "currency" to BrandingUtil.getCurrency(),
            "search_area" to "visual_search",
            "search_term" to text.lowercase()
        ))
    }

    private fun showMBOHideSuggestions() {
        // With no most-bought products the suggestions panel is still hidden, which leaves both
        // panels empty.
        if (mboProducts.isNotEmpty()) binding.layoutSearchPart.layoutSearchMBOList.setVisible(true)
        binding.layoutSearchPart.layoutSearchSuggestions.setVisible(false)
    }

    private fun showSuggestionsHideMBO() {
        binding.layoutSearchPart.layoutSearchSuggestions.setVisible(true)
        binding.layoutSearchPart.layoutSearchMBOList.setVisible(false)
    }

    override fun onShoppingListFeedUpdated(list: List<CPShoppingListItem>) {
        // Only the suggestions list is matched again here; the most-bought list is matched again
        // when search opens or when that list loads.
        shoppingList = list
        updateProductsQuantity(binding.layoutSearchPart.rvSearchSuggestionsList.getItems())
    }

    private fun updateProductsQuantity(objects: List<ProductInfo>) {
        // Matches by search object id when the list entry has one, and by name otherwise.
        // Unchecked entries supply quantity and order; checked ones mark the product as purchased.
        // Found products take the entry's id, and others a new random UUID, so each new entry has
        // its own id. Example: an unchecked entry with quantity 3 sets quantity 3 and
        // existsInShoppingList to true.
        objects.forEach { product ->
            val productFromList = shoppingList.firstOrNull {
                (it.algoliaObjectId.isNotBlank() && it.algoliaObjectId == product.objectID)
                    || (it.algoliaObjectId.isBlank() && it.itemName == product.name)
            }

            product.existsInShoppingList = productFromList != null && !productFromList.checked

            if (productFromList != null) {
                if (productFromList.checked) {
                    product.presentInPurchasedSection = true
                } else {
                    product.quantity = productFromList.intQty
                    product.listOrder = productFromList.listOrder
                }
                product.id = productFromList.id
            } else {
                product.id = UUID.randomUUID().toString()
            }
        }
    }

    private fun addProduct(product: ProductInfo) {
        // A first unit is added after 1 ms; any other quantity sets the amount after actionDelay.
        // Pending writes for the item are not cancelled here.
        val item = toShoppingListItem(product)
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        val delay = if (item.intQty == 1) 1L else actionDelay
        quantityHandler.postDelayedWithToken({
            if (item.intQty == 1) shoppingListPresenter.addToList(item)
            else shoppingListPresenter.setItemAmount(item, item.qty, item.qtyUnit ?: "")
        }, item.notEmptyId, delay)
    }

    private fun updateQuantity(product: ProductInfo) {
        // Cancels the item's pending write first. Example: three taps within 200 ms produce one
        // setItemAmount call with the last quantity.
        val item = toShoppingListItem(product)
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        quantityHandler.removeCallbacksAndMessages(item.notEmptyId)
        quantityHandler.postDelayedWithToken({
            shoppingListPresenter.setItemAmount(item, item.qty, item.qtyUnit ?: "")
        }, item.notEmptyId, actionDelay)

    }

    private fun removeProduct(product: ProductInfo) {
        // Removes the item after actionDelay, then offers undo.
        closeKeyboard(binding.layoutSearchPart.etSearchField)
        val item = toShoppingListItem(product)
        quantityHandler.postDelayedWithToken({
            shoppingListPresenter.removeFromList(item.id)
            showRestoreItemSnackbar(item)
        }, item.notEmptyId, actionDelay)
    }

    private fun toShoppingListItem(productInfo: ProductInfo): CPShoppingListItem {
        // The category is the matched list category's id, or else the raw lvl0 category. A
        // listOrder of 0 or less puts the item after the current list: a list of 4 items gives
        // order 5.
        return CPShoppingListItem().apply {
            id = productInfo.id
            algoliaObjectId = productInfo.objectID
            itemName = productInfo.name
            qty = productInfo.quantity.toFloat()
            qtyUnit = productInfo.unitsOfMeasure
            categoryId = productInfo.findMatchedCategory(categories)?.id
                ?: productInfo.categories["lvl0"]
            listOrder =
                if (productInfo.listOrder > 0) productInfo.listOrder else shoppingList.size + 1
            price = productInfo.price
        }
    }

    private fun showRestoreItemSnackbar(removedItem: CPShoppingListItem) {
        // Undo adds back the same item object, id included. Failures while building the snackbar
        // are printed and go no further.
        try {
            val restoreMessageTranslatedText = if (BrandingUtil.isWeblateScreen) {
                getTranslationValue("S50_ItemDeletedSnackbarText")
            } else {
                getString(R.string.S50_ItemDeletedSnackbarText)
            }

            val snackbar = Snackbar.make(binding.fragmentOffersRoot, String.format(restoreMessageTranslatedText, removedItem.itemName), Snackbar.LENGTH_LONG)
            snackbar.customizeView(
                if (BrandingUtil.isWeblateScreen) {
                    getTranslationValue("S50_ItemDeletedSnackbarUndoTitle")
                } else {
                    getString(R.string.S50_ItemDeletedSnackbarUndoTitle)
                },
                cancelBtnListener = {
                    snackbar.dismiss()
                    shoppingListPresenter.addToList(removedItem)
                })
            snackbar.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Drops the disclaimer on every keyboard toggle and re-shows it while searching.
    private fun registerKeyboardListener() {
        // Bound to viewLifecycleOwner, so the listener ends with the view.
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(), viewLifecycleOwner
        ) {
            disclaimerSnackbar?.dismiss()
            disclaimerSnackbar = null
            if (isSearchActive) updateDisclaimerState()
        }
    }

    private fun updateDisclaimerState() {
        // Once accepted, the disclaimer never shows again. Only its dismiss button sets the
        // accepted flag; any other dismissal lets it return on the next keyboard change during
        // search.
        if (AppSettings.homePriceDisclaimerAccepted) {
            return
        }

        disclaimerSnackbar?.apply {
            if (isShown) this.dismiss()
        }

        val info =
            if (BrandingUtil.isWeblateScreen) {
                getTranslationValue("S52_Disclaimer")
            } else {
                getString(R.string.S52_Disclaimer)
            }
        disclaimerSnackbar = Snackbar.make(
            binding.fragmentOffersRoot, info, Snackbar.LENGTH_INDEFINITE
        )

        val dismiss =
            if (BrandingUtil.isWeblateScreen) getTranslationValue("S52_Disclaimer_Dismiss")
            else getString(R.string.S52_Disclaimer_Dismiss)

        disclaimerSnackbar?.customizeViewWithIconSupported(dismiss,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_info, null)) {
            AppSettings.homePriceDisclaimerAccepted = true
            disclaimerSnackbar?.dismiss()
            disclaimerSnackbar = null
        }

        disclaimerSnackbar?.show()
    }
}
