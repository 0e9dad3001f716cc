package dk.sg.cp.features.offers

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.coupons.ui.CouponsDataClass
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeCouponData
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersClubViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersViewHolder
import dk.sg.cp.features.offers.home.HomeItemPunchCardsViewHolder
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.home.HomePunchCardData
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import java.net.UnknownHostException

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView,
    CouponsPresenterView, ShoppingListPresenterView, UserProfilePresenterView,
    GiftcardssPresenterView,
    PunchCardsPresenterView, GoldstampsPresenterView, BannerPresenterView,
    ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView, TranslationPresenterView,
    MembershipBarcodePresenterView, ComebackVauchersListPresenterView, CatalogView,
    SuggestionPresenterView, CategoriesPresenterView, LeafletsOrderPresenterView,
    RefundNotificationPresenterView{

    private var onCouponActivated: (CPCoupon?) -> Unit = {}

    private var onPunchCardActivated: (CPPunchCard) -> Unit = {}

    private var onPunchCardDeactivated: (CPPunchCard) -> Unit = {}

    private var onUserDeltetedError: (ApiException) -> Unit = {}

    private lateinit var homeListAdapter: HomeListAdapter

    override fun onCouponsFeedUpdate(snapshotToOffers: List<CPCoupon>, couponFilter: CouponFilter) {

        // Club and non-club coupons live in separate home rows, so each filter adds, updates or
        // removes only its own row.
        if(couponFilter == CouponFilter.CLUBS){
            if (snapshotToOffers.isNullOrEmpty()) {
                homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS)
            } else {
                val couponData = HomeCouponData(snapshotToOffers, couponFilter)

                val homeItem =
                    HomeItem(
                        homeItemType = HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS,
                        clubCouponData = couponData
                    )
                homeListAdapter.addOrUpdateHomeItem(homeItem)
            }
            // The club snapshot is stored even when empty, so CouponsDataClass reflects a cleared
            // club list; the non-club branch below stores only non-empty lists.
            CouponsDataClass.setClubsCouponsObjects(snapshotToOffers)
        }else{
            if (snapshotToOffers.isNullOrEmpty()) {
                homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
            } else {
                val couponData = HomeCouponData(snapshotToOffers, couponFilter)

                val homeItem =
                    HomeItem(homeItemType = HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS, couponData = couponData)
                homeListAdapter.addOrUpdateHomeItem(homeItem)
                // Unlike the club branch, an empty feed leaves the previously stored non-club
                // coupons in CouponsDataClass.
                CouponsDataClass.setCouponsObjects(snapshotToOffers)
            }

        }

    }

    override fun onCouponsFeedError(err: Throwable) {
        // The user-deleted path needs both the exact message text and an ApiException; any other
        // failure falls through to the loading placeholder below.
        if(err.message == "UserDeletedError" && err is ApiException) {
            onUserDeltetedError.invoke(err)
        }else{
            // Re-enables coupon taps that stay blocked while a request is in flight, since the
            // error means no activation callback will arrive.
            AppSettings.couponClickable = true
            // A coupon row in loading state replaces the personalized offers row, so the list
            // keeps a placeholder instead of dropping the item.
            val couponData = HomeCouponData(viewLoading = true)

            val homeItem =
                HomeItem(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS, couponData = couponData)
            homeListAdapter.addOrUpdateHomeItem(homeItem)
        }
    }

    override fun onCouponsUpdateError(id: String, err: Throwable, couponFilter: CouponFilter?) {

        // A null filter is treated as non-club, as is every filter other than CLUBS.
        if(couponFilter != CouponFilter.CLUBS){
            val itemPos: Int = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
            if(itemPos != -1) {
                // The non-null assertion assumes the row at itemPos is currently bound; a row
                // scrolled off screen has no view holder and this throws.
                var viewHolder: RecyclerView.ViewHolder = binding.homeListView.findViewHolderForAdapterPosition(itemPos)!!
                val vh: HomeItemPersonalizeOffersViewHolder = viewHolder as HomeItemPersonalizeOffersViewHolder

                // Only the spinner on the failed coupon is hidden; its activated state is left
                // unchanged.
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
        // The error is shown even when neither coupon row is present.
        showError(err)
    }

    override fun onCouponActivated(id: String, couponFilter: CouponFilter?) {
        // Any exception, such as a missing view holder or a wrong cast, is swallowed so the
        // finally block still runs.
        try {
            // A blank id has no coupon to update, so only tap handling is restored.
            if (id.isNullOrBlank()) {
                AppSettings.couponClickable = true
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
                    vh.viewCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
                    vh.viewCouponsList.updateStatus(id, true)

                    val activeCoupon = vh.viewCouponsList.currentOffer(id)

                    onCouponActivated.invoke(activeCoupon)

                    // The adapter's data is marked activated as well as the view, so a later
                    // rebind of this row keeps the coupon active.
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
        // Runs on every exit, including the early return for a blank id and any exception
        // swallowed above, so coupon taps are always re-enabled.
        AppSettings.couponClickable = true
        }
    }


    override fun onPunchCardsFeedError(err: Throwable) {
        // With punch cards enabled, a failed feed yields a punch card row built from an empty list
        // with true as its second argument rather than removing the row.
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

        // A host lookup failure is treated as no connectivity and shown to the user; other errors
        // are only logged.
        if(err is UnknownHostException) showNetDialog() else EventLogger.logError(err)


    }

    override fun onPunchCardUpdateError(id: String, err: Throwable) {

        val itemPos: Int = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        if (itemPos != -1) {
            var viewHolder = binding.homeListView.findViewHolderForAdapterPosition(
                itemPos
            )!!
            val vh: HomeItemPunchCardsViewHolder = viewHolder as HomeItemPunchCardsViewHolder
            // Punch card taps are re-enabled only when the punch card row exists; if it is absent
            // the flag is left as it was.
            AppSettings.punchCardsClickable = true
            if (!id.isNullOrBlank()) {
                vh.viewPunchCardList.updateViewState(id)
                showError(err)
            }
        }
    }

    override fun onPunchCardActivated(punchCard: CPPunchCard) {
        val itemPos: Int =
            homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        if (itemPos != -1) {
            val viewHolder:RecyclerView.ViewHolder =
                binding.homeListView.findViewHolderForAdapterPosition(
                    itemPos
                )!!
            val vh: HomeItemPunchCardsViewHolder =
                viewHolder as HomeItemPunchCardsViewHolder
            AppSettings.punchCardsClickable = true
            // A null or blank card id skips the view and data updates, but the activation callback
            // below still fires.
            punchCard.id?.let { cardId ->
                if (!cardId.isNullOrBlank()) {
                    vh.viewPunchCardList.updateStatus(cardId, true)

                    val punchCardPosData =
                        homeListAdapter.homeItems[itemPos]
                    val coupons = punchCardPosData.punchCardData?.snapshotToPunchCards
                    // Keeps the adapter's punch card snapshot in step with the view, so rebinding
                    // does not revert the state.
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
            AppSettings.punchCardsClickable = true
            punchCard.id?.let { cardId ->
                if (!cardId.isNullOrBlank()) {
                    vh.viewPunchCardList.updateStatus(cardId, false)

                    val punchCardPosData =
                        homeListAdapter.homeItems[itemPos]
                    val coupons = punchCardPosData.punchCardData?.snapshotToPunchCards
                    // Mirrors the activation path with false, so the adapter snapshot matches the
                    // deactivated view.
                    coupons?.find { it.id.equals(cardId) }?.activated = false
                }
            }
            onPunchCardDeactivated.invoke(punchCard)
        }
    }

    override fun onNewPunchCardAvailable() {
        // Captured so the delayed callback can check this fragment's visibility when it runs.
        val fragment = this
        binding.fragmentOffersRoot.postDelayed({
            // The check runs after the 1000 ms delay, so no snackbar appears if the fragment was
            // hidden meanwhile.
            if (fragment.isVisible) {

                val frText: String
                // Branded builds resolve the text through the translation lookup by key; others
                // use the bundled string resource with the same name.
                if (BrandingUtil.isWeblateScreen) {
                    val key = "S130_New_Punch_card_available"

                    frText = key.getTranslationValue()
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

}
