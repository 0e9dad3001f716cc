package dk.sg.cp.features.offers

import android.os.Handler
import android.os.Looper
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPBanner
import dk.sg.cp.api.CPGoldStampCard
import dk.sg.cp.api.CPGoldstamp
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.ui.CardExpireSheetFragment
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.email.EmailSettings
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeGoldStampData
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersClubViewHolder
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersViewHolder
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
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
import org.jetbrains.anko.internals.AnkoInternals

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView,
    CouponsPresenterView, ShoppingListPresenterView, UserProfilePresenterView,
    GiftcardssPresenterView, PunchCardsPresenterView, GoldstampsPresenterView,
    BannerPresenterView, ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView,
    TranslationPresenterView, MembershipBarcodePresenterView, ComebackVauchersListPresenterView,
    CatalogView, SuggestionPresenterView, CategoriesPresenterView,
    LeafletsOrderPresenterView, RefundNotificationPresenterView {

    private var bottomSheetDialog: CardExpireSheetFragment? = null
    private lateinit var homeListAdapter: HomeListAdapter
    private var onCouponDeactivated: (CPCoupon?) -> Unit = { }
    private var onUpdateCards: () -> Unit = {}
    private var onShowEmailVerification: () -> Unit = {}

    override fun onCouponsDeactivated(id: String, couponFilter: CouponFilter?) {
        if (id.isNotBlank()) {
            val pos = if (couponFilter == CouponFilter.CLUBS) {
                homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS)
            } else {
                homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
            }
            // getItemPosition returns -1 when the section is not in the list. In that case no
            // holder is touched, but the coupon is still removed from the shopping list.
            if (pos != -1) {
                // The cast below assumes the holder at this position is the clubs or offers view
                // holder. findViewHolderForAdapterPosition may also return null for a row that is
                // not laid out.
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
                    // The adapter's stored snapshot is marked deactivated as well as the view.
                    // Otherwise a rebind from the snapshot would show the coupon as active again.
                    val snapshot = (homeListAdapter.homeItems[pos] as HomeItem).clubCouponData?.snapshotToOffers
                    snapshot?.firstOrNull { it.id.equals(id) }?.activated = false
                } else {
                    val couponsHolder = holder as HomeItemPersonalizeOffersViewHolder
                    couponsHolder.viewCouponsList.updateLoadingStatus(
                        id,
                        LoadingStatus.HIDE
                    )
                    couponsHolder.viewCouponsList.updateStatus(id, false)
                    onCouponDeactivated(couponsHolder.viewCouponsList.currentOffer(id))
                    val snapshot = (homeListAdapter.homeItems[pos] as HomeItem).couponData?.snapshotToOffers
                    snapshot?.firstOrNull { it.id.equals(id) }?.activated = false
                }

            }
            shoppingListPresenter.removeFromListById(id)
        }
        // Coupon clicks are re-enabled even when the id is blank. This keeps the list from staying
        // locked after a deactivation response.
        AppSettings.couponClickable = true
    }

    override fun onLoad(result: CPUserProfileResult) {
        refreshCardSpecificVisibility()
        AppSettings.userGigyaID = result.gigyaId
        setEmarsysContactDetail()
        //Check for marketing consent if required
        if (BrandingUtil.isRequireMarketingConsentUpdate && App.isShouldCheckForMarketingConsent) {
            configureMarketingConsent(result.newsletter.consentVersion)
        }
        // The share email is read half a second after the profile loads. It is set only if the
        // user is still logged in and the token gives a non-empty email.
        Handler(Looper.getMainLooper()).postDelayed({
            if (AppSettings.isLoggedIn) {
                val email = JwtUtil.getUserEmail()
                if (email.isNotEmpty()) {
                    AppSettings.emailToShare = email
                    AppSettings.haveCardsToShare = AppSettings.hasCards
                }
            }
        }, 500)
        // The age verification flow skips the card expiry check, the add card redirect and email
        // verification. The profile id and contact details above are still stored.
        if ((activity as? MainActivity)?.isAgeVerificationFlow == true) {
            return
        }
        // The flag is cleared before the check, so the card expiry check runs at most once per
        // time it is set, even when no sheet is shown.
        if (App.shouldCheckCardExpiry) {
            App.shouldCheckCardExpiry = false
            // A "someCardsExpiring" or "someCardsExpired" status stored in settings takes priority
            // over the one in the result. It is then reset to "cardsPresentAndValid", so the
            // expiry sheet is shown only once for that stored status.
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
                    bottomSheetDialog?.setCardType(result.cardStatus)
                    bottomSheetDialog?.onUpdate = {
                        onUpdateCards()
                    }
                    bottomSheetDialog?.show(fm, null)
                }
            }
        }

        //Send users without cards to the add card screen
        if (!AppSettings.hasCards && App.hasToCheckForCards && BrandingUtil.isShowS33bOnHome) {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                AddCardActivity::class.java,
                arrayOf("FROM_FIRST_TIME" to false)
            )
            activity?.finish()
        }
        // A null requireEmailVerification or a missing user id ends the email verification flow
        // here without any change to stored flags.
        val needEmailVerification = result.requireEmailVerification ?: return
        val userGigyaId = AppSettings.userGigyaID ?: return
        if (!needEmailVerification) {
            EmailSettings.setEmailVerificationCompleted(userGigyaId)
            return
        }
        if (!AppSettings.isLoggedIn) {
            return
        }
        if (shouldPerformDailyCleanup()) {
            EmailSettings.cleanupOldEmailVerificationFlags()
        }
        // When no preference is stored for this user, one is created with the prompt marked as not
        // viewed. That makes the prompt show on the first load.
        var status = EmailSettings.getUserPreference(userGigyaId)
        if (status == null) {
            EmailSettings.setEmailVerifiedPromptViewed(userGigyaId, false)
            status = EmailSettings.getUserPreference(userGigyaId)
        }
        status?.let {
            if (!it.emailVerifiedPromptViewed) {
                onShowEmailVerification()
            } else {
                // After the prompt has been viewed once, it shows again only when the one-shot
                // settings flag asks for it. The flag is cleared first so it cannot repeat.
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
        val oneDayInMillis = 24 * 60 * 60 * 1000L // 1 day in milliseconds

        // With no recorded cleanup the answer is true. Otherwise cleanup is due only when more
        // than 86,400,000 ms have passed, so exactly one day is not enough.
        return lastCleanupTime == null || (currentTime - lastCleanupTime) > oneDayInMillis
    }

    override fun onBannerError(err: Throwable) = showError(err)

    /**
     * An empty list removes the banner section instead of showing an empty row.
     */
    override fun onBannersLoaded(data: List<CPBanner>) {
        if (data.isNotEmpty()) {
            val item = HomeItem(
                viewType = HomeItemType.VIEW_TYPE_BANNERS,
                bannersData = data
            )
            homeListAdapter.addOrUpdateHomeItem(item)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_BANNERS)
        }
        // The scroll waits one second so the banner item can be added and laid out first. The flag
        // is cleared even when no banner row exists.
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
        // A gold stamp without an image URL hides the section. A load error keeps the section in
        // place with isError set.
        if (!goldstamp.imageUrl.isNullOrBlank()) {
            val goldstampData = HomeGoldStampData(goldstamp = goldstamp, isError = false)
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
        val goldstampData = HomeGoldStampData(goldstamp = null, isError = true)
        val item = HomeItem(
            viewType = HomeItemType.VIEW_TYPE_GOLD_STAMP,
            goldStampData = goldstampData
        )
        homeListAdapter.addOrUpdateHomeItem(item)
        EventLogger.logError(err)
    }

    override fun onNewGoldstampAvailable(goldStamp: CPGoldStampCard?) {
        // The snackbar is delayed 2.5 seconds and shown only if the fragment is still visible by
        // then. This avoids a snackbar on a view that has left the screen.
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

    /**
     * All backend update dates are stored before the checks run, since each check compares against
     * these stored dates.
     */
    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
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

}
