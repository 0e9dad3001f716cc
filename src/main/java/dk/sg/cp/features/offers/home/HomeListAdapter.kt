/*
 * Keeps the home screen's sections in a FlexibleAdapter, with the homeItems list matching the
 * adapter's rows one to one and in the same order. Each section is identified by its viewType.
 * addOrUpdateHomeItem inserts or replaces one section, removeHomeItem drops one, and setHomeItems
 * replaces them all. Each of these changes homeItems first and then changes the adapter at the
 * matching position. Display order comes from orderMap ranks, and getAdapterItem turns each
 * HomeItem into its row item.
 */
package dk.sg.cp.features.offers.home

import com.elrilix.sdk.api.models.PublicationV2

import dk.sg.cp.api.CPBanner
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsMyStore
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.gifts.model.Giftcard
import dk.sg.cp.features.offers.ui.OffersCarouselView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * Passing null starts the adapter with no items, so rows arrive only through the methods below.
 */
class HomeListAdapter : FlexibleAdapter<AbstractFlexibleItem<*>>(null) {

    /**
     * Each callback starts as a no-op lambda, so invoking one that was never assigned does
     * nothing.
     */
    var onGoToLoginClick: () -> Unit = {}
    var onGoToAddCardClick: () -> Unit = {}
    var onRateUsNoClick: () -> Unit = {}
    var onRateUsYesClick: () -> Unit = {}
    var onSoftUpdateNoClick: () -> Unit = {}
    var onSoftUpdateYesClick: () -> Unit = {}

    var onGiftCardClick: (Giftcard) -> Unit = {}

    var onShowAllOffers: () -> Unit = {}
    var onOfferSelected: (CPMembershipOffer, OffersCarouselView.SharedTransitionData) -> Unit = { _, _ -> }
    var onAddOfferSelected: (CPMembershipOffer) -> Unit = { _ -> }

    var viewBtnSeeAllVauchers: () -> Unit = {}
    var viewBtnScanCardVauchers: () -> Unit = {}

    var itemClickListener: (PublicationV2) -> Unit = {}

    var onMostBoughtOffersList: () -> Unit = {}
    var onSelectProductInfo: (ProductInfo) -> Unit = {}
    var onAddProductToShopping: (ProductInfo) -> Unit = {}
    /**
     * Positions in this list are used directly as adapter positions. Changing it anywhere other
     * than these methods would make later adapter inserts, updates and removals hit the wrong
     * rows.
     */
    val homeItems: ArrayList<HomeItem> = arrayListOf()

    var onGoldStampClick: () -> Unit = {}

    var onBannerClick: (CPBanner) -> Unit = {}

    var viewBtnSeeAllPunchCards: () -> Unit = {}
    var onPunchCardSelected: (CPPunchCard) -> Unit = { _ -> }
    var onActivatePunchCard: (CPPunchCard) -> Unit = {}

    var viewBtnSeeAllCoupons: (CouponFilter) -> Unit = {}
    var viewBtnScanCard: () -> Unit = {}
    var onCouponSelected: (CPCoupon, CouponFilter?) -> Unit = { _, _ -> }
    var onActivateCoupon: (CPCoupon) -> Unit = {}

    var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = { _ -> }
    var onActivateCombackVaucher: (CPComebackVaucher) -> Unit = {}

    var viewBtnSeeAllClubCoupons: (CouponFilter) -> Unit = {}
    var viewBtnClubCouponScanCard: () -> Unit = {}
    var onClubCouponSelected: (CPCoupon, CouponFilter?) -> Unit = { _, _ -> }
    var onClubActivateCoupon: (CPCoupon) -> Unit = {}

    var viewSeeAllNewsFeed: () -> Unit = {}
    var onMyStoreSelected: (CPNewsMyStore) -> Unit = {}
    var onSelectStorePicker: () -> Unit = {}
    var onShowLPR: (CPNewsMyStore) -> Unit = {}

    var onNewsFeedSelected: (CPNewsFeed) -> Unit = {}
    var onNewsVideoPlay: (CPNewsFeed) -> Unit = {}

    fun addOrUpdateHomeItem(newItem: HomeItem) {
        // Matching is by viewType only, so this method never stores two sections of the same type.
        val index = homeItems.indexOfFirst { it.viewType == newItem.viewType }
        if (index == -1) {
            // add the new item, if not in set
            homeItems.add(newItem)
            // Sorting by orderMap rank moves the appended item into its display slot. Types
            // missing from orderMap get Int.MAX_VALUE and fall to the end, and because sortBy is
            // stable, equal ranks keep their insertion order. For example, with A at rank 0 and C
            // at rank 2 present, adding B at rank 1 sorts the list to A, B, C.
            if (homeItems.size > 1) homeItems.sortBy { orderMap[it.viewType] ?: Int.MAX_VALUE };
            val i = homeItems.indexOfFirst { it.viewType == newItem.viewType}
            // The index is looked up again after sorting because the appended item may have moved.
            // In the A, B, C example, B goes into the adapter at position 1.
            addItem(i, getAdapterItem(newItem))
        }
        else if (homeItems[index] != newItem) {
            // update existing item
            homeItems[index] = newItem
            val i = homeItems.indexOfFirst { it.viewType == newItem.viewType}
            // The replacement keeps its position, so i equals index here. Items equal to the
            // stored one never reach this point, so an unchanged section is not rebound.
            updateItem(i, getAdapterItem(newItem), null)
        }
    }

    fun removeHomeItem(viewType: HomeItemType) {
        val index = homeItems.indexOfFirst { it.viewType == viewType }
        if (index != -1) {
            homeItems.removeAt(index)
            // The same index is valid for the adapter because both lists share the same order. A
            // viewType that is not present is ignored.
            removeItem(index)
        }
    }

    fun setHomeItems(items: List<HomeItem>) {
        // Unlike addOrUpdateHomeItem, this method keeps any duplicate viewTypes in items as given.
        homeItems.clear()
        homeItems.addAll(items)
        if (homeItems.size > 1) homeItems.sortBy { orderMap[it.viewType] ?: Int.MAX_VALUE };
        // Every adapter row is replaced with a fresh item built from the sorted list, with
        // animation turned on.
        updateDataSet(homeItems.map { getAdapterItem(it) }, true)
    }

    fun getHomeItems(): List<HomeItem> {
        // Returns a copy, so callers cannot change the stored list through it.
        return homeItems.toList()
    }

    fun getItemPosition(viewType: HomeItemType): Int {
        // Returns -1 when no section of that type is present.
        return homeItems.indexOfFirst { it.viewType == viewType }
    }

    private fun getAdapterItem(homeItem: HomeItem): AbstractFlexibleItem<*> {
        // The when has no else branch, so it must cover every HomeItemType. Adding a new constant
        // will not compile until it gets a row type here.
        return when (homeItem.viewType) {
            HomeItemType.VIEW_TYPE_SEASONAL_IMAGE -> HomeItemSeasonalImageView(homeItem)
            HomeItemType.VIEW_TYPE_NO_LOGIN -> HomeItemNoLoggedInView(homeItem)
            HomeItemType.VIEW_TYPE_NO_CARD -> HomeItemNoCardView(homeItem)
            HomeItemType.VIEW_TYPE_RATE_US -> HomeItemRateUsView(homeItem)
            HomeItemType.VIEW_TYPE_SOFT_UPDATE -> HomeItemSoftUpdateView(homeItem)
            HomeItemType.VIEW_TYPE_GIFT_CARD -> HomeItemGiftCardView(homeItem)
            HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS -> HomeItemMembershipOffersView(homeItem)
            HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS -> HomeItemComebackVouchersView(homeItem)
            HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS -> HomeItemPersonalizeOffersView(homeItem)
            HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS -> HomeItemPersonalizeOffersClubView(homeItem)
            HomeItemType.VIEW_TYPE_LEAFLET -> HomeItemLeafletView(homeItem)
            HomeItemType.VIEW_TYPE_MBO -> HomeItemMBOView(homeItem)
            HomeItemType.VIEW_TYPE_PUNCH_CARDS -> HomeItemPunchCardsView(homeItem)
            HomeItemType.VIEW_TYPE_GOLD_STAMP -> HomeItemGoldStampView(homeItem )
            HomeItemType.VIEW_TYPE_BANNERS -> HomeItemBannerView(homeItem)
            HomeItemType.VIEW_TYPE_NEWS_FEED -> HomeItemNewsFeedView(homeItem)
        }
    }

}
