package dk.sg.cp.features.offers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPBanner
import dk.sg.cp.api.CPMetaContent
import dk.sg.cp.api.CPNewsResponse
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.marketingconsent.MarketingConsentDataClass
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.home.HomeNewsFeedData
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val SHOW_STORE_MESSAGE_DELAY = 1000L

class OffersListFragment : BaseFragment<FragmentOffersBinding>(),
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
    private var isShowStoreNameMessage = false


    private var isStoreChanges: Boolean = false
    private var onSagEntrance: () -> Unit = {}

    // MBO products and shopping list categories
    private var mboProducts: List<ProductInfo>? = null
    private var categories: List<CPShoppingListCategory>? = null

    override fun onNewsFeedResponse(newsResponse: CPNewsResponse) {
        AppSettings.localNewsFeedUpdateDate = newsResponse.newsfeedLatestUpdate
        // An empty feed is removed entirely rather than shown as an empty card.
        if (newsResponse.storesList.isEmpty() && newsResponse.news.isEmpty()) {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_NEWS_FEED)
        } else {
            val newsFeedData = HomeNewsFeedData(newsFeedData = newsResponse, hasError = false)
            val homeItem = HomeItem(
                type = HomeItemType.VIEW_TYPE_NEWS_FEED,
                data = newsFeedData
            )
            homeListAdapter.addOrUpdateHomeItem(homeItem)
            // The store-change message fires once per store pick: the flag is cleared before the
            // lookup, so a later feed response without a "storePicker" entry still won't show it.
            if (newsResponse.storesList.isNotEmpty() && isShowStoreNameMessage) {
                isShowStoreNameMessage = false
                val storeNameInfo = newsResponse.storesList.find { it.type == "storePicker" }
                storeNameInfo?.let {
                    (activity as? MainActivity)?.showStoreChangeMessage(it.storeName)
                }
            }
        }

        if (AppSettings.isScrollToNewsFeed) {
            // Deferred by SHOW_STORE_MESSAGE_DELAY (1000 ms) so the adapter has the news feed item
            // in place before scrolling; the flag is reset inside the callback, so it is consumed
            // only when the scroll is attempted.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    AppSettings.isScrollToNewsFeed = false
                    // getItemPosition returns -1 when the news feed item is absent, e.g. after an
                    // empty response removed it; no scroll happens then.
                    homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_NEWS_FEED)
                        .takeIf { it != -1 }
                        ?.run { homeListAdapter.smoothScrollToPosition(this) }
                },
                SHOW_STORE_MESSAGE_DELAY
            )
        }
    }

    /**
     * On failure the feed item is kept with hasError set, so the list shows an error state instead
     * of dropping the section.
     */
    override fun onNewsFeedError(err: Throwable) {
        val newsFeedData = HomeNewsFeedData(newsFeedData = null, hasError = true)

        val homeData = HomeItem(
            type = HomeItemType.VIEW_TYPE_NEWS_FEED,
            data = newsFeedData
        )

        homeListAdapter.addOrUpdateHomeItem(homeData)
        EventLogger.logError(err)
    }

    override fun onTranslationResponse(translations: CPTranslation) {
        // The translation work runs on the IO dispatcher in a scope not tied to the fragment's
        // lifecycle, so it can outlive the view.
        CoroutineScope(Dispatchers.IO).launch {
            translateResponse(translations, this@OffersListFragment)
        }
    }

    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2008 is the store picker result; anything else goes straight to super.
        if (requestCode == 2008) { // new store set
            if (resultCode == Activity.RESULT_OK) {
                val store: CPStorePickerStore? =
                    data?.getSerializableExtra("STORE") as CPStorePickerStore?
                if (store != null && AppSettings.defaultNewsFeedStore.storeId != store.storeId) {
                    isStoreChanges = true
                    isShowStoreNameMessage = true
                    AppSettings.defaultNewsFeedStore = store
                    // A store without a SAP site id is still saved locally but not pushed to the
                    // user profile.
                    store.sapSiteId?.let { updateStoreForNewsfeed(it) }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // Pushes the news feed store's SAP site id to the user profile while an update is still pending
    private fun checkAndSapSiteIdForNewsFeedStore() {
        AppSettings.defaultNewsFeedStore.sapSiteId?.let {
            if (AppSettings.shouldUpdateSapSatIdForNewsfeedStore)
                updateStoreForNewsfeed(it, true)
        }
    }

    /**
     * When isUpdateFlag is false, a successful update leaves shouldUpdateSapSatIdForNewsfeedStore
     * untouched.
     */
    private fun updateStoreForNewsfeed(sapSiteId: String, isUpdateFlag: Boolean = false) {
        val userData = MarketingConsentDataClass.updateAndSaveFavoriteStores(
            sapSiteId.toString()
        ).userData
        // Nothing is sent when updateAndSaveFavoriteStores yields no user data.
        userData?.let {
            getMarketingConsentRepository().updateUserProfileForStores(
                userData = userData,
                onComplete = {
                    if (isUpdateFlag)
                        AppSettings.shouldUpdateSapSatIdForNewsfeedStore = false
                },
                { error ->
                    EventLogger.logError(error, "SapSatIdUpdateError")
                }
            )
        }
    }

    private fun handleBannerClick(banner: CPBanner) {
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
            // A game banner is a "webview" link that also carries the "gameBanner" category,
            // matched case-insensitively; logEmarsysBannerEvent applies the same test to tag the
            // event "game".
            val isGameBanner =
                linkKey == "webview".lowercase() &&
                        metaContent.categories?.any {
                            it.equals("gameBanner", ignoreCase = true)
                        } ?: false

            // Branch order matters: "webview" links and game banners are caught by the first
            // branch, so the later checks only see other link keys.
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
                        // Scan & Go keys start the SaG flow instead of opening a web view even
                        // though they are in the web list above.
                        linkKey == "scanandgo".lowercase() ||
                                linkKey == "nettoScanAndGo".lowercase() -> {
                            // start SaG
                            onSagEntrance()
                        }

                        // Card-dependent banners send users without a card to card registration
                        // instead.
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

                // This banner is matched by its name, not its link key, and only when the link key
                // matched none of the earlier branches.
                metaContent.bannerName.lowercase() ==
                        "bilka_partnerfordele_banner".lowercase() -> {
                    showMarketingConsentBannerClick(
                        metaContent.link ?: "",
                        metaContent.webviewTitle ?: "",
                        metaContent.linkKey
                    )
                }

                // Banners with no link and an unknown key do nothing beyond the logging above.
                !metaContent.link.isNullOrBlank() -> {
                    // If no activity handles the intent, "leaflets" links fall back to the in-app
                    // leaflet handler; other failures are swallowed.
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(metaContent.link))
                        // Only the "link" key may open in any app; every other key is restricted
                        // to this app's own package.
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
            // An empty product list in the activity leaves the cached mboProducts and the shown
            // list unchanged.
            if (it.mboProducts.isNotEmpty()) {
                this.mboProducts = it.mboProducts
                this.onMBOProductInfo(it.mboProducts)
            }
        }
    }
}
