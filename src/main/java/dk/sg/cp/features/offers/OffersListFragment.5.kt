package dk.sg.cp.features.offers

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.gifts.model.Giftcard
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemBannerView
import dk.sg.cp.features.offers.home.HomeItemBannerViewHolder
import dk.sg.cp.features.offers.home.HomeItemComebackVouchersView
import dk.sg.cp.features.offers.home.HomeItemComebackVouchersViewHolder
import dk.sg.cp.features.offers.home.HomeItemLeafletView
import dk.sg.cp.features.offers.home.HomeItemLeafletViewHolder
import dk.sg.cp.features.offers.home.HomeItemMBOView
import dk.sg.cp.features.offers.home.HomeItemMBOViewHolder
import dk.sg.cp.features.offers.home.HomeItemMembershipOffersView
import dk.sg.cp.features.offers.home.HomeItemMembershipOffersViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersView
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersViewHolder
import dk.sg.cp.features.offers.home.HomeItemPunchCardsView
import dk.sg.cp.features.offers.home.HomeItemPunchCardsViewHolder
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.home.HomeMemberShipOffersData
import dk.sg.cp.features.offers.home.HomePunchCardData
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.sdk.SAGSDKWrapper
import java.util.Timer
import java.util.TimerTask

// Home screen list. Handles the timed logging of visible home items, the
// rate-us dialogs, and the updates that arrive for gift cards, membership
// offers and punch cards.
class OffersListFragment : BaseFragment<FragmentOffersBinding>(),
    OffersPresenterView, CouponsPresenterView, ShoppingListPresenterView,
    UserProfilePresenterView, GiftcardssPresenterView, PunchCardsPresenterView,
    GoldstampsPresenterView, BannerPresenterView, ClubsPresenterView,
    TimeCheckPresenterView, NewsFeedPresenterView, TranslationPresenterView,
    MembershipBarcodePresenterView, ComebackVauchersListPresenterView,
    CatalogView, SuggestionPresenterView, CategoriesPresenterView,
    LeafletsOrderPresenterView, RefundNotificationPresenterView {

    private val timers = mutableListOf<Timer>()
    private lateinit var homeListAdapter: HomeListAdapter
    private var isMembershipAPICalled = false

    /**
     * Walks every item between the first and last visible positions and (re)starts that type's
     * logging timer. Each home item type uses a fixed slot in timers, from 0 for membership offers
     * to 6 for leaflets.
     */
    private fun handleItemScroll(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // Both bounds are inclusive; with positions 2 and 4 the loop visits items 2, 3 and 4.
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
        // The timer is looked up by view type rather than by the scrolled index i, so it always
        // targets that type's current position in the adapter.
        val pos = homeListAdapter.getItemPosition(viewType)
        if (pos != RecyclerView.NO_POSITION) {
            // Only an item that is bound on screen gets a timer; the holder found here is the one
            // handed to the callback 500 ms later.
            val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
            if (viewHolder != null) {
                // A new scheduling for the same slot replaces the pending one, so the log event
                // fires only after the item has stayed visible for 500 ms without another scroll
                // restarting it.
                if (timers[index] != null) {
                    timers[index].cancel()
                    timers[index] = Timer()
                    timers[index].schedule(object : TimerTask() {
                        override fun run() {
                            // The TimerTask runs on the Timer's own background thread, not the
                            // main thread, so the callback executes off the UI thread.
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
            // When the type is no longer in the list, its pending log event is cancelled so it
            // does not fire for a removed item.
            cancelTimer(index)
        }
    }

    /**
     * Cancelling stops the Timer's thread and drops any pending task; purge then clears cancelled
     * tasks from its queue.
     */
    private fun cancelTimer(index: Int) {
        timers[index]?.cancel()
        timers[index]?.purge()
    }

    /**
     * Negative rating path: confirming opens the brand's feedback URL in a browser.
     */
    private fun rateUsNoClick() {
        activity?.let {
            with(it.supportFragmentManager) {
                val ratingsDialog = CommonYesNoDialog()
                // Weblate screens take texts from the runtime translation lookup; other builds use
                // the bundled string resources with the same keys.
                if (BrandingUtil.isWeblateScreen()) {
                    ratingsDialog.titleStr = getTranslationValue("S40_RateNegativeTitle")
                    ratingsDialog.confirmButtonStr = getTranslationValue("NativeDialogs_ActionButtonYes")
                    ratingsDialog.cancelButtonStr = getTranslationValue("S40_RateUsCancel")
                } else {
                    ratingsDialog.titleStr = getString(R.string.S40_RateNegativeTitle)
                    ratingsDialog.confirmButtonStr = getString(R.string.NativeDialogs_ActionButtonYes)
                    ratingsDialog.cancelButtonStr = getString(R.string.S40_RateUsCancel)
                }

                ratingsDialog.setOnConfirm {
                    closeRateUsLayout()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BrandingUtil.getFeedbackURL())))
                }
                ratingsDialog.setOnCancelled {
                    closeRateUsLayout()
                }
                // The dialog is shown through the activity's fragment manager, and neither path
                // shows it when the fragment is detached from an activity.
                ratingsDialog.show(this, null)
            }
        }
    }

    /**
     * Positive rating path: confirming opens the app's store listing through a market URI.
     */
    private fun rateUsYesClick() {
        activity?.let {
            with(it.supportFragmentManager) {
                val ratingsDialog = CommonYesNoDialog()
                if (BrandingUtil.isWeblateScreen()) {
                    ratingsDialog.titleStr = getTranslationValue("S40_RatePositiveTitle")
                    ratingsDialog.confirmButtonStr = getTranslationValue("NativeDialogs_ActionButtonYes")
                    ratingsDialog.cancelButtonStr = getTranslationValue("S40_RateUsCancel")
                } else {
                    ratingsDialog.titleStr = getString(R.string.S40_RatePositiveTitle)
                    ratingsDialog.confirmButtonStr = getString(R.string.NativeDialogs_ActionButtonYes)
                    ratingsDialog.cancelButtonStr = getString(R.string.S40_RateUsCancel)
                }
                ratingsDialog.setOnConfirm {
                    closeRateUsLayout()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dk.bilka.app.release")))
                }
                ratingsDialog.setOnCancelled {
                    closeRateUsLayout()
                }
                ratingsDialog.show(this, null)
            }
        }
    }

    /**
     * Both answers remove the rate-us row and count a launch in AppSettings, so the prompt is not
     * shown again straight away.
     */
    private fun closeRateUsLayout() {
        homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_RATE_US)
        AppSettings.incLaunchTime()
    }

    override fun onGiftcardUpdate(list: List<Giftcard>) {
        SAGSDKWrapper.updateGiftCardsInOffers(list)
        // Only a card with a positive balance is shown; a null balance counts as 0.0 and is
        // skipped. With balances [0.0, null, 25.0] the third card is used.
        val availableGiftcard = list.firstOrNull {
            (it.totalBalance ?: 0.0) > 0
        }
        // If no card qualifies, the gift card row is removed, so an empty list also removes it.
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
        // Clip and unclip updates only touch an existing gift card row; when none is present they
        // are dropped.
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_GIFT_CARD)
        if (pos != RecyclerView.NO_POSITION) {
            (homeListAdapter.homeItems[pos] as HomeItem).giftCard = giftCard
            homeListAdapter.notifyItemChanged(pos)
            // Only clipping reports the card to the SDK wrapper; unclipping updates the row alone.
            SAGSDKWrapper.addGiftCardToOffer(giftCard)
        }
    }

    override fun onGiftcardUnclipped(giftCard: Giftcard) {
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_GIFT_CARD)
        if (pos != RecyclerView.NO_POSITION) {
            (homeListAdapter.homeItems[pos] as HomeItem).giftCard = giftCard
            homeListAdapter.notifyItemChanged(pos)
        }
    }

    /**
     * Feed snapshots are applied only once per membership request; updates arriving while the flag
     * is false are ignored.
     */
    override fun onOffersFeedUpdate(snapshotToOffers: List<CPMembershipOffer>) {
        if(!isMembershipAPICalled){
            return
        }
        // The flag is reset before the list is changed, so a second snapshot for the same request
        // is skipped.
        isMembershipAPICalled = false
        // An empty feed removes the section instead of showing an empty row.
        if(snapshotToOffers.isEmpty())
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS)
        else {
            val homeItemData = HomeMemberShipOffersData(snapshotToOffers, false)
            val item = HomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS, membershipOffersData = homeItemData)
            homeListAdapter.addOrUpdateHomeItem(item)
        }

        // The list scrolls back to the top after each applied membership update, including a
        // removal.
        scrollToTop()
    }

    override fun onOffersFeedError(message: String) {
        // On error the section stays in the list, holding no offers and its error flag set to
        // true, so the row can show the failure state.
        val homeItemData = HomeMemberShipOffersData(emptyList(), true)
        val item = HomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS, membershipOffersData = homeItemData)
        homeListAdapter.addOrUpdateHomeItem(item)
    }

    override fun onPunchCardsFeedUpdate(snapshotToPunchCards: List<CPPunchCard>) {
        // Punch cards are shown only when branding allows them and the feed is not empty;
        // otherwise any existing row is removed.
        if(BrandingUtil.isShowPunchCards()
            && snapshotToPunchCards.isNotEmpty()){
            val homeItemData = HomePunchCardData(snapshotToPunchCards, false)
            val item = HomeItem(HomeItemType.VIEW_TYPE_PUNCH_CARDS, punchCardData = homeItemData)
            homeListAdapter.addOrUpdateHomeItem(item)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_PUNCH_CARDS)
        }
    }

}
