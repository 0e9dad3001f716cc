package dk.sg.cp.features.offers

import com.elrilix.sdk.api.models.PublicationV2
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsMyStore
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeItemComebackVouchersViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersClubViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersViewHolder
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.ui.AddOfferSheetFragment
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.support.v4.startActivity

/**
 * Home screen fragment that acts as the view for many presenters. Its item callbacks are routed
 * through one HomeListAdapter.
 */
class OffersListFragment :
        BaseFragment<FragmentOffersBinding>(),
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

    private lateinit var homeListAdapter: HomeListAdapter

    /**
     * lateinit, so it must be assigned before the adapter's itemClickListener runs. Calling it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var itemClickListener:(PublicationV2) -> Unit

    /**
     * Navigation hooks default to no-ops, so a click that arrives before the host assigns them
     * does nothing instead of crashing.
     */
    private var onShowAllOffers: () -> Unit = {}
    private var onShowAllCoupons: (CouponFilter?) -> Unit = {}
    private var onShowAllPunchCards: () -> Unit = {}
    private var onNoCardsButton: () -> Unit = {}
    private var onMyStoreSelected: (CPNewsMyStore) -> Unit = {}
    private var onShowLPR: (CPNewsMyStore) -> Unit = {}
    private var onSeeAllNewsFeed: () -> Unit = {}
    private var onNewsFeedSelected: (CPNewsFeed) -> Unit = {}
    private var onNewsVideoPlay: (CPNewsFeed) -> Unit = {}
    private var onSoftUpdate: (String) -> Unit = {}

    private var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = { _ -> }

    private var onSeeAllComebackVauchers: () -> Unit = {}
    private var onMostBoughtOffersList: () -> Unit = {}
    private var onSelectProductInfo: (ProductInfo) -> Unit = {}
    private var onAddProductToShopping: (ProductInfo) -> Unit = {}

    /**
     * Kept as a field so the sheet's own callbacks can dismiss it after it has been shown.
     */
    private var variantsSheet: AddOfferSheetFragment? = null


    // Wires the home list adapter's callbacks to this fragment's handlers.
    private fun initHomeItemClick(){

        // Finishes the current activity after opening login, so Back does not return to this home
        // screen.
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

        // The banner is removed before the update flow starts, so it is gone even if onSoftUpdate
        // navigates away.
        homeListAdapter.onSoftUpdateYesClick = {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE)
            onSoftUpdate(AppSettings.cpSettings.config.getSoftUpdateMinimumAppVersionAndroid())
        }
        // Saves the configured minimum version as the last answered one. The same prompt can then
        // be recognised as already declined.
        homeListAdapter.onSoftUpdateNoClick = {
            AppSettings.softUpdateLatestResponseVersion =
                AppSettings.cpSettings.config.getSoftUpdateMinimumAppVersionAndroid()
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_SOFT_UPDATE)
        }

        homeListAdapter.onGiftCardClick = {
            getUserGiftCard().clip(it)
        }
        homeListAdapter.onShowAllOffers = {
            onShowAllOffers()
        }
        homeListAdapter.onOfferSelected = { offer, i ->
            showOffer(offer, i)
        }
        homeListAdapter.onAddOfferSelected = { offer ->
            if (offer.variants?.count() ?: 0 > 0) {
                // With no host activity the sheet is not shown and nothing is added.
                activity?.supportFragmentManager?.let { manager ->
                    variantsSheet = AddOfferSheetFragment().apply {
                        // dismissAllowingStateLoss avoids an IllegalStateException when the
                        // callback fires after the state has been saved.
                        onCancel = { variantsSheet?.dismissAllowingStateLoss() }
                        onAddOffer = { newOffer ->
                            variantsSheet?.dismissAllowingStateLoss()
                            addOfferToShoppingList(newOffer, "home_screen > variantsPopup > membership_offers")
                        }
                        // The offer is attached before show(), so the sheet has its variants when
                        // it is created.
                        attachOffer(offer)
                    }
                    variantsSheet?.show(manager, null)
                }
            } else {
                // The string is the analytics path. It differs from the variant-popup path above,
                // so the two add flows are reported separately.
                addOfferToShoppingList(offer, "home_screen > offer > membership_offers")
            }
        }
        homeListAdapter.itemClickListener = { publication ->
            itemClickListener(publication)
        }
        homeListAdapter.onMostBoughtOffersList = {
            onMostBoughtOffersList()
        }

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

        // Card-gated actions follow one rule. If the branding does not require cards, or the user
        // has a card, the action runs. Otherwise the register-card prompt is shown.
        homeListAdapter.viewBtnSeeAllPunchCards = {
            if (BrandingUtil.isCheckCardsNOTRequired())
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

        homeListAdapter.onActivatePunchCard = { punchCard ->
            if (BrandingUtil.isCheckCardsNOTRequired())

                invokePunchCardsActivation(punchCard.activated, punchCard)
            else {
                if (AppSettings.hasCards) {
                    invokePunchCardsActivation(punchCard.activated, punchCard)
                } else {
                    showRegisterCard()
                }
            }
        }

        homeListAdapter.viewBtnSeeAllCoupons = { couponFilter ->
            if (BrandingUtil.isCheckCardsNOTRequired())

                onShowAllCoupons(couponFilter)
            else {
                if (AppSettings.hasCards) {
                    onShowAllCoupons(couponFilter)
                } else {
                    // This path and viewBtnScanCard pass isChangeNoCardText(). The club-coupon,
                    // punch-card and voucher paths use the default prompt.
                    showRegisterCard(BrandingUtil.isChangeNoCardText())
                }
            }

        }

        homeListAdapter.viewBtnScanCard = {
            showRegisterCard(BrandingUtil.isChangeNoCardText())

        }

        // The adapter position is looked up by item type. -1 means the section is not in the list,
        // and the click is then ignored.
        homeListAdapter.onActivateCoupon = { coupon ->
            val position = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)

            if (position != -1) {
                // findViewHolderForAdapterPosition returns null when that row is not laid out. The
                // non-null cast would then throw.
                val viewHolderForAdapterPosition: HomeItemPersonalizeOffersViewHolder =
                    binding.homeListView.findViewHolderForAdapterPosition(position) as HomeItemPersonalizeOffersViewHolder
                // The inner list is passed so the coupon button can update its own row. NON_CLUBS
                // marks the non-club coupon source.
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
            if (BrandingUtil.isCheckCardsNOTRequired())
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

        // Works the same way as coupon activation. The comeback-voucher row must be present and
        // bound.
        homeListAdapter.onActivateCombackVaucher = {
            val position = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
            if (position != -1) {
                val viewHolderForAdapterPosition: HomeItemComebackVouchersViewHolder =
                        binding.homeListView.findViewHolderForAdapterPosition(position) as HomeItemComebackVouchersViewHolder
                val viewComebackVauchersList = viewHolderForAdapterPosition.viewComebackVauchersList
                // The spinner is shown before the request. `id!!` throws if the voucher has no id.
                viewComebackVauchersList.updateLoadingStatus(
                        it.id!!,
                        LoadingStatus.SHOW
                )

                // Toggles the voucher. An activated one is deactivated, otherwise it is activated.
                if (it.activated) {
                    getComebackVauchersPreenter().deactivateVaucher(it)
                } else {
                    getComebackVauchersPreenter().activateVaucher(it)
                    // The clip event is logged only when activating. Every field is
                    // force-unwrapped, so a null articleNumber, pmrOfferId, promotionId or eventId
                    // throws. The marketing-consent flag is sent as a string.
                    EventLogger.logStellarEvent(
                            "OfferClipped",
                            mutableMapOf("OfferClipped" to it.articleNumber!!,
                                    "PMROfferId" to it.pmrOfferId!!,
                                    "Promotion" to it.promotionId!!,
                                    "EventId" to it.eventId!!,
                                    "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString())
                    )
                }
                // Runs for both directions. It reads `activated` straight after the presenter
                // call, so the value depends on whether that call has changed the object by then.
                EventLogger.sendActivationEvent(
                        it.activated,
                        it,
                        "home_screen > offer > personalized_offers"
                )
            }
        }
        // The gate depends on branding. When the voucher count is hidden, a German tenant skips
        // the card check. Otherwise the list opens only when clubs are shown and a card exists. If
        // clubs are not shown, nothing happens.
        homeListAdapter.viewBtnSeeAllVauchers = {

            if (BrandingUtil.isNOTShowComebackVauchersSize()) {
                if (BrandingUtil.isGermanTenant() || AppSettings.hasCards)
                    onSeeAllComebackVauchers()
                else
                    showRegisterCard()
            } else {
                // No else branch, so the button does nothing when clubs are not shown.
                if (BrandingUtil.isShowClubs()) {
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
}
