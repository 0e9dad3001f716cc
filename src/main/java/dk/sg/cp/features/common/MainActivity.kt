package dk.sg.cp.features.common

import android.os.Handler
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.features.cards.CardsListPresenter
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenter
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.catalogs.ui.AddLeafletSheetFragment
import dk.sg.cp.features.mbo.MBOPresenter
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenter
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.UserProfilePresenter
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.search.SearchFiltersPresenter
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import dk.sg.cp.features.stores.StoresListPresenter
import dk.sg.cp.features.stores.StoresPresenterView
import moxy.presenter.InjectPresenter
import org.koin.android.ext.android.inject

open class MainActivity : BaseActivity<ActivityOffersBinding>(ActivityOffersBinding::inflate), ShoppingListPresenterView,
    MorePresenterView, CardsListPresenterView, UserProfilePresenterView, NewsFeedPresenterView, StoresPresenterView,
    LeafletItemsPresenterView, SuggestionPresenterView, SearchFiltersPresenterView, MBOPresenterView {

    companion object {
        /**
         * Shared by every instance because it sits in the companion object, so code that
         * synchronizes on it is serialized across all MainActivity instances in the process.
         */
        private val initializationLock = Any()
        const val TYPE_WEBVIEW = "webView"
        const val TYPE_IN_BROWSER = "inBrowser"
        const val TYPE_IN_APP_FEATURE = "inAppFeature"
        const val TYPE_IN_APP_LEAFLET = "leaflet"
        const val TYPE_IN_APP_RECEIPTS = "receipts"
        const val TYPE_IN_APP_SHOPPING_LIST = "shoppingList"
        const val TYPE_IN_APP_HOME_SCREEN = "homeScreen"
        const val TYPE_IN_APP_PRICE_SCANNER = "priceScanner"
        const val STACK_GOLDSTAMP_BOOKLET = "PUNCH_CARD_LIST"
        const val STACK_COUPONS_LIST = "COUPONS_LIST"
        const val STACK_OFFERS_LIST = "LIST"
        const val STACK_COUPON_DETAILS = "COUPON_DETAILS"
        /**
         * Three stack keys share the value "PUNCH_CARD_LIST": this one, STACK_PUNCH_CARD_LIST and
         * STACK_GOLDSTAMP_BOOKLET. A lookup by any of them matches an entry pushed under the
         * others, so changing one value splits them apart.
         */
        const val STACK_PUNCH_CARD_DETAILS = "PUNCH_CARD_LIST"
        const val STACK_PUNCH_CARD_LIST = "PUNCH_CARD_LIST"
        const val STACK_COMEBACK_VAUCHERS_LIST = "STACK_COMEBACK_VAUCHERS_LIST"
        const val STACK_COMEBACK_VAUCHERS_DETAILS = "STACK_COMEBACK_VAUCHERS_DETAILS"
        const val STACK_RECEIPT_DETAILS = "STACK_RECEIPT_DETAILS"
        const val STACK_NEWS_FEED = "STACK_NEWS_FEED"
        const val STACK_CATALOG_PAGES = "CATALOG_PAGES"
        const val STACK_CATALOG_PAGE = "CATALOG_PAGE"
        /**
         * Stack keys are matched by exact string, so this value must stay as written or entries
         * already pushed under it will no longer be found.
         */
        const val STACK_PRICE_SCANNER = "PRICE_SCANNE"
        const val STACK_SHARE_LIST = "SHARE_LIST"
        const val STACK_SHOPPING_LIST = "SHLIST"
        const val STACK_AGE_VARIFICATION ="STACK_AGE_VARIFICATION"
        const val STACK_SEARCH_ITEM = "STACK_SEARCH_ITEM"
        const val STACK_LPR = "STACK_LPR"
        const val STACK_MBO = "STACK_MBO"

        const val SCANNER = "SCANNER"
        const val RECEIPTS = "RECEIPTS"
        const val RECEIPTS_RECEIPTS = "RECEIPTS_RECEIPTS"
        const val RECEIPTS_REFUND = "RECEIPTS_REFUND"
        const val RECEIPTS_NO_RECEIPTS = "RECEIPTS_NO_RECEIPTS"
        const val BILKA_TO_GO = "BilkaToGo"
        const val STORE = "store"

        /**
         * Request codes tell results apart, so each one used for results must differ from the
         * rest: 101, 1001, 1010 and 10001.
         */
        const val SCAN_CARD_REQ_CODE = 101
        const val SAG_ENTRANCR_REQ_CODE = 1001

        const val AUTOMATIC ="automatic"
        const val MY_REQUEST_CODE = 10001
        const val REQUEST_APP_SETTINGS = 1010
    }
    var isAgeVerificationFlow = false
    protected var lastNavbarVisibilityStatus = true
    val backendApi: CBPackendApi by inject()
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted callbacks run on that thread.
     */
    private val leafletNotificationHandler = Handler()
    protected val stack: MutableList<Int> = mutableListOf()

    private var shoppingListCounterView: ViewGroup? = null
    private var lock = false
    private var sheet = AddLeafletSheetFragment()

    internal var openFeedbackURL: Boolean = false
    private var closeAppSnackbar: Snackbar? = null
    private var isLeadToSAG = false
    private var checkPriceScreenWithSagInProgress = false
    private var isLoginHintModeEnabled = false
    /**
     * Registered while the activity is being constructed, since registerForActivityResult must be
     * called before the activity reaches STARTED; registering it later in the lifecycle throws.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        // 1 = granted, 2 = denied
        if (isGranted) {
            // The stored code records the user's answer to the notification permission prompt, so
            // keep 1 and 2 in step with whatever reads AppSettings.pushEnabledStatus.
            AppSettings.pushEnabledStatus = 1
        } else {
            AppSettings.pushEnabledStatus = 2
        }
    }

    /**
     * Moxy creates and binds these presenters itself, and the activity implements each matching
     * view interface. Reading one before that binding is done throws
     * UninitializedPropertyAccessException.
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
     * -1 stands for "nothing selected yet", so the first selection always counts as a change from
     * the previous one.
     */
    private var previousItemSelectedItem = -1

    /**
     * Both lists start empty rather than null, so readers can iterate over them before any data
     * arrives.
     */
    var facets: List<FacetInfo> = emptyList()
    var mboProducts: List<ProductInfo> = emptyList()

    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfoTask: Task<AppUpdateInfo?>? = null
    override var shouldCheckForToggle: Boolean = true
}
