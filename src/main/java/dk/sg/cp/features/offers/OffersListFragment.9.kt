package dk.sg.cp.features.offers

import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.elrilix.sdk.api.models.PublicationV2
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CPLeafletsOrderResponse
import dk.sg.cp.api.CPMembershipInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.model.CPComebackvaucherResp
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.mbo.MBODataClass
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeComebackVouchersData
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemComebackVouchersViewHolder
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.home.HomeMostBoughtOffersData
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.EventLogger
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView, CouponsPresenterView,
    ShoppingListPresenterView, UserProfilePresenterView, GiftcardssPresenterView,
    PunchCardsPresenterView, GoldstampsPresenterView, BannerPresenterView, ClubsPresenterView,
    TimeCheckPresenterView, NewsFeedPresenterView, TranslationPresenterView, MembershipBarcodePresenterView,
    ComebackVauchersListPresenterView, CatalogView, SuggestionPresenterView,
    CategoriesPresenterView, LeafletsOrderPresenterView, RefundNotificationPresenterView {

    private lateinit var homeListAdapter: HomeListAdapter
    private var isComebackVoucherCalled: Boolean = false
    private var onUserDeltetedError: (ApiException) -> Unit = {}
    /** most bought offers fields */
    private var mboProducts: List<ProductInfo>? = null

    fun onMBOProductInfo(products: List<ProductInfo>) {
        val isShowMostBoughtOffers = AppSettings.isShowMostBoughtOffers

        // When the setting is off, the row is removed even if products arrived, and no cached data
        // is updated.
        if (!isShowMostBoughtOffers) {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MBO)
            return
        }

        if (products.isNotEmpty()) {
            mboProducts = products
            // Both the fragment field and the shared MBODataClass holder receive the same list.
            MBODataClass.MBOObjects = products
            val data = HomeMostBoughtOffersData(products, false)
            val homeItem = HomeItem(HomeItemType.VIEW_TYPE_MBO, mMostBoughtOffersData = data)
            homeListAdapter.addOrUpdateHomeItem(homeItem)

            binding.layoutSearchPart.rvSearchMBOList.setData(products)
            // The search list is shown only while the search screen is open and no suggestions are
            // displayed, so it does not cover suggestions.
            if (binding.layoutSearchHome.visibility == View.VISIBLE && binding.layoutSearchPart.layoutSearchSuggestions.visibility == View.GONE) {
                binding.layoutSearchPart.layoutSearchMBOList.setVisible(true)
                updateProductsQuantity(products)
            }

            // log the event at most once per day
            val now = getShortDateFormat().format(Date())
            if (now != AppSettings.getMboSendEventDate()) {
                AppSettings.setMboSendEventDate(now)
                EventLogger.logStellarEvent("ViewAllMostBoughtOffers")
            }
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MBO)
        }
    }

    fun onMBOProductError(err: Throwable?) {
        when (err) {
            // A null error removes the row; a real error keeps the row with an empty list and the
            // error flag set.
            null -> {
                homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MBO)
            }
            else -> {
                val data = HomeMostBoughtOffersData(emptyList(), true)
                val homeItem = HomeItem(HomeItemType.VIEW_TYPE_MBO, mMostBoughtOffersData = data)
                homeListAdapter.addOrUpdateHomeItem(homeItem)
                EventLogger.logError(err)
            }
        }
    }
    /** MEMBERSHIP INFO */

    override fun onLoad(membershipInfo: CPMembershipInfo?) {
        AppSettings.setMembershipInfo(membershipInfo)
    }

    override fun onError(err: Throwable) {
        when {
            // A deleted user is matched on both the message text and the ApiException type; any
            // other error with that message falls through to the generic branches.
            err.message == "UserDeletedError" && err is ApiException -> {
                onUserDeltetedError(err)
            }
            err is UnknownHostException -> {
                showNetDialog()
            }
            else -> {
                showError(err)
            }
        }
    }

    /** COMEBACK_VAUCHER POST */

    override fun onNewComebackVaucherAvailable(comebackVaucher: CPComebackVaucher?) {
        binding.apply {
            // The delay is 2500 ms; isVisible is checked when it fires, because the fragment may
            // have been hidden or detached by then.
            fragmentOffersRoot.postDelayed({
                if (isVisible) {
                    val sb =
                        Snackbar.make(binding.fragmentOffersRoot, getTranslationValue("S180_New_Voucer_Message"), Snackbar.LENGTH_LONG)
                    sb.customizeView(null)
                    sb.show()
                }
            }, 2500L)
        }
    }

    /** COMEBACK_VAUCHER GET */

    override fun onComebackVauchersLoaded(cards: List<CPComebackVaucher>) {
        // Only a response that follows a request flagged through isComebackVoucherCalled is
        // applied; the flag is cleared so a second delivery for the same request is ignored.
        if (!isComebackVoucherCalled) {
            return
        }
        isComebackVoucherCalled = false
        if (cards.isNotEmpty()) {
            val data = HomeComebackVouchersData(cards, false)
            val homeItem = HomeItem(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS, mComebackVouchersData = data)
            homeListAdapter.addOrUpdateHomeItem(homeItem)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        }
    }

    override fun onComebackVauchersLoadingError(err: Throwable) {
        // The row is kept in an error state whatever the cause; only the user-facing reaction
        // differs by exception type.
        val data = HomeComebackVouchersData(emptyList(), true)
        val homeItem = HomeItem(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS, mComebackVouchersData = data)
        homeListAdapter.addOrUpdateHomeItem(homeItem)
        when (err) {
            is UnknownHostException -> {
                showNetDialog()
            }
            is SocketTimeoutException -> {
                // Timeouts are only printed to the log, with no dialog or error shown.
                err.printStackTrace()
            }
            else -> {
                showError(err)
            }
        }
    }

    override fun onComebackVaucherActivated(resp: CPComebackvaucherResp?, comebackVaucher: CPComebackVaucher) {
        // -1 means the vouchers row is not in the adapter, so there is no view to update and the
        // activation is not recorded in the item data.
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        if (pos == -1) return
        // The view holder is cast without a null check, so this expects the vouchers row to be
        // laid out at the moment the response arrives.
        val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
        (viewHolder as HomeItemComebackVouchersViewHolder).viewComebackVauchersList
            .updateStatus(comebackVaucher.id!!, true)

        (homeListAdapter.getHomeItems()[pos] as HomeItem).comebackVouchersData?.comebackVouchers?.firstOrNull {
            it.id.equals(comebackVaucher.id, ignoreCase = false)
        }?.isActivated = true

        viewHolder.viewComebackVauchersList
            .updateLoadingStatus(comebackVaucher.id!!, LoadingStatus.HIDE)
    }

    override fun onComebackVaucherDeactivated(resp: CPComebackvaucherResp?,
                                              comebackVaucher: CPComebackVaucher) {
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        if (pos == -1) return
        val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
        (viewHolder as HomeItemComebackVouchersViewHolder).viewComebackVauchersList
            .updateStatus(comebackVaucher.id!!, false)
        viewHolder.viewComebackVauchersList
            .updateLoadingStatus(comebackVaucher.id!!, LoadingStatus.HIDE)

        (homeListAdapter.getHomeItems()[pos] as HomeItem).comebackVouchersData?.comebackVouchers?.firstOrNull {
            it.id.equals(comebackVaucher.id, ignoreCase = false)
        }?.isActivated = false
    }

    override fun onComebackVauchersUpdateError(id: String, err: Throwable) {
        val pos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        if (pos != -1) {
            // A failed update only clears the spinner for that voucher id; the activated state is
            // left as it was.
            val viewHolder = binding.homeListView.findViewHolderForAdapterPosition(pos)
            (viewHolder as HomeItemComebackVouchersViewHolder).viewComebackVauchersList
                .updateLoadingStatus(id, LoadingStatus.HIDE)
        }

        EventLogger.logError(err)
    }

    /** PUBLICATIONS */

    private lateinit var publicationList: List<@JvmSuppressWildcards PublicationV2>

    @JvmSuppressWildcards
    override fun onPublicationsLoaded(publications: List<PublicationV2>) {
        // publicationList is lateinit and is assigned only here, so the leaflets order handlers
        // and showPublications expect this to run first.
        publicationList = publications
        checkCatalogsOrderData()
    }

    override fun onPublicationsError(error: Exception) {
        // The leaflets row is removed before deciding between the network dialog and the generic
        // error.
        homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_LEAFLET)

        if (!isConnected()) {
            showNetDialog()
        } else {
            Toast.makeText(context, R.string.unexpected_error_generic_text, Toast.LENGTH_LONG).show()
            EventLogger.logError(error)
        }
    }

    /** LEAFLETS ORDER DATA */

    override fun onLeafletsOderResponse(response: CPLeafletsOrderResponse) {
        // set leaflets order latest update from response
        AppSettings.setLocalLeafletsOrderLatestUpdate(response.leafletsOrderLatestUpdate)

        // sort publication list by ids from CPLeafletsOrderResponse
        if (response.leafletIds.isNotEmpty()) {
            // Reorders publications to follow the server's leafletIds; ids with no matching
            // publication are dropped, and publications whose id is not listed are left out.
            // Example: ids [B, X, A] over publications [A, B, C] gives [B, A].
            val listSorted = response.leafletIds.mapNotNull { id ->
                publicationList.find { it.id == id }
            }
            // If no listed id matches, the sorted list would be empty, so the loaded order is kept
            // instead of hiding every leaflet.
            if (listSorted.isNotEmpty()) {
                publicationList = listSorted
            }
            showPublications()
        } else {
            showPublications()
        }
    }

    override fun onLeafletsOderError(err: Throwable) {
        // If the order request fails, publications are still shown in their loaded order.
        EventLogger.logError(err)
        showPublications()
    }

    private fun showPublications() {
        // An empty list removes the leaflets row instead of showing an empty section.
        if (publicationList.isNotEmpty()) {
            val homeItem = HomeItem(HomeItemType.VIEW_TYPE_LEAFLET, publicationData = publicationList)
            homeListAdapter.addOrUpdateHomeItem(homeItem)
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_LEAFLET)
        }
    }

}
