package dk.sg.cp.features.offers

import android.annotation.SuppressLint
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.CurrentUserDataClass
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.coupons.ui.widgets.CouponsCarouselView
import dk.sg.cp.features.email.EmailSettings
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipCodeBottomSheetDialogFragment
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.punchcards.PunchCardsPresenter
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import java.net.UnknownHostException
import javax.inject.Inject
import org.jetbrains.anko.sdk27.coroutines.onClick

class OffersListFragment : BaseFragment<FragmentOffersBinding>(),
        OffersPresenterView, CouponsPresenterView, ShoppingListPresenterView,
        UserProfilePresenterView, GiftcardssPresenterView, PunchCardsPresenterView,GoldstampsPresenterView,
        BannerPresenterView, ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView,
        TranslationPresenterView, MembershipBarcodePresenterView, ComebackVauchersListPresenterView,
        CatalogView, SuggestionPresenterView, CategoriesPresenterView, LeafletsOrderPresenterView,
        RefundNotificationPresenterView {

    companion object {
        const val KEY_BARCODE = "code"
        const val KEY_SHOW_MEMBERSHIP_NUMBER = "isPaperLess"
    }

    @Inject
    lateinit var offersPresenter: OffersListPresenter

    @Inject
    lateinit var couponsPresenter: CouponsListPresenter

    @Inject
    lateinit var punchCardsPresenter : PunchCardsPresenter

    @Inject
    lateinit var goldstampsPresenter : GoldstampsPresenter

    @Inject
    lateinit var shoppingListPresenter: ShoppingListPresenter

    @Inject
    lateinit var userProfilePresenter: UserProfilePresenter

    @Inject
    lateinit var userGiftCard: GiftcardsPresenter

    @Inject
    lateinit var bannersPresenter: BannersPresenter

    @Inject
    lateinit var clubsPresenter: ClubsPresenter

    @Inject
    lateinit var timeCheckPresenter: TimeCheckPresenter

    @Inject
    lateinit var translationPresenter: TranslationPresenter

    @Inject
    lateinit var comebackVauchersPreenter: ComebackVauchersListPresented

    @Inject
    lateinit var catalogPresenter: CatalogPresenter

    @Inject
    lateinit var membershipPresenter: MembershipBarcodePresenter

    private var isMembershipAPICalled = false

    private var bottomMembershipSheet: MembershipCodeBottomSheetDialogFragment? = null


    private lateinit var homeListAdapter: HomeListAdapter
    private var isComebackVoucherCalled = false

    var onAddToShoppingList : (item: CPMembershipOffer, listName: String) -> Unit = { _, _ -> }
    var onTenant: (isTenant: Boolean) -> Unit = {}

    var onMore : () -> Unit = {}


    /**
     * Compares dotted version strings part by part as integers, e.g. "5.10.2" vs "5.9" gives 1
     * because 10 > 9. Missing parts count as 0, so "5.10" equals "5.10.0". A part that is not a
     * whole number makes toInt throw NumberFormatException.
     */
    private fun compareVersions(version1: String, version2: String): Int {
        val vals1 = version1.split(".")
        val vals2 = version2.split(".")
        var i = 0

        // Walks up to the longer list's length so the shorter version is padded with zeros rather
        // than ending the compare early.
        while (i < vals1.size.coerceAtLeast(vals2.size)) {
            val v1 = if (i < vals1.size) vals1[i].toInt() else 0
            val v2 = if (i < vals2.size) vals2[i].toInt() else 0
            val diff = v1.compareTo(v2)
            when {
                // Returns the first non-zero difference, so the leftmost differing part decides
                // the order.
                diff != 0 -> return diff
            }
            i++
        }

        // All parts equal, padding included.
        return 0
    }

    @SuppressLint("SetTextI18n")
    private fun configure() {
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

        if (AppSettings.cpSettings.showMembershipOffers()) {
            // Flag is set before subscribing, so it records that the offers feed was requested in
            // this configure pass.
            isMembershipAPICalled = true
            offersPresenter.subscribeToOffersFeed()
        }

        // Runs whether or not the feed was subscribed, so the section is hidden when membership
        // offers are off.
        updateMembershipOffersVisibility(visible = AppSettings.cpSettings.showMembershipOffers())

        if (BrandingUtil.isShowPunchCards) {
            punchCardsPresenter.subscribeToPunchCardsFeed(forceUpdate = true)
        }

        if (BrandingUtil.isShowGoldstamps) {
            goldstampsPresenter.subscribeToGoldstampFeed(true)
        }

        timeCheckPresenter.subscribeToCheckTimeStamps()

        bannersPresenter.loadBanners()

        if (AppSettings.isLoggedIn) {
            // The flag is cleared right away so only the first configure after login or
            // registration takes the user from CurrentUserDataClass. Later passes fall through to
            // the cached or reloaded profile.
            if (AppSettings.isCurrentUserFromLoginOrRegistration) {
                AppSettings.isCurrentUserFromLoginOrRegistration = false
                onLoad(CurrentUserDataClass.getCurrentUser())
            } else {
                // An empty string stands in for a missing ID here, so the verified lookup still
                // runs when no ID is stored.
                if (BrandingUtil.isAnimationSupported && !EmailSettings.getEmailVerifiedCompleted(AppSettings.getUserGigyaID()?: "")){
                    userProfilePresenter.loadProfile()
                }else if (!AppSettings.currentUser.isNew && !AppSettings.currentUser.gigyaId.isNullOrBlank()) {
                    onLoad(AppSettings.currentUser)
                } else {
                    userProfilePresenter.loadProfile()
                }
            }
            clubsPresenter.loadClubsInfo()
            couponsPresenter.subscribeToCouponsFeed(true)
            userGiftCard.subscribeToGiftcardsFeed()
        }
        // The rate-us card shows only on exactly the third launch or when requested. The request
        // flag is cleared so the card is not forced again on the next configure.
        if (AppSettings.getLaunchTimes() == 3L || AppSettings.getRateUsRequested()) {
            AppSettings.setRateUsRequested(false)
            homeListAdapter.addOrUpdateHomeItem(HomeItem(HomeItemType.VIEW_TYPE_RATE_US))
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_RATE_US)
        }


        val remoteVersion = AppSettings.cpSettings.getConfig().softUpdateMinimumAppVersionAndroid
        // When no soft-update response version is stored, this fixed version is the baseline for
        // the compare.
        val latestVerison = AppSettings.getSoftUpdateLatestResponseVersion() ?: "5.10.2.873"
        // The soft-update card needs the remote flag and a remote minimum strictly newer than the
        // baseline. A result of 1 means greater, so equal versions remove the card.
        if (AppSettings.cpSettings.getConfig().softUpdateAndroid && compareVersions(remoteVersion, latestVerison) == 1) {
            homeListAdapter.addOrUpdateHomeItem(HomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE))
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE)
        }

        // Both calls report to the same callback, so whatever receives onTenant sees the overlay
        // value last.
        onTenant(BrandingUtil.isFromGermanLogin)
        onTenant(BrandingUtil.showGermanOverlay())

        if (AppSettings.cpSettings.showMembershipNumber() && AppSettings.isLoggedIn) {
            binding.nettoDEMembershipCodeButton.visibility = View.VISIBLE
            binding.nettoDEMembershipCodeButton.setOnClickListener {
                createMembershipCodeDialog()
            }
        } else {
            binding.nettoDEMembershipCodeButton.visibility = View.GONE
            // An empty listener replaces any earlier one, so a hidden button left from a previous
            // configure pass opens no dialog.
            binding.nettoDEMembershipCodeButton.setOnClickListener {  }
        }

        binding.nettoMemershipTitle.setSimpleTranslation("S40o_CardTitle")
        if (AppSettings.isLoggedIn) {
            membershipPresenter.barcode()
        }
        // Set before subscribing, like isMembershipAPICalled, to record that the comeback voucher
        // feed was requested.
        isComebackVoucherCalled = true
        comebackVauchersPreenter.subscribeToComebackVauchersFeed(true)
        catalogPresenter.loadPublications()
        checkNewGermanAppFirstTimeStart()
        binding.layoutSearchPart.rvSearchSuggestionsList.changeItemListName("home_screen > search_results > search_result")
        loadMBOList()
    }
    override fun getName() = "home_screen > leaflet > leaflet"

    private fun invokePunchCardsActivation(activation: Boolean, item: CPPunchCard) {
        // The flag is the card's current state: true deactivates it, false activates it. Only
        // activation logs the OfferClipped event, with missing IDs sent as empty strings.
        if (activation) {
            punchCardsPresenter.deactivatePunchCard(item)
        } else {
            punchCardsPresenter.activatePunchCard(item)
            val itemId = item.articleNumber ?: ""
            val ggpoOfferId = item.pmrOfferId ?: ""
            val promotion = item.promotionId ?: ""
            val eventId = item.eventId ?: ""
            val marketingCookieConsent = AppSettings.getShouldSendMarketingEvents().toString()
            EventLogger.logStellarEvent("OfferClipped",
                mutableMapOf("ItemId" to itemId,
                    "PMROfferId" to ggpoOfferId,
                    "Promotion" to promotion,
                    "EventId" to eventId,
                    "MarketingCookiesConsent" to marketingCookieConsent)
            )
        }
        // Runs after the presenter call in both branches, with item.activated read at that point.
        EventLogger.sendActivationEvent(item.activated, item, "home_screen > offer > punch_cards")
    }

    private fun createMembershipCodeDialog() {
        // Without an attached activity there is no fragment manager to show the sheet, so nothing
        // happens.
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        bottomMembershipSheet = MembershipCodeBottomSheetDialogFragment()
        bottomMembershipSheet?.setOnCancel {
            bottomMembershipSheet?.dismissAllowingStateLoss()
        }
        bottomMembershipSheet?.setOnShowError {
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
        if (BrandingUtil.isNewGermanApp) {
            AppSettings.setNewNettoGermanApp(false)
        }
    }

    private fun addOfferToShoppingList(item: CPMembershipOffer, listName: String) {
        onAddToShoppingList(item, listName)
    }


    /**
     * Synchronized together with the SHOW check, so a second tap on a coupon that is already
     * loading returns at once. This stops duplicate activate or deactivate calls.
     */
    @Synchronized
    private fun clickCouponButton(cpCoupon: CPCoupon, offersCarouselView: CouponsCarouselView, couponFilter: CouponFilter) {
        if (cpCoupon.status == LoadingStatus.SHOW) return
        cpCoupon.status = LoadingStatus.SHOW
        // A coupon without an ID is passed on with an empty key for the loading update.
        offersCarouselView.updateLoadingStatus(cpCoupon.id ?: "", LoadingStatus.SHOW )
        // Like punch cards, activated means the tap deactivates. Only activation logs OfferClipped
        // and the add event.
        if (cpCoupon.activated) {
            couponsPresenter.deactivateOffer(cpCoupon, couponFilter)
        } else {
            couponsPresenter.activateOffer(cpCoupon, couponFilter)
            // The article number and the PMR, promotion and event IDs must all be non-null on
            // activation, or the !! calls throw NullPointerException after activateOffer has been
            // called.
            val itemId = cpCoupon.articleNumber!!
                EventLogger.logStellarEvent("OfferClipped",
                            mutableMapOf("ItemId" to itemId,
                                "PMROfferId" to cpCoupon.pmrOfferId!!,
                                "Promotion" to cpCoupon.promotionId!!,
                                "EventId" to cpCoupon.eventId!!,
                            "MarketingCookiesConsent" to AppSettings.getShouldSendMarketingEvents().toString()))
            EventLogger.sendAddEvent(cpCoupon, "home_screen > offer > personalized_offers")

        }
        // Reads cpCoupon.activated after the presenter call in both branches.
        EventLogger.sendActivationEvent(cpCoupon.activated, cpCoupon, "home_screen > offer > personalized_offers")
    }

    fun scrollToTop() {
        binding.homeListView.smoothScrollToPosition(0)
    }
}
