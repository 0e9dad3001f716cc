package dk.sg.cp.features.common

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.ui.CPComebackVauchersDetailFragment
import dk.sg.cp.features.comebackvauchers.ui.ComebackVauchersListFraagment
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.ui.CouponDetailsFragment
import dk.sg.cp.features.coupons.ui.CouponsListFragment
import dk.sg.cp.features.goldstamps.ui.GoldstampBookletFragment
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.features.localpricereduction.ui.CPLocalPriceReductionFragment
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.ImageViewFragment
import dk.sg.cp.features.offers.OffersDetailsFragment
import dk.sg.cp.features.offers.OffersGridFragment
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.punchcards.ui.PunchCardDetailsFragment
import dk.sg.cp.features.punchcards.ui.PunchCardListFragment
import dk.sg.cp.features.receipts.ReceiptLightSheetFragment
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.ui.ReceiptDetailFragment
import dk.sg.cp.features.receipts.ui.ReceiptNoRefundirFragment
import dk.sg.cp.features.receipts.ui.ReceiptsRefundFragment
import dk.sg.cp.features.receipts.ui.RreceiptsNoRefundables
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.startActivity

open class MainActivity : BaseActivity<ActivityOffersBinding>(),
    ShoppingListPresenterView,
    MorePresenterView,
    CardsListPresenterView,
    UserProfilePresenterView,
    NewsFeedPresenterView,
    StoresPresenterView,
    LeafletItemsPresenterView, SuggestionPresenterView, SearchFiltersPresenterView,
    MBOPresenterView {
    companion object

    /**
     * This converts dp to whole pixels using the current display density, truncating rather than
     * rounding. For example, 8dp at density 2.75 gives 22.0, which becomes 22. At 1.5 density, 7dp
     * gives 10.5, which becomes 10.
     */
    private fun pix(paddingDp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, resources.displayMetrics).toInt()
    }

    private var lastNavbarVisibilityStatus = false

    /**
     * This is a getter, not a cached field: every read builds a new `OffersGridFragment` with
     * fresh callbacks. Two reads give two distinct instances.
     */
    private val offersGridFragment: OffersGridFragment
        get() {
            val fragment = OffersGridFragment()
            fragment.onOfferSelected = {
                checkCardExistsAndShowOffer(it.id ?: "n/a")
            }
            fragment.onQuitOffersGridFragment = {
                back()
            }
            fragment.onAddToShoppingList = { offer, itemListName ->
                addMOfferToShoppingList(offer, itemListName)
            }
            fragment.onNoCardsButton = {
                startActivity<AddCardActivity>("DIRECT_ADD" to true)
            }
            return fragment
        }

    /**
     * Like `offersGridFragment`, every read creates a new `PunchCardListFragment`.
     */
    private val punchCardListFragment: PunchCardListFragment
        get() {
            val fragment = PunchCardListFragment()
            fragment.onPunchCardSelected = { punchCard ->
                showPunchCard(punchCard)
            }
            fragment.onQuitPunchCardList = {
                back()
            }
            fragment.onPunchCardActivated = { pc ->
                addPunchCardToShoppingList(pc)
            }
            fragment.onPunchCardDeactivated = { pc ->
                removePunchCardFromShoppingList(pc)
            }
            return fragment
        }

    /**
     * `offerId` may be null and is handed to the fragment unchanged. Both quit callbacks leave
     * through `backFromAllOffersDetailScreens()`, so a single close and a close-all behave the
     * same here.
     */
    private fun offerDetailsFragment(offerId: String?): OffersDetailsFragment {
        val fragment = OffersDetailsFragment()
        fragment.onQuitOffersDetailsFragment = {
            backFromAllOffersDetailScreens()
        }
        fragment.onQuitAllOffersDetailsFragments = {
            backFromAllOffersDetailScreens()
        }
        fragment.onShowAllOffers = {
            showOffersGrid()
        }
        fragment.onOfferSelected = { id ->
            checkCardExistsAndShowOffer(id)
        }
        fragment.onShowOfferTerms = { _ ->
            showOfferTerms()
        }
        fragment.onAddToShoppingList = { offer, itemListName ->
            addMOfferToShoppingList(offer, itemListName)
        }
        fragment.onOfferImageClick = { image ->
            showImageZoom(image)
        }
        fragment.offer = offerId
        return fragment
    }

    /**
     * Every read creates a new fragment. Its quit callback uses `back()`, not `onBack()`.
     */
    private val cPLocalPriceReductionFragment: CPLocalPriceReductionFragment
        get() {
            val fragment = CPLocalPriceReductionFragment()
            fragment.onQuitOffersDetailsFragment = {
                back()
            }
            return fragment
        }

    private fun showImageZoom(image: Drawable?, imageUrl: String? = null) {
        // A zoom view opens only when there is something to show. With both the drawable and the
        // URL null, nothing happens and the nav bar is left as is.
        if (image != null || imageUrl != null) {
            val fragment = ImageViewFragment()
            // Closing the zoom view restores the bottom nav bar, mirroring the hide done when the
            // view opens. Without this the bar would stay gone after returning.
            fragment.onQuitAllOffersDetailsFragments = {
                back()
                binding.viewNavbar.visibility = View.VISIBLE
                lastNavbarVisibilityStatus = true
            }
            fragment.imageUrl = imageUrl
            fragment.image = image
            // hide bottom nav bar
            binding.viewNavbar.visibility = View.GONE
            // This flag tracks the nav bar state set here. It is set false together with GONE so
            // the two stay in step.
            lastNavbarVisibilityStatus = false
            addFragment(
                fragment, R.id.viewContent, "LIST", true,
                R.anim.slide_from_right_in, R.anim.slide_from_left_out,
                R.anim.slide_from_left_in, R.anim.slide_from_right_out
            )
        }
    }

    private fun comebackVauchersListFragment(): ComebackVauchersListFraagment {
        val fraagment = ComebackVauchersListFraagment()
        fraagment.onQuitComebackCouponsListList = {
            back()
        }
        fraagment.onCombackVaucherSelected = { comebackVaucher ->
            showComebackvaucher(comebackVaucher)
        }
        return fraagment
    }

    private fun couponsListFragment(couponFilter: CouponFilter): CouponsListFragment {
        val fragment = CouponsListFragment()
        fragment.onCouponSelected = { coupon, filter ->
            showCoupon(coupon, filter)
        }
        fragment.onQuitCouponsList = {
            back()
        }
        fragment.onCouponActivated = { coupon ->
            addCouponToShoppingList(coupon)
        }
        fragment.onCouponDeactivated = { coupon ->
            showCouponDeactivationConfirmation(coupon)
        }
        // The filter travels as a Serializable argument under "couponFilter", so it survives the
        // fragment being recreated. The fragment must read it back under the same key.
        val bundle = Bundle()
        bundle.putSerializable("couponFilter", couponFilter)
        fragment.arguments = bundle
        return fragment
    }

    private fun comebackVaucherDetailsFragment(comebackVaucher: CPComebackVaucher): CPComebackVauchersDetailFragment {
        val fragment = CPComebackVauchersDetailFragment.newInstance(comebackVaucher)
        fragment.onQuitComebackVauchersDetailsFragment = {
            onBack()
        }
        fragment.onShowAllComebackVauchers = {
            showComebackVauchersList()
        }
        fragment.onCombackVaucherSelected = {
            showComebackvaucher(it)
        }
        return fragment
    }

    private fun couponDetailsFragment(coupon: CPCoupon, couponFilter: CouponFilter): CouponDetailsFragment {
        // Only the coupon id is passed, not the coupon object. The details fragment is built from
        // the id together with the filter.
        val fragment = CouponDetailsFragment.newInstance(coupon.id, couponFilter)
        fragment.onQuitCouponsDetailsFragment = {
            onBack()
        }
        fragment.onQuitAllCouponsDetailsFragments = {
            onBack()
        }
        // "Show all" from a coupon returns to the coupon list using the same filter that opened
        // this detail.
        fragment.onShowAllOffers = {
            showCouponsList(couponFilter)
        }
        fragment.onCouponSelected = { cp, filter ->
            showCoupon(cp, filter)
        }
        fragment.onShowCouponTerms = { _ ->
            showCouponTerms()
        }
        fragment.onOfferImageClick = { image ->
            showImageZoom(image)
        }
        fragment.onAddToShoppingList = { offer ->
            addPOfferToShoppingList(offer)
        }
        fragment.onCouponActivated = { coupon ->
            addCouponToShoppingList(coupon)
        }
        fragment.onCouponDeactivated = { coupon ->
            showCouponDeactivationConfirmation(coupon)
        }
        fragment.onSeeAllArticleNumbers = { cp ->
            showArticleNumbers(cp)
        }
        return fragment
    }

    private fun goldStampBookletFragment(): GoldstampBookletFragment {
        val fragment = GoldstampBookletFragment()
        fragment.onQuit = {
            this.onBack()
        }
        fragment.onShowTerms = {
            showWeb(getString(R.string.S162a_URL), getString(R.string.S162a_Title))
        }
        return fragment
    }

    private fun punchCardDetailsFragment(punchCard: CPPunchCard): PunchCardDetailsFragment {
        // Only the punch card id is passed, the same way coupons are handled.
        val fragment = PunchCardDetailsFragment.newInstance(punchCard.id)
        fragment.onQuit = {
            onBack()
        }
        fragment.onShowAllPunchCards = {
            showPunchCardList()
        }
        fragment.onPunchCardSelected = { pc ->
            showPunchCard(pc)
        }
        fragment.onVariantSelected = { punchCardVariant ->
            addPunchCardVariantToShoppingList(punchCardVariant)
        }
        fragment.onShowTerms = {
            showPunchCardTerms(it)
        }
        fragment.onOfferImageClick = { image ->
            showImageZoom(image)
        }
        fragment.onPunchCardActivated = { pc ->
            addPunchCardToShoppingList(pc)
        }
        fragment.onPunchCardDeactivated = { pc ->
            removePunchCardFromShoppingList(pc)
        }
        return fragment
    }

    private fun receiptDetailsFragment(receipt: CPReceipt): ReceiptDetailFragment {
        val fragment = ReceiptDetailFragment()
        // The receipt is set through a setter rather than fragment arguments. That means it is not
        // carried in the fragment's saved arguments.
        fragment.setreceipt(receipt)
        fragment.onQuitReceiptDetail = {
            back()
        }
        // Both `isRedundables` and `refundAllowed` are force-unwrapped, so a receipt item with
        // either one null throws before any sheet is shown. The logged flags are strings:
        // "refundTimeExpired" is the inverse of `refundAllowed`.
        fragment.onRefunderClicked = { item ->
            EventLogger.logEmarsysEvent(
                "refundInitiated",
                mutableMapOf(
                    "refundableItems" to if (item.isRedundables!!) "true" else "false",
                    "refundTimeExpired" to if (item.refundAllowed!!) "false" else "true"
                )
            )

            when (item.refundState) {
                "lightReceipt" -> {
                    val myFragment = ReceiptLightSheetFragment()
                    myFragment.onOkay = {
                        myFragment.dismiss()
                    }
                    // `showNow` commits synchronously, so the sheet is attached before this
                    // returns. The `onOkay` callback captures `myFragment` itself and dismisses
                    // that same instance.
                    myFragment.showNow(supportFragmentManager, null)
                }
                "noItemsToRefund" -> {
                    // A missing header becomes an empty title instead of null. The same applies to
                    // the not-allowed branch.
                    showNoRefundables(item.header ?: "")
                }
                "refundAllowed" -> {
                    showRefunider(receipt)
                }
                "refundNotAllowed" -> {
                    showNoRefunider(item.header ?: "")
                }
                else -> {
                    // no alert
                }
            }
        }
        fragment.onTerms = {
            showReceiptRefundierTerms()
        }
        return fragment
    }

    /**
     * This builds the screen for receipts whose refund is not allowed. The terms link opens the
     * refund terms help screen.
     */
    private fun receiptNoRefundier(title: String): ReceiptNoRefundirFragment {
        val fragment = ReceiptNoRefundirFragment()
        fragment.title = title
        fragment.onQuitReceiptDetail = {
            back()
        }
        fragment.onTermsClicked = {
            showReceiptRefundierTerms()
        }
        return fragment
    }

    /**
     * This builds the screen for receipts with no refundable items. Quitting it uses `back()`.
     */
    private fun receiptNoRefundables(title: String): RreceiptsNoRefundables {
        val fragment = RreceiptsNoRefundables()
        fragment.title = title
        fragment.onQuitReceiptDetail = {
            back()
        }
        fragment.onTermsClicked = {
            showReceiptRefundierTerms()
        }
        return fragment
    }

    private fun receiptRefundier(receipt: CPReceipt): ReceiptsRefundFragment {
        val fragment = ReceiptsRefundFragment()
        fragment.setreceipt(receipt)
        fragment.onQuitReceiptDetail = {
            back()
        }
        fragment.onRefundItemClicked = { elem ->
            showRefuniderItem(elem)
        }
        fragment.onTermsClicked = { _ ->
            showReceiptRefundierTerms()
        }
        // `back()` runs before `showNoRefundables`, so the refund list is popped first and the "no
        // refundables" screen takes its place rather than stacking on top of it.
        fragment.onNoRefundables = {
            back()
            showNoRefundables(it)
        }
        return fragment
    }

    private fun showReceiptRefundierTerms() {
        // All receipt and refund terms links lead to this single help screen.
        showHelp(HelpScreen.refund_terms)
    }
}
