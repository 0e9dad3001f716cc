/*
 * Shows one coupon in detail above a carousel of the other coupons that share its filter, and
 * turns taps into activate or deactivate requests plus analytics events. The coupon id and filter
 * come from the bundle built by newInstance, and the filter is also written to the saved state.
 * After the view exists, configure wires every listener and then, on the SGUI dispatcher, picks
 * the cached coupon list for the filter and hands it to addData. addData finds the coupon by id,
 * renders it through onCouponFound and displayCoupon, and fills the carousel and its counters.
 * Presenter results come back through the CouponsPresenterView callbacks, which clear the loaders,
 * update the carousel entry and the big button, and notify the host through the lambda fields.
 */
package dk.sg.cp.features.coupons.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.SGUI
import dk.sg.cp.components.FlingRelativeLayout
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.FragmentCouponDetailsBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.onScrollStateChanged
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import dk.sg.cp.util.StringUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.margin
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The lambda fields are the host's hooks into navigation and coupon state; each defaults to a
 * no-op, so an unset hook makes its action do nothing.
 */
class CouponDetailsFragment : BaseFragment<FragmentCouponDetailsBinding>(FragmentCouponDetailsBinding::inflate),
    CouponsPresenterView, ShoppingListPresenterView {

    /**
     * Assigned by CouponDetailsFragment$$PresentersBinder; used here only to drop a deactivated
     * coupon from the shopping list by its id.
     */
    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter
    var onQuitCouponsDetailsFragment: () -> Unit = { }
    var onOfferImageClick: (Drawable?) -> Unit = {}
    var onQuitAllCouponsDetailsFragments: () -> Unit = { }
    var onAddToShoppingList: (CPMembershipOffer) -> Unit = {}
    var onCouponActivated: (CPCoupon?) -> Unit = {}
    var onCouponDeactivated: (CPCoupon?) -> Unit = {}
    var onShowAllOffers: () -> Unit = { }
    var onCouponSelected: (CPCoupon, couponFilter: CouponFilter?) -> Unit = { _, _ ->  }
    var onSeeAllArticleNumbers: (CPCoupon) -> Unit = { }
    var onShowCouponTerms: (couponId: String) -> Unit = {  }

    /**
     * Assigned by the same binder; receives activateOffer and deactivateOffer, and answers through
     * onCouponActivated, onCouponsDeactivated or onCouponsUpdateError.
     */
    @InjectPresenter
    lateinit var couponsPresenter: CouponsListPresenter

    /**
     * The id of the coupon shown in the detail area; the activation callbacks compare incoming ids
     * with it to decide whether the big button changes.
     */
    private var couponId: String? = null
    private var couponFilterArg: CouponFilter? = null
    private var couponTitle: String = "n/a"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no bundle was set; a missing key just leaves couponId null,
        // and then no coupon in the list matches.
        couponId = requireArguments().getString(COUPON_ID_ARG)
        // The bundle from newInstance is checked first, and the saved state only when that lookup
        // gives null.
        this.couponFilterArg = (
            arguments?.getSerializable(COUPON_FILTER_ARG)
                ?: savedInstanceState?.getSerializable(COUPON_FILTER_ARG)
            ) as CouponFilter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays visible until displayCoupon runs, which hides it even when no coupon was found.
        binding.viewLoadingSpinner.visibility = View.VISIBLE
        configure()
    }

    /**
     * Writes the filter to the saved state, where onCreate falls back to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        couponFilterArg?.apply {
            outState.putSerializable(COUPON_FILTER_ARG, this)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * CLUBS selects the S151 resources; any other filter, null included, selects the S80 ones. The
     * two properties below follow the same rule.
     */
    private val activeCouponsResource: Int
        get() = if (couponFilterArg == CouponFilter.CLUBS) R.string.S151_Active_Coupons else R.string.S80_Active_Coupons

    private val couponTitleResource: Int
        get() = if (couponFilterArg == CouponFilter.CLUBS) R.string.S151_Title_Coupons else R.string.S80_Title_Coupons

    private val couponTitleTranslationKey: String
        get() = if (couponFilterArg == CouponFilter.CLUBS) "S151_Title_Coupons" else "S80_Title_Coupons"

    companion object {
        private const val COUPON_ID_ARG = "COUPON_ID_ARG"
        private const val COUPON_FILTER_ARG = "COUPON_FILTER_ARG"

        /**
         * Both values go into the bundle as given, so either may be null.
         */
        fun newInstance(couponId: String?, couponFilter: CouponFilter?) = CouponDetailsFragment().apply {
            arguments = bundleOf(COUPON_ID_ARG to couponId, COUPON_FILTER_ARG to couponFilter)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the shared clickable flag back to true each time the fragment resumes; the
        // presenter callbacks set it to true as well.
        if (!AppSettings.isCouponClickable) { AppSettings.isCouponClickable = true }
    }

    /**
     * Cached by onCouponFound; the button handlers read it, so they do nothing until the coupon
     * list has arrived.
     */
    private var coupon: CPCoupon? = null
    /**
     * Mirrors the shown coupon's state and decides whether a tap on the big button activates or
     * deactivates.
     */
    private var couponActivated: Boolean = false
    /**
     * Pending delayed carousel log event; replaced or cancelled as scrolling stops.
     */
    private var timer: Timer? = null

    /**
     * Runs once per view creation, from onViewCreated.
     */
    private fun configure() {
        useDarkStatusBarText()

        binding.viewBtnTerms.underline()
        binding.viewBtnSeeAllArticleNumbers.underline()

        (view as FlingRelativeLayout).onSwipe = onQuitAllCouponsDetailsFragments

        (if (BrandingUtil.isNOTShowComebackVauchersSize) binding.viewCarouselTitle else binding.viewBtnSeeAllOffers).setOnClickListener {
            // Which view opens the full list depends on branding: the carousel title when
            // isNOTShowComebackVauchersSize is set, otherwise the see-all button.
            onShowAllOffers.invoke()
        }
        binding.viewBtnTerms.setOnClickListener {
            // A null couponId is passed on as "n/a".
            onShowCouponTerms.invoke(couponId ?: "n/a")
        }
        binding.viewBtnSeeAllArticleNumbers.onClick {
            coupon?.let { c -> onSeeAllArticleNumbers.invoke(c) }
        }
        binding.viewBtnCloseOfferDetails.setOnClickListener {
            onQuitAllCouponsDetailsFragments.invoke()
        }

        binding.couponButtonLayout.setOnClickListener {
            // The loader's visibility doubles as the in-flight guard, so further taps are ignored
            // until a presenter callback hides it again.
            if (binding.activationLoader.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            binding.activationLoader.visibility = View.VISIBLE
            // Also shows a spinner on the carousel entry with the same id, so the carousel and the
            // detail area agree while the request runs.
            binding.viewCouponsList.updateLoadingStatus(couponId ?: "", LoadingStatus.SHOW)
            coupon?.let {
                // The direction comes from couponActivated, not from the coupon object itself.
                if (couponActivated) {
                    couponsPresenter.deactivateOffer(it, couponFilterArg)
                } else {
                    couponsPresenter.activateOffer(it, couponFilterArg)

                    // Add and clip events are sent only when activating.
                    EventLogger.sendAddEvent(
                        coupon!!,
                        "personalized_offers_detailed_view > offer > personalized_offers"
                    )

                    EventLogger.logStellarEvent(
                        "OfferClipped", mutableMapOf(
                            "PMROfferId" to coupon?.pmrOfferId!!,
                            "Promotion" to coupon?.promotionId!!,
                            "EventId" to coupon?.eventId!!,
                            "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString(),
                            "ItemId" to coupon?.articleNumber!!
                        )
                    )
                }
            }

            // Sent in both directions, carrying the coupon's activated flag as it reads at this
            // moment.
            EventLogger.sendActivationEvent(
                coupon!!.activated,
                coupon!!,
                "personalized_offers_detailed_view > offer > personalized_offers"
            )
        }

        // A carousel toggle shows the big button's loader only when the entry is the coupon shown
        // in detail, and unlike the big button its direction is decided by the entry's own
        // activated flag.
        binding.viewCouponsList.onActivateCoupon = { cp ->
            if (cp.id.equals(couponId)) binding.activationLoader.visibility = View.VISIBLE
            binding.viewCouponsList.updateLoadingStatus(cp.id ?: "", LoadingStatus.SHOW)
            if (cp.activated) {
                couponsPresenter.deactivateOffer(cp, couponFilterArg)
            } else {
                couponsPresenter.activateOffer(cp, couponFilterArg)

                EventLogger.logStellarEvent(
                    "OfferClipped", mutableMapOf(
                        "PMROfferId" to cp.pmrOfferId!!,
                        "Promotion" to cp.promotionId!!,
                        "EventId" to cp.eventId!!,
                        "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString(),
                        "ItemId" to cp.articleNumber!!
                    )
                )

                EventLogger.sendAddEvent(
                    cp,
                    "personalized_offers_detailed_view > offer > personalized_offers"
                )
            }

            EventLogger.sendActivationEvent(
                cp.activated,
                cp,
                "personalized_offers_detailed_view > offer > personalized_offers"
            )
        }
        // Forwards the chosen carousel coupon and its filter to the host, then logs the click.
        binding.viewCouponsList.onCouponSelected = { coupon, couponsFilter ->
            onCouponSelected.invoke(coupon, couponsFilter)
            EventLogger.sendClickOrDetailEvent(
                coupon,
                "personalized_offers_detailed_view > offer > personalized_offers"
            )
        }
        binding.viewCouponImage.setOnClickListener {
            // Passes whatever drawable is on screen, which may be null before Glide has finished
            // loading.
            onOfferImageClick.invoke(binding.viewCouponImage.drawable)
        }

        // The variants list adds offers through addOfferToShoppingList, ignores plain selection,
        // and reuses the host's image hook.
        with(binding.viewOfferVariantsList) {
            changeItemListName("personalized_offers_detailed_view > offer_variants > personalized_offers")
            onAddOfferSelected = { offer -> addOfferToShoppingList(offer) }
            onOfferSelected = { }
            onOfferImageClick = { drawable -> onOfferImageClick.invoke(drawable) }
        }
        // With Weblate branding these two labels take their text from translations instead of the
        // layout.
        if (BrandingUtil.isWeblateScreen) {
            binding.viewVariantsTitle.setSimpleTranslation("S132c_PunchCardVariantHeader")
        }
        if (BrandingUtil.isWeblateScreen) {
            binding.viewBtnSeeAllOffers.setSimpleTranslation("S40_CarouselSeeAllOffersButtonTitle")
        }

        binding.viewCouponsList.changeItemListName("personalized_offers_detailed_view > offer > personalized_offers")

        // The rect is only scratch space; each getLocalVisibleRect call overwrites it with the
        // carousel's visible part.
        val rect = Rect()
        binding.viewDetailsScroller.getHitRect(rect)

        // Once scrolling stops with the carousel fully visible, its log event is sent after a short delay
        binding.viewDetailsScroller.onScrollStateChanged { isScrolling ->
            if (!isScrolling) {
                // The outer check is true when any part of the carousel is visible; the inner one
                // also needs the visible height to cover the full height. With a carousel 300
                // high, a visible part of 200 cancels any pending event, while 300 schedules one.
                // When nothing is visible, nothing changes.
                if (binding.viewCouponsList.getLocalVisibleRect(rect)) {
                    if (binding.viewCouponsList.getLocalVisibleRect(rect) && rect.height() >= binding.viewCouponsList.height) {
                        timer?.cancel()
                        // Each qualifying stop replaces the previous timer, so stops less than 500
                        // ms apart send only one event, from the last stop.
                        timer = Timer()

                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                Log.d("REZ", "SENT ->")
                                binding.viewCouponsList.sendLogEventTemp()
                            }
                        }, 500)
                    } else {
                        timer?.cancel()
                        timer?.purge()
                        timer = null
                    }
                }
            }
        }

        GlobalScope.launch(SGUI) {
            // Any other filter value, null included, gets an empty list: no coupon matches, the
            // counters read zero and the carousel is empty.
            val data = when (couponFilterArg) {
                CouponFilter.CLUBS -> CouponsDataClass.clubsCouponsObjects
                CouponFilter.NONE -> CouponsDataClass.couponsObjects
                else -> emptyList()
            }
            addData(data, couponFilterArg ?: CouponFilter.NONE)
        }
    }

    /**
     * Hands the offer to the host and logs the add under the punch-card list name.
     */
    private fun addOfferToShoppingList(offer: CPMembershipOffer) {
        with(offer) {
            onAddToShoppingList.invoke(this)
            EventLogger.sendAddEvent(
                this,
                "punch_cards_detailed_view > offer > punch_cards"
            )
        }
    }

    /**
     * Ignores ids other than the shown coupon's; otherwise it flips the cached state and restores
     * the inactive button look.
     */
    private fun onCouponDeactivation(offerId: String) {
        if (offerId == couponId) {
            couponActivated = false
            coupon?.activated = couponActivated
            binding.activationLoader.visibility = View.GONE

            binding.couponButtonLayout.setBackgroundResource(R.drawable.cp_login_button)
            binding.viewBtnActivate.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_delete_shopping_list_row_item))
            if (BrandingUtil.isWeblateScreen) {
                binding.viewBtnActivate.setSimpleTranslation("S80_Activate_Coupon")
            } else {
                binding.viewBtnActivate.text = resources.getString(R.string.S80_Activate_Coupon)
            }
            binding.couponButtonIcon.visibility = View.GONE
        }
    }

    /**
     * Counterpart of onCouponDeactivation: gives the active look, and shows the button icon only
     * when isShowIconOnCouponButton allows it.
     */
    private fun onCouponActivation(offerId: String) {
        if (offerId == couponId) {
            couponActivated = true
            coupon?.activated = couponActivated

            binding.activationLoader.visibility = View.GONE

            binding.couponButtonLayout.setBackgroundResource(R.drawable.cp_coupon_non_active)
            binding.viewBtnActivate.setTextColor(ContextCompat.getColor(requireContext(), R.color.active_coupon_btn_txt_color))

            if (BrandingUtil.isWeblateScreen) {
                binding.viewBtnActivate.setSimpleTranslation("S80_Activated_Coupon")
            } else {
                binding.viewBtnActivate.text = resources.getString(R.string.S80_Activated_Coupon)
            }
            binding.couponButtonIcon.visibility = View.VISIBLE
            if (!BrandingUtil.isShowIconOnCouponButton) {
                binding.couponButtonIcon.visibility = View.GONE
            }
        }
    }

    /**
     * The discount block appears only when PriceFormatter reports a discount; inside it the price
     * label is shown only when isShowPriceLabel agrees.
     */
    private fun fillOfferAlter(offer: CPCoupon) {
        if (PriceFormatter().hasDiscount(offer)) {
            binding.layoutCouponDiscountAlter.discountContainerNew.visibility = View.VISIBLE

            PriceFormatter().formatCouponDiscountTxt(binding.layoutCouponDiscountAlter.discountTxtNew, offer)
            if (PriceFormatter().isShowPriceLabel(offer)){
                binding.layoutCouponDiscountAlter.priceLabelNew.setVisible(true)
                PriceFormatter().formatDiscount(binding.layoutCouponDiscountAlter.priceLabelNew, offer)
            }
        } else {
            binding.layoutCouponDiscountAlter.discountContainerNew.visibility = View.GONE
        }
    }
    /**
     * The terms text and the spinner are handled before the null check, so a missing coupon still
     * leaves a settled screen.
     */
    private fun displayCoupon(offer: CPCoupon?) {
        binding.viewBtnTerms.setSimpleTranslation("S42_TermsBtnText")
        binding.viewLoadingSpinner.visibility = View.GONE
        offer ?: return

        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk.
        GlideApp.with(binding.viewCouponImage)
            .load(offer.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(binding.viewCouponImage)

        binding.viewCouponTitle.text = offer.title ?: ""
        fillOfferAlter(offer)
        // German tenants get the short expiry text, all others the detailed one.
        binding.viewCouponExpirationInfo.text = if (BrandingUtil.isGermanTenant) {
            offer.expiryTxt
        } else {
            offer.expiryTxtDetailed
        }
        binding.viewOfferWeightInfo.text = offer.quantityTxt ?: ""

        // if not empty - set text and bring to visible
        val unitPrice = offer.unitPriceText
        // INVISIBLE rather than GONE keeps the row's space when there is no unit price.
        if (unitPrice.isNullOrBlank()) {
            binding.viewOfferUnitPriceTxt.text = ""
            binding.viewOfferUnitPriceTxt.visibility = View.INVISIBLE
        } else {
            binding.viewOfferUnitPriceTxt.text = offer.unitPriceText ?: ""
            binding.viewOfferUnitPriceTxt.visibility = View.VISIBLE
        }
        // Visibility comes from branding; the text is set even while hidden.
        binding.viewOfferPriceTitle.setVisible(BrandingUtil.isViewOfferPriceTitle)
        binding.viewOfferPriceTitle.text = offer.priceLabelTxt ?: ""

        // non member detailed price labels
        binding.nonMemberPriceLabelDetailedTxt.text = offer.nonMemberPriceLabelDetailedTxt
        binding.nonMemberPriceLabelPrUnitDetailedTxt.text = offer.nonMemberPriceLabelPrUnitDetailedTxt

        // The per-unit line is hidden when the coupon supplies no text for it.
        if (binding.nonMemberPriceLabelPrUnitDetailedTxt.text.isEmpty()){
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.GONE
        } else {
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.VISIBLE
        }
        if (binding.nonMemberPriceLabelPrUnitDetailedTxt.text.isEmpty()){
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.GONE
        } else {
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.VISIBLE
        }

        // Same look as onCouponActivation, but this one also sets the variants title.
        if (offer.activated) {
            binding.couponButtonLayout.setBackgroundResource(R.drawable.cp_coupon_non_active)
            binding.viewBtnActivate.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.active_coupon_btn_txt_color)
            )

            if (BrandingUtil.isWeblateScreen) {
                binding.viewBtnActivate.setSimpleTranslation("S80_Activated_Coupon")
                binding.viewVariantsTitle.setSimpleTranslation("S132c_PunchCardVariantHeader")
            } else {
                binding.viewBtnActivate.text = resources.getString(R.string.S80_Activated_Coupon)
                binding.viewVariantsTitle.text = resources.getString(R.string.S42_VariantsGridHeader)
            }

            binding.couponButtonIcon.visibility = View.VISIBLE
        } else {
            binding.couponButtonLayout.setBackgroundResource(R.drawable.cp_login_button)
            binding.viewBtnActivate.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_delete_shopping_list_row_item)
            )

            // Coupons whose discountType is "reward" show gift wording on the inactive button; all
            // others show the coupon wording.
            val text = if (offer.discountType == "reward") {
                if (BrandingUtil.isWeblateScreen) {
                    getTranslationValue("S80_Activate_Gift")
                } else {
                    resources.getString(R.string.S80_Activate_Gift)
                }
            } else {
                if (BrandingUtil.isWeblateScreen) {
                    getTranslationValue("S80_Activate_Coupon")
                } else {
                    resources.getString(R.string.S80_Activate_Coupon)
                }
            }
            binding.viewBtnActivate.text = text

            binding.couponButtonIcon.visibility = View.GONE
        }
        // Branding overrides the state-based icon choice in both branches.
        if (!BrandingUtil.isShowIconOnCouponButton) {
            binding.couponButtonIcon.visibility = View.GONE
        }

        // Cleared first so that showing a coupon again does not pile up stamp views.
        binding.viewQualityStampsRoot.removeAllViews()
        offer.qualityStamps?.forEach { qs ->
            val qualityStampImageView = ImageView(context)
            binding.viewQualityStampsRoot.addView(qualityStampImageView)
            // The parent is a LinearLayout, so the params can be cast; width and height both come
            // from the width dimension, which makes each stamp square.
            with(qualityStampImageView.layoutParams as LinearLayout.LayoutParams) {
                width = App.self.resources.getDimension(R.dimen.feature_offers_qualitystamp_image_width).toInt()
                height = App.self.resources.getDimension(R.dimen.feature_offers_qualitystamp_image_width).toInt()
                margin = App.self.resources.getDimension(R.dimen.feature_offers_qualitystamp_image_margin).toInt()
                qualityStampImageView.layoutParams = this
            }
            GlideApp.with(qualityStampImageView)
                .load(qs.image)
                .error(R.drawable.ic_broken_image_black_24dp)
                .into(qualityStampImageView)
        }

        // The variants block is shown only for a non-empty list, and its title is then always
        // taken from the translation.
        if (!offer.variants.isNullOrEmpty()) {
            binding.viewOfferVariantsList.setData(offer.variants!!)
            binding.offerVariantsContainer.visibility = View.VISIBLE
            binding.viewVariantsTitle.text = getTranslationValue("S132c_PunchCardVariantHeader")
        } else {
            binding.offerVariantsContainer.visibility = View.GONE
        }

        val purchaseAppText = if (BrandingUtil.isWeblateScreen) {
            getTranslationValue("S82_OnePurchaseApplicableText")
        } else {
            getString(R.string.S82_OnePurchaseApplicableText)
        }

        // The coupon's own terms text wins; the one-purchase default is used only when it is null.
        binding.purchaseApplicableText.text = offer.termsTxt ?: purchaseAppText
        val itemsString = offer.articleNumbersTxt ?: ""
        binding.articleNumbersText.text = itemsString

        // The see-all link appears only when the text holds a comma, meaning more than one number:
        // "123, 456" shows it, "123" hides it.
        binding.viewBtnSeeAllArticleNumbers.setVisible(itemsString.isNotBlank() && itemsString.contains(','))
    }

    /**
     * Picks the first coupon whose id equals couponId; with no match, null goes to onCouponFound
     * and the detail area stays empty.
     */
    private fun addData(snapshotToOffers: List<CPCoupon>, couponFilter: CouponFilter) {
        onCouponFound(snapshotToOffers.firstOrNull { coupon -> coupon.id == couponId })

        binding.viewCarouselTitle.setVisible( true)
        binding.activeCoupons.setVisible(true)
        binding.viewBtnSeeAllArticleNumbers.text = resources.getString(R.string.S40_CarouselSeeAllOffersButtonTitle)

        // Both branches fill the active/total counter; with 5 coupons of which 2 are activated,
        // the arguments are 2 and 5.
        if (BrandingUtil.isShowLangPicker) {
            context?.let { ctx ->
                val translationValue = getTranslationValue("S80_Active_Coupons")
                binding.activeCoupons.text = StringUtils.applyCouponsCountTextStyle2(
                    ctx,
                    translationValue,
                    snapshotToOffers.count { offer -> offer.activated },
                    snapshotToOffers.size
                )
            }
        } else {
            binding.activeCoupons.text = String.format(
                resources.getString(activeCouponsResource),
                snapshotToOffers.count { offer -> offer.activated },
                snapshotToOffers.size
            )
        }

        if (BrandingUtil.isWeblateScreen){
            // The title shows the carousel size, with the CLUBS or S80 key chosen by
            // couponTitleTranslationKey.
            binding.viewCarouselTitle.setFormattedTranslation(couponTitleTranslationKey , snapshotToOffers.size)
        } else {
            binding.viewCarouselTitle.text = String.format(
                resources.getString(couponTitleResource),
                snapshotToOffers.size
            )
        }

        // The carousel gets the whole list, including the coupon shown above it.
        binding.viewCouponsList.setData(snapshotToOffers, couponFilter)
    }

    /**
     * Display happens before caching, and the cached state is reset even for null; a null coupon
     * ends here with no indicator and no view events.
     */
    private fun onCouponFound(coupon: CPCoupon?) {
        displayCoupon(coupon)
        this.coupon = coupon
        couponTitle = coupon?.title ?: "n/a"
        couponActivated = coupon?.activated ?: false
        coupon ?: return

        binding.clubIndicator.showIndicator(coupon)

        // View events need an id, so a coupon without one is shown but not logged.
        val id = coupon.id ?: return
        EventLogger.sendClickOrDetailEvent(
            coupon,
            "personalized_offers_detailed_view > offer > personalized_offers", eventName = "view_item"
        )

        EventLogger.logFBEvent("fb_mobile_content_view", mutableMapOf("ContentID" to "View_p_offer", "offer_id" to id))
        EventLogger.logStellarEvent("POfferViewed", mutableMapOf("offerId" to id))
        // The reward flag is sent as the text "true" or "false", and reward coupons get an extra
        // event.
        EventLogger.logEmarsysEvent("pOfferViewed", mutableMapOf("pmrid" to id, "reward" to if (coupon.isReward()) "true" else "false"))
        if (coupon.isReward()){
            EventLogger.logEmarsysEvent("pOfferViewedRewardOffer", mutableMapOf("pmrid" to id))
        }
    }

    /**
     * Hides both the big button's loader and the carousel entry's spinner, so either one can be
     * tapped again.
     */
    override fun onCouponsUpdateError(id: String, err: Throwable, couponFilter: CouponFilter?) {
        showError(err)
        binding.activationLoader.visibility = View.GONE
        binding.viewCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
    }

    /**
     * An empty id skips every view update, but the clickable flag and the spinner are still reset.
     */
    override fun onCouponActivated(id: String, couponFilter: CouponFilter?) {

        if (id != "") {

            binding.viewCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
            binding.viewCouponsList.updateStatus(id, true)

            // Changes the big button only if the id is the shown coupon's.
            onCouponActivation(id)

            // Read back from the carousel after updateStatus, so the host receives the updated
            // entry, or null if the carousel lacks it.
            val coupon = binding.viewCouponsList.currentOffer(id)
            onCouponActivated.invoke(coupon)

            // The counter is recomputed from the carousel rather than from the original list, so
            // it reflects every toggle made so far.
            if (BrandingUtil.isWeblateScreen) {
                binding.activeCoupons?.text = String.format(
                    getTranslationValue("S80_Active_Coupons"),
                    binding.viewCouponsList.activated(),
                    binding.viewCouponsList.count()
                )
            } else {
                binding.activeCoupons.text = String.format(
                    resources.getString(activeCouponsResource),
                    binding.viewCouponsList.activated(),
                    binding.viewCouponsList.count()
                )
            }
        }
        AppSettings.isCouponClickable = true
        binding.viewLoadingSpinner.visibility = View.GONE
    }

    /**
     * Mirrors onCouponActivated, and also removes the coupon from the shopping list; here the host
     * is told before the big button is reset.
     */
    override fun onCouponsDeactivated(id: String, couponFilter: CouponFilter?) {

        if (id != "") {
            binding.viewCouponsList.updateLoadingStatus(id, LoadingStatus.HIDE)
            binding.viewCouponsList.updateStatus(id, false)
            shoppingListPresenter.removeFromListById(id)

            val coupon = binding.viewCouponsList.currentOffer(id)
            onCouponDeactivated.invoke(coupon)

            onCouponDeactivation(id)

            if (BrandingUtil.isWeblateScreen) {
                binding.activeCoupons?.text = String.format(
                    getTranslationValue("S80_Active_Coupons"),
                    binding.viewCouponsList.activated(),
                    binding.viewCouponsList.count()
                )
            } else {
                binding.activeCoupons.text = String.format(
                    resources.getString(activeCouponsResource),
                    binding.viewCouponsList.activated(),
                    binding.viewCouponsList.count()
                )
            }
        }
        AppSettings.isCouponClickable = true
        binding.viewLoadingSpinner.visibility = View.GONE
    }
}
