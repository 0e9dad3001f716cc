package dk.sg.cp.features.offers

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.sdk.api.models.PublicationV2
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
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
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.gifts.GiftcardsPresenter
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.marketingconsent.MarketingConsentRepository
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenter
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.home.HomeMarginItemDecoration
import dk.sg.cp.features.offers.home.HomeViewModel
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenter
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionsPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenter
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.helpers.ZendeskUtil
import dk.sg.cp.helpers.tt2.TT2DataClass
import java.util.Timer
import moxy.presenter.InjectPresenter
import zendesk.android.Zendesk

class OffersListFragment : BaseFragment<FragmentOffersBinding>(
), OffersPresenterView, CouponsPresenterView, ShoppingListPresenterView,
    UserProfilePresenterView, GiftcardssPresenterView, PunchCardsPresenterView, GoldstampsPresenterView,
    BannerPresenterView, ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView,
    TranslationPresenterView, MembershipBarcodePresenterView, ComebackVauchersListPresenterView,
    CatalogView, SuggestionPresenterView, CategoriesPresenterView, LeafletsOrderPresenterView,
    RefundNotificationPresenterView {

    private lateinit var homeListAdapter: HomeListAdapter
    private var timers = mutableListOf<Timer>()

    @InjectPresenter
    lateinit var userProfilePresenter: UserProfilePresenter

    @InjectPresenter
    lateinit var userGiftCard: GiftcardsPresenter

    @InjectPresenter
    lateinit var bannersPresenter: BannersPresenter

    @InjectPresenter
    lateinit var clubsPresenter: ClubsPresenter

    @InjectPresenter
    lateinit var timeCheckPresenter: TimeCheckPresenter

    @InjectPresenter
    lateinit var newsFeedPresenter: NewsFeedPresenter

    @InjectPresenter
    lateinit var translationPresenter: TranslationPresenter

    @InjectPresenter
    lateinit var membershipPresenter: MembershipBarcodePresenter

    @InjectPresenter
    lateinit var suggestionsPresenter: SuggestionsPresenter

    @InjectPresenter
    lateinit var categoriesPresenter: CategoriesPresenter

    @InjectPresenter
    lateinit var leafletsOrderPresenter: LeafletsOrderPresenter

    @InjectPresenter
    lateinit var catalogPresenter: CatalogPresenter

    @InjectPresenter
    lateinit var comebackVauchersPreenter: ComebackVauchersListPresented

    @InjectPresenter
    lateinit var refundNotificationPresenter: RefundNotificationPresenter

    var itemClickListener: (PublicationV2) -> Unit = {}

    private val viewModel: HomeViewModel by lazy {
        ppViewModel()
    }

    private val marketingConsentRepository: MarketingConsentRepository by lazy {
        MarketingConsentRepository()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useLightStatusBarText()
        testNet()

        if(AppSettings.getLaunchCounter() > 1 && AppSettings.pushEnabledStatus == 0) {
            showNotificationPermissionDialog()
        }

        //Login user to Zendesk
        if (AppSettings.isLoggedIn && !AppSettings.isZendeskLoggedIn && AppSettings.isZendeskInitialized ) {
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
            val mapOfConversationData = ZendeskUtil.getZendeskConversationTags()
            Zendesk.instance.messaging.setConversationFields(mapOfConversationData)
        }

        // created timers object
        timers.clear()
        for (i in 0..6) {
            timers.add(Timer())
        }
        animationMOffersRequired = true
        animationPOffersClubsRequired = true
        animationPOffersRequired = true
        animationGiftRequired = true

        // configure home list RecyclerView
        homeListAdapter = HomeListAdapter()
        binding.homeListView.adapter = homeListAdapter

        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.homeListView.layoutManager = linearLayoutManager

        binding.homeListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleItemScroll(recyclerView)
            }
        })
        binding.homeListView.addItemDecoration(HomeMarginItemDecoration())

        initHomeItemClick()
        //configure news feed site id
        checkAndSapSiteIdForNewsFeedStore()
    }

    override fun onDestroyView() {
        viewModel.homeItems.clear()
        viewModel.homeItems.addAll(homeListAdapter.homeItems)
        super.onDestroyView()
    }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        return if (BrandingUtil.isShowClubs()) {
            ContextCompat.getColor(ctx, R.color.lprcolor)
        } else
            super.getDarkStatusBarBgColor(ctx)
    }

    private var bottomSheetDialog: CardExpireSheetFragment? = null

    override fun onResume() {
        super.onResume()
        bottomSheetDialog?.run {
            if(isVisible) dismissAllowingStateLoss()
        }
        configure()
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

        if (!AppSettings.isLoggedIn) {
            homeListAdapter.addOrUpdateHomeItem(
                HomeItem(HomeItemType.VIEW_TYPE_NO_LOGIN)
            )
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_GIFT_CARD)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_NO_LOGIN)
        }

        if (AppSettings.isLoggedIn) {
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
        checkSAGEnrolledAccessToken()

        if (TT2DataClass.getShouldReloadList())
        {
            TT2DataClass.setShouldReloadList(false)
            binding.layoutSearchPart.rvSearchMBOList.adapter!!.notifyDataSetChanged()
            binding.layoutSearchPart.rvSearchSuggestionsList.adapter!!.notifyDataSetChanged()
        }
    }

}
