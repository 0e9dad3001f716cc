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

/**
 * Implements one view interface per presenter injected below. Each presenter calls back into this
 * same instance, so all of the home screen's sections share the fields declared here.
 */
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

    companion object {
        /**
         * Kept in the companion object, so these flags live as long as the process rather than one
         * fragment instance. A recreated fragment sees the values left by the previous one.
         */
        private var animationMOffersRequired = true
        private var animationPOffersRequired = true
        private var animationGiftRequired = true
        private var animationPOffersClubsRequired = true

        /**
         * Short key names, kept as they stand; code that reads these keys must use the same
         * strings.
         */
        const val Q = "q"
        const val P = "p"

        /**
         * Names of failure cases for the membership and personalized offer requests. Anything that
         * matches on them depends on these exact spelled strings.
         */
        const val MembershipOffersFailed = "GetMembershipOffersFailed"
        const val PersonalizedOffersFailed = "GetPersonalizedOffersFailed"
        const val FOETEX_RECIPE_UNIVERSE = "fotexRecipeUniverse"
        const val FOETEX_DK = "foetexDk"
        const val FOETEX_UD_AF_HUSET = "foetexUdAfHuset"
        const val BILKA_MAD_UD_AF_HUSET = "bilkaMadUdAfHuset"
        const val NETTO_FEEDBACK = "nettoFeedback"
        /**
         * Banner keys are compared as exact strings, so changing a value here stops the matching
         * banner from being recognised.
         */
        const val BANNER_SAG_NAME = "scanandgo"
        const val BANNER_SAG_NAME_NETTO = "nettoScanAndGo"
        /**
         * REFUND_REJECTED_BILKA and BILKA_TO_GO hold the same string, so a lookup on that value
         * cannot tell the two apart.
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
         * Shortest query length, in characters, meant to count as a search; with 1, any non-empty
         * text qualifies.
         */
        const val MIN_SEARCH_STRING = 1

        const val WINE_CLUB_BANNER_NAME = "wineClub"
        const val BILLIES_CLUB_BANNER_NAME = "billiesClub"
        const val FFDS_CLUB_BANNER_NAME = "fotexForDeSma"

        const val ChaosMonkeyError = "ChaosMonkeyError"
    }

    /**
     * Per-instance state flags. They start false for every new fragment, unlike the process-wide
     * animation flags above.
     */
    private var isShowStoreNameMessage = false
    private var publicationList: List<PublicationV2>? = null
    private var isComebackVoucherCalled = false
    private var isMembershipAPICalled = false
    private var isRefundNotificationStatusAPICalled = false
    private var isStoreChanges = false
    private var isOpenConsentBanner = false

    private var bottomMembershipSheet: MembershipCodeBottomSheetDialogFragment? = null
    private var bottomSheetDialog: CardExpireSheetFragment? = null
    private var disclaimerSnackbar: Snackbar? = null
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

    private var homeListAdapter: HomeListAdapter? = null

    @InjectPresenter
    lateinit var goldstampsPresenter: GoldstampsPresenter

    @InjectPresenter
    lateinit var clubsPresenter: ClubsPresenter

    @InjectPresenter
    lateinit var bannersPresenter: BannersPresenter

    /**
     * Callbacks default to no-op lambdas, so invoking one before it is assigned does nothing
     * instead of throwing.
     */
    var onOfferSelected: (
        CPMembershipOffer,
        OffersCarouselView.SharedTransitionData?
    ) -> Unit = { _, _ -> }

    var onCouponSelected: (CPCoupon, CouponFilter?) -> Unit =
        { _, _ -> }

    var onCouponActivated: (CPCoupon?) -> Unit = {}

    private var onCouponDeactivated: (CPCoupon?) -> Unit = {}
    private var onFindStoreActivated: () -> Unit = {}
    private var onPunchCardSelected: (CPPunchCard) -> Unit = { _ -> }
    private var onGoldstampSelected: () -> Unit = {}
    private var onQuitOffersListFragment: () -> Unit = {}
    private var onShowAllOffers: () -> Unit = {}
    private var onShowAllCoupons: (CouponFilter?) -> Unit = { }
    private var onShowAllPunchCards: () -> Unit = {}
    private var onAddToShoppingList: (CPMembershipOffer, String) -> Unit =
        { _, _ -> }
    private var onMore: () -> Unit = {}
    private var onUpdateCards: () -> Unit = {}
    private var onNoCardsButton: () -> Unit = {}
    private var onShowReceipts: () -> Unit = {}
    private var onSagEntrance: () -> Unit = {}
    private var onPunchCardActivated: (CPPunchCard) -> Unit = {}
    private var onPunchCardDeactivated: (CPPunchCard) -> Unit = {}
    private var onProductLocation: (ProductInfo) -> Unit = {}

    private var onMyStoreSelected: (CPNewsMyStore) -> Unit = {}
    private var onShowLPR: (CPNewsMyStore) -> Unit = {}
    private var onSeeAllNewsFeed: () -> Unit = {}
    private var onNewsFeedSelected: (CPNewsFeed) -> Unit = {}
    private var onNewsVideoPlay: (CPNewsFeed) -> Unit = {}
    private var onSoftUpdate: (String) -> Unit = {}
    private var onTenant: (Boolean) -> Unit = {}
    private var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = { _ -> }
    private var onSeeAllComebackVauchers: () -> Unit = {}
    private var onUserDeltetedError: (ApiException) -> Unit = {}
    private var onMostBoughtOffersList: () -> Unit = {}
    private var onSelectProductInfo: (ProductInfo) -> Unit = {}
    private var onAddProductToShopping: (ProductInfo) -> Unit = {}
    private var onShowEmailVerification: () -> Unit = {}
    /**
     * Declared as a read-only List even though it starts as a mutableListOf; code holding only
     * this reference cannot add timers to it.
     */
    private var timers: List<Timer> = mutableListOf()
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
     * Consent fields start as empty strings and hold no consent until they are assigned.
     */
    private var consentBannerType: String = ""
    private var consentTitle: String = ""
    private var consentUrl: String = ""
    private val marketingConsentRepository: MarketingConsentRepository by inject()

    @InjectPresenter
    lateinit var leafletsOrderPresenter: LeafletsOrderPresenter

    var mboProducts = listOf<ProductInfo>()

    private var itemClickListener: (PublicationV2) -> Unit = {}

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: HomeViewModel by viewModels()

    private var categories = listOf<CPShoppingListCategory>()

    private var isSearchActive = false

    private var facets: List<FacetInfo> = listOf()

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread regardless of which
     * thread posts it.
     */
    private var suggestionHandler: Handler = Handler(Looper.getMainLooper())

    private var shoppingList = listOf<CPShoppingListItem>()

    /**
     * Delay of 200 milliseconds, kept as a Long because Handler delays are given in milliseconds.
     */
    private val actionDelay = 200L

    private var quantityHandler = ExtendedHandler()

    // Runs the search again whenever the search text changes
    private var textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Also called when the text becomes empty, so an empty query reaches performSearch
            // too.
            performSearch()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

}
