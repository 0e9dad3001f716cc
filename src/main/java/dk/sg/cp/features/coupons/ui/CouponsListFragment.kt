/*
 * Shows a list of coupons for one CouponFilter and turns taps on a coupon's activation control
 * into activate or deactivate calls on CouponsListPresenter, with a spinner per coupon while each
 * call runs. The presenter reports back through onCouponActivated, onCouponsDeactivated or
 * onCouponsUpdateError, which hide that spinner and update the list row. The filter comes from the
 * fragment arguments or saved state, and configure must run after it is read because every branch
 * there depends on it. A scroll listener fades the app bar, title and status bar as the list
 * scrolls.
 */
package dk.sg.cp.features.coupons.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.databinding.FragmentCouponsListBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.offers.ui.SignupBottomSheetDialogFragment
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.ui.IDPLoginActivity
import moxy.presenter.InjectPresenter
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.jetbrains.anko.support.v4.startActivity

class CouponsListFragment : BaseFragment<FragmentCouponsListBinding>(FragmentCouponsListBinding::inflate), CouponsPresenterView, ShoppingListPresenterView {

    /**
     * Set once in onViewCreated and written back in onSaveInstanceState, so it can be restored
     * when arguments are missing.
     */
    private var couponFilterArg: CouponFilter? = null

    @InjectPresenter
    lateinit var couponsPresenter: CouponsListPresenter

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    /**
     * Host-supplied callbacks; each defaults to a no-op, so nothing happens outside the fragment
     * until the host assigns them.
     */
    var onCouponSelected: (CPCoupon, CouponFilter?) -> Unit = { _, _ -> }
    var onQuitCouponsList: () -> Unit = {}
    var onCouponActivated: (CPCoupon) -> Unit = {}
    var onCouponDeactivated: (CPCoupon) -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments win over saved state; one of them must hold a filter, since the result is cast
        // to a non-null CouponFilter.
        couponFilterArg = (arguments?.getSerializable("couponFilter") ?: savedInstanceState?.getSerializable("couponFilter")) as CouponFilter
        configure()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables coupon clicks whenever the screen returns, in case a previous activation left
        // them disabled.
        if (!AppSettings.isCouponClickable) AppSettings.isCouponClickable = true
    }

    fun configure() {
        binding.btnBack.setOnClickListener { onQuitCouponsList() }

        // Bind action bar title
        if (BrandingUtil.isWeblateScreen) {
            // CLUBS uses its own title key; every other filter uses the general coupons title.
            if (couponFilterArg == CouponFilter.CLUBS) binding.viewAppBarTitle.text = getTranslationValue("S151_Title_Coupons")
            else {
                // Keeps only the text before the first "(" and trims it, so a value such as
                // "Coupons (3)" becomes "Coupons".
                val title = getTranslationValue("S80_Title_Coupons").split("(");
                val trimTitle = title[0].trim()
                binding.viewAppBarTitle.text = trimTitle
            }
        }
        // The title starts invisible and is faded in by the scroll listener below.
        binding.viewAppBarTitle.alpha = 0F

        // Bind coupons list
        binding.couponsList.isMotionEventSplittingEnabled = false
        // The spinner shows before the presenter call and is hidden again only by the presenter's
        // success or error callback for the same id.
        binding.couponsList.onCouponActivation = {coupon ->
            binding.couponsList.updateLoadingStatus(coupon.id ?: "", LoadingStatus.SHOW)
            if(coupon.activated) {
                couponsPresenter.deactivateOffer(coupon, couponFilterArg)
            } else {
                couponsPresenter.activateOffer(coupon, couponFilterArg)
                // Clipping requires the offer, promotion, event and article ids to be non-null,
                // since each is forced with !!.
                EventLogger.logStellarEvent("OfferClipped", mutableMapOf(
                    "PMROfferId" to coupon.pmrOfferId!!,
                    "Promotion" to coupon.promotionId!!,
                    "EventId" to coupon.eventId!!,
                    "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString(),
                    "ItemId" to coupon.articleNumber!!
                ))
                EventLogger.sendAddEvent(coupon, "personalized_offers_list_screen > offer > personalized_offers")
            }
            EventLogger.sendActivationEvent(coupon.activated, coupon, "personalized_offers_list_screen > offer > personalized_offers")
        }
        // Opening a coupon goes through showCoupon, so logged-out users get the signup sheet
        // instead.
        binding.couponsList.onCouponSelected = {coupon, filter ->
            showCoupon(coupon, filter)

            // Send click event
            EventLogger.sendClickOrDetailEvent(coupon,"personalized_offers_list_screen > offer > personalized_offers")
        }


        // Bind on scroll listener
        binding.couponsList.addOnScrollListener(object: RecyclerView.OnScrollListener() {

            // Alpha is the scroll offset divided by 200, capped at 1: an offset of 100 gives 0.5
            // and 300 gives 1. The threshold is half the app bar height, so with a 120 px bar, an
            // offset of 50 counts as below it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any IllegalStateException from these view updates is only printed, and later
                // scroll events try again.
                try {
                    val height = binding.viewAppbar.height.toFloat()
                    val below_threshold = recyclerView.computeVerticalScrollOffset().toFloat() < (height / 2f)
                    val alpha = (recyclerView.computeVerticalScrollOffset().toFloat() / 200F).coerceAtMost(1F)

                    val bgColorBelowThreshold = ContextCompat.getColor(App.self,R.color.bg_primary)
                    val bgColorAboveThreshold = ContextCompat.getColor(App.self,R.color.bg_primary_inverse)
                    val color: Int

                    // Below the threshold the bar fades with the scroll; above it the bar is fully
                    // opaque in the inverse colour.
                    binding.viewAppbar.alpha = if (below_threshold) alpha else 1F
                    binding.viewAppBarTitle.alpha = alpha
                    color = if (below_threshold) bgColorBelowThreshold else bgColorAboveThreshold
                    binding.viewAppbar.setBackgroundColor(if (below_threshold) ContextCompat.getColor(App.self, R.color.transparent) else color)

                    binding.btnBack.setImageResource(if (below_threshold) R.drawable.ic_back_inverse else R.drawable.ic_back)
                    if (BrandingUtil.isShowLangPicker) binding.btnBack.setBackgroundResource(if (below_threshold) R.drawable.background_circle_button else R.color.transparent)

                    // Blends the inverse colour at the current alpha over the primary colour; at
                    // alpha 0.5 the status bar shows half of each.
                    activity?.window?.statusBarColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(bgColorAboveThreshold, (alpha * 255).toInt()), bgColorBelowThreshold)
                    if (below_threshold) useLightStatusBarText() else useDarkStatusBarText()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        })

        // Bind coupons data
        if (couponFilterArg == CouponFilter.NON_CLUBS) {
            binding.couponsErrorMessage.visibility = View.VISIBLE
            binding.couponsList.visibility = View.GONE
        } else {
            // CLUBS and NONE read the shared lists in CouponsDataClass, and any other filter gets
            // an empty list.
            val coupons = when (couponFilterArg) {
                CouponFilter.CLUBS -> CouponsDataClass.clubsCouponsObjects
                CouponFilter.NONE -> CouponsDataClass.couponsObjects
                else -> emptyList()
            }
            // A null filter is passed to the list as NONE.
            binding.couponsList.setData(coupons, couponFilterArg ?: CouponFilter.NONE)

            binding.couponsErrorMessage.visibility = View.GONE
            binding.couponsList.visibility = View.VISIBLE
        }

        // Bind error offer page title
        if (BrandingUtil.isWeblateScreen) {
            if (couponFilterArg == CouponFilter.CLUBS) binding.errorOfferPageTitle.text = getTranslationValue("S151_Title_Coupons")
            else {
                val title = getTranslationValue("S80_Title_Coupons").split("(");
                val trimTitle = title[0].trim()
                binding.errorOfferPageTitle.text = trimTitle
            }
            binding.couponErrorTitle.setSimpleTranslation("S40_Error_Messsage_Title")
            binding.couponErrorContent.setSimpleTranslation("S80_Error_Messsage_Content")
        }
        binding.couponsList.changeItemListName("personalized_offers_list_screen > offer > personalized_offers")
    }

    /**
     * Clubs branding uses its own colour; otherwise the base fragment decides.
     */
    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        return if(BrandingUtil.isShowClubs) ContextCompat.getColor(ctx, R.color.bg_main_2) else super.getDarkStatusBarBgColor(ctx)
    }

    /**
     * Only logged-in users reach the host's onCouponSelected; anyone else is offered signup.
     */
    private fun showCoupon(coupon: CPCoupon, couponFilter: CouponFilter?) {
        if (AppSettings.isLoggedIn) {
            onCouponSelected.invoke(coupon, couponFilter)
        } else {
            showSignupSheetOffer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null filter is not saved, so onViewCreated must then find it in the arguments.
        couponFilterArg?.let { outState.putSerializable("couponFilter", it) }
        super.onSaveInstanceState(outState)
    }

    private fun showSignupSheetOffer() {
        val bottomSheetDialogFragment = SignupBottomSheetDialogFragment()
        // Signing up now closes the sheet before opening the login screen.
        bottomSheetDialogFragment.onSignupNow = {
            bottomSheetDialogFragment.dismiss()
            startActivity<IDPLoginActivity>()
        }
        bottomSheetDialogFragment.onSignupLater = {
            bottomSheetDialogFragment.dismiss()
        }
        // Without a fragment manager the sheet is simply not shown.
        fragmentManager?.let { bottomSheetDialogFragment.show(it, "dsh") }
    }

    override fun onCouponsUpdateError(id: String, err: Throwable, couponFilter: CouponFilter?) {
        // Only the spinner is cleared; the coupon keeps its previous activated state in the list.
        showError(err)
        binding.couponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
    }

    override fun onCouponActivated(id: String, couponFilter: CouponFilter?) {
        // An empty id skips all list updates, but clicks are still re-enabled below.
        if (id != "") {
            binding.couponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
            binding.couponsList.updateStatus(id, true)
            // The coupon is looked up after the status update, so the host callback receives it
            // already marked active; if the list no longer holds the id, no callback fires.
            val coupon = binding.couponsList.coupon(id)
            coupon?.let { onCouponActivated.invoke(it) }
            binding.couponsList.activated()
        }
        AppSettings.isCouponClickable = true
    }

    override fun onCouponsDeactivated(id: String, couponFilter: CouponFilter?) {
        if (id != "") {
            binding.couponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
            binding.couponsList.updateStatus(id, false)
            val coupon = binding.couponsList.coupon(id)
            coupon?.let { onCouponDeactivated(it) }
            // Remove the offer from the shopping list
            shoppingListPresenter.removeFromListById(id)
            binding.couponsList.activated()
        }
        AppSettings.isCouponClickable = true
    }

    /**
     * With SkipStrategy, Moxy does not keep this command in the view state, so it is not replayed
     * when the view reattaches.
     */
    @StateStrategyType(SkipStrategy::class)
    override fun onCouponsFeedUpdate(coupons: List<CPCoupon>, couponFilter: CouponFilter) {
        super.onCouponsFeedUpdate(coupons, couponFilter)
    }

    @StateStrategyType(SkipStrategy::class)
    override fun onCouponsFeedError(err: Throwable) {
        super.onCouponsFeedError(err)
    }

    /**
     * These shopping list callbacks only defer to the inherited behaviour; in this fragment the
     * shopping list presenter is used only to remove deactivated offers.
     */
    override fun onItemsAddedToShoppingList() {
        super.onItemsAddedToShoppingList()
    }

    override fun onLoginRequiredToUseShoppingLists() {
        super.onLoginRequiredToUseShoppingLists()
    }

    override fun onItemsRemovedFromShoppingList() {
        super.onItemsRemovedFromShoppingList()
    }

    override fun onShoppingListLinkError(err: String) {
        super.onShoppingListLinkError(err)
    }

    override fun onShoppingListFeedUpdated(data: List<CPShoppingListItem>) {
        super.onShoppingListFeedUpdated(data)
    }

    override fun onItemStatusChanged(id: String) {
        super.onItemStatusChanged(id)
    }

    override fun onGetItemsCount(cnt: Int) {
        super.onGetItemsCount(cnt)
    }

    override fun onMatchedResultUpdated(item: CPShoppingListItem) {
        super.onMatchedResultUpdated(item)
    }

    override fun onGetSubscribersCount(cnt: Int) {
        super.onGetSubscribersCount(cnt)
    }

    override fun onNoShopgunItemFound(id: String) {
        super.onNoShopgunItemFound(id)
    }
}
