/*
 * Shows one membership offer in detail with a carousel of all offers below it, and passes user
 * actions to the host through the replaceable callback properties. The host sets offerId through
 * setOffer. onViewCreated then wires the views in configure and subscribes the list presenter to
 * the offers feed. If an id was set, it also subscribes the details presenter to that offer and
 * logs view events. The presenters call back into onOffersFeedUpdate and onOffersDetailsUpdated,
 * which fill the carousel and the detail views, and a missing offer closes the screen. Adds to the
 * shopping list go through addToCardDecision, which opens a variant sheet when the offer has
 * variants.
 */
package dk.sg.cp.features.offers

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.components.FlingRelativeLayout
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.data.CPMembershipOfferQualityStamp
import dk.sg.cp.databinding.FragmentOfferDetailsBinding
import dk.sg.cp.ext.isTypeCOffer
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.onScrollStateChanged
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.offers.ui.AddOfferSheetFragment
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.helpers.BrandingUtil
import features.common.DelayedUIExecutionPresenter
import features.common.DelayedUIExecutionPresenterView
import features.offers.OfferDetailsPresenter
import features.offers.OfferDetailsPresenterView
import java.util.Timer
import java.util.TimerTask
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.margin

class OffersDetailsFragment : BaseFragment<FragmentOfferDetailsBinding>(
    FragmentOfferDetailsBinding::inflate
),
    OffersPresenterView,
    OfferDetailsPresenterView,
    DelayedUIExecutionPresenterView,
        ShoppingListPresenterView
{

    // Every callback defaults to a no-op, so the host may assign only the ones it needs; each is
    // invoked from a click or presenter event further down.
    var onQuitOffersDetailsFragment: () -> Unit = {}

    var onOfferImageClick: (Drawable?) -> Unit = {}

    var onQuitAllOffersDetailsFragments: () -> Unit = {}
    var onShowAllOffers: () -> Unit = {}
    var onAddToShoppingList: (offer: CPMembershipOffer, description: String) -> Unit = { _, _ -> }
    var onOfferSelected: (String) -> Unit = {}
    var onShowOfferTerms: (String) -> Unit = {}


    // Moxy fills these four lateinit fields through OffersDetailsFragment$$PresentersBinder, which
    // creates one presenter per field and assigns it.
    @InjectPresenter
    lateinit var offersPresenter: OffersListPresenter

    @InjectPresenter
    lateinit var offerDetailsPresenter: OfferDetailsPresenter

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    @InjectPresenter
    lateinit var scrollFixDelayPresenter: DelayedUIExecutionPresenter

    // Kept in a field so the sheet's own cancel and add callbacks can dismiss it.
    private var variantsSheet: AddOfferSheetFragment? = null

    // Set through setOffer; if still null in onViewCreated, no offer subscription or view logging
    // happens, and the terms button passes "n/a" instead.
    var offerId: String? = null

    // Pending delayed carousel log; it is replaced on each qualifying scroll stop, so only the
    // latest stop schedules an event.
    private var timer: Timer? = null
    // Updated from each loaded offer, falling back to "n/a" when the title is null.
    var offerTitle = "n/a"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure(view)

        // The carousel feed is subscribed whether or not offerId is set.
        offersPresenter.subscribeToOffersFeed()

        offerId?.let {
            offerDetailsPresenter.subscribeToOffer(it)

            // Each view of an offer is reported to three event loggers, each keyed by the offer
            // id.
            dk.sg.cp.helpers.EventLogger.logFBEvent(
                "fb_mobile_content_view", mutableMapOf(
                Pair("ContentID", "View_m_offer"),
                Pair("offer_id", it))
            )

            dk.sg.cp.helpers.EventLogger.logStellarEvent("view_m_offers", mutableMapOf(
                Pair("action_type", "membership_offer_viewed"),
                Pair("offerId", it)
            ))

            dk.sg.cp.helpers.EventLogger.logEmarsysEvent("mOfferViewed", mutableMapOf(
                Pair("pmrid", it)
            ))
        }
    }

    override fun onOffersFeedUpdate(snapshotToOffers: List<CPMembershipOffer>) {
        binding.viewOffersList.setData(snapshotToOffers)

        // The header is a format template filled with the number of offers; a feed of 7 offers
        // puts 7 into the template.
        val titleTemplate = if (BrandingUtil.isWeblateScreen) {
            getTranslationValue("S40_CarouselHeader")
        } else {
            getString(R.string.S40_CarouselHeader)
        }
        binding.viewCarouselTitle.text = titleTemplate.format(snapshotToOffers.size)
    }

    override fun onOffersFeedError(message: String) {
        showMessage(message)
    }

    override fun onOffersDetailsUpdated(offer: CPMembershipOffer) {
        displayOffer(offer)
        offerTitle = offer.title ?: "n/a"

        dk.sg.cp.helpers.EventLogger.sendClickOrDetailEvent(
            offer,
            "membership_offers_detailed_view > offer > membership_offers",
            eventName = "view_item"
        )
    }

    override fun onOfferLoadingError(message: String) {
        showMessage(message)
    }

    // Closes this screen first, then shows a toast naming the missing id.
    override fun onNoOfferFound(id: String) {
        onQuitOffersDetailsFragment()
        App.toast("Offer not found: $id")
    }

    // Only takes effect if called before the view is created, because onViewCreated reads offerId
    // once to subscribe.
    fun setOffer(id: String) {
        this.offerId = id
    }

    private fun configure(view: View) {
        useDarkStatusBarText()

        binding.viewBtnTerms.underline()

        // The root view must be a FlingRelativeLayout, or the cast throws. A swipe closes all
        // stacked details screens, not only this one.
        val v: FlingRelativeLayout = view as FlingRelativeLayout
        v.onSwipe = onQuitAllOffersDetailsFragments

        // Only one of the two controls opens the full offer list; the branding flag decides which.
        if (BrandingUtil.isNOTShowComebackVauchersSize) {
            binding.viewCarouselTitle.setOnClickListener {
                onShowAllOffers()
            }
        } else {
            binding.viewBtnSeeAllOffers.setOnClickListener {
                onShowAllOffers()
            }
        }

        // With the first branding flag, translation keys replace the built-in strings. Otherwise
        // the variants header is overridden only when the club flag is set.
        if (BrandingUtil.isWeblateScreen) {
            binding.viewBtnTerms.setSimpleTranslation("S42_TermsBtnText")
            binding.viewVariantsTitle.setSimpleTranslation("S132c_PunchCardVariantHeader")
        } else if (BrandingUtil.isShowFFDSClub) {
            binding.viewVariantsTitle.text = getString(R.string.S42_VariantsGridHeader)
        }

        binding.viewBtnTerms.setOnClickListener {
            onShowOfferTerms(offerId ?: "n/a")
        }

        binding.viewBtnCloseOfferDetails.setOnClickListener {
            onQuitAllOffersDetailsFragments()
        }

        // Carousel add buttons go through addToCardDecision, while the variant list's add buttons
        // below go straight to the shopping-list callback.
        binding.viewOffersList.onAddOfferSelected = {
            addToCardDecision(it)
        }
        binding.viewOffersList.onOfferSelected = { offer, _ ->
            onOfferSelected(offer.id ?: "n/a")
        }

        binding.viewOfferVariantsList.changeItemListName("membership_offers_detailed_view > offer_variants > membership_offers")

        binding.viewOfferVariantsList.onAddOfferSelected = {
            addOfferToShoppingList(it, "membership_offers_detailed_view > offer > membership_offers")
        }
        // Tapping a variant row does nothing; only its add button and its image react.
        binding.viewOfferVariantsList.onOfferSelected = { }

        binding.viewOfferVariantsList.onOfferImageClick = {
            onOfferImageClick(it)
        }

        binding.viewOfferImage.setOnClickListener {
            onOfferImageClick(binding.viewOfferImage.drawable)
        }

        // Asks the delay presenter to call onExecureAfterDelay later (argument 50), where the
        // scroll position is reset.
        scrollFixDelayPresenter.executeAfterDelay(50)

        binding.viewOffersList.changeItemListName("membership_offers_detailed_view > offer > membership_offers")

        // When scrolling stops with the offers carousel fully visible, log it after a short delay
        val scrollBounds = Rect()
        // The hit rect is taken once here, and the same Rect is then reused as the output of
        // getLocalVisibleRect on every scroll stop.
        binding.viewDetailsScroller.getHitRect(scrollBounds)
        binding.viewDetailsScroller.onScrollStateChanged { isScrolling ->
            if (!isScrolling) {
                // Counts as fully visible only when the visible height reaches the carousel's full
                // height. For example, 300 of 400 px visible takes the cancel branch.
                if (binding.viewOffersList.getLocalVisibleRect(scrollBounds)
                    && scrollBounds.height() >= binding.viewOffersList.height) {

                            // Cancelling first stops repeated stops from queuing several events.
                            // The log fires 500 ms after the last qualifying stop.
                            timer?.cancel()
                            timer = Timer().apply{
                                schedule(object : TimerTask() {
                                    override fun run() {
                                        Log.d("REZ", "SENT ->")
                                        binding.viewOffersList.sendLogEventTemp()
                                    }
                                }, 500)
                            }

                }
                else {
                    // Stopping with the carousel partly or fully out of view drops any pending log
                    // event.
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }
        }

    }

    private fun addOfferToShoppingList(offer: CPMembershipOffer, itemListName: String) {
        onAddToShoppingList(offer, itemListName)
    }

    // Turns off nested scrolling on both inner lists so the outer scroller handles drags. It then
    // focuses the temp view and scrolls up, which leaves the details at the top.
    override fun onExecureAfterDelay() {
        binding.viewOffersList.isNestedScrollingEnabled = false
        binding.viewOfferVariantsList.isNestedScrollingEnabled = false

        binding.temp.requestFocus()
        binding.viewDetailsScroller.fullScroll(ScrollView.FOCUS_UP)
        binding.viewDetailsScroller.fullScroll(ScrollView.FOCUS_UP)
        binding.viewDetailsScroller.scrollTo(0, 0)
    }

    // translationValue is the distance left to the end of the content. The nav bar shows at the
    // top, or when scrolling up while not at the bottom. For example, content bottom 2000, height
    // 800 and scrollY 1200 give 0, so scrolling up at the very bottom keeps it hidden.
    private fun processDetailsScroll(oldScrollY: Int, scrollY: Int) {
        if (activity == null) {
            return
        }

        val translationValue: Float = binding.viewDetailsScroller.getChildAt(0).bottom - (binding.viewDetailsScroller.height + binding.viewDetailsScroller.scrollY).toFloat()
        val showNavbar = (scrollY <= 0) || ((scrollY < oldScrollY) && (translationValue != 0f))
        if (activity is MainActivity) {
            val mainActivity: MainActivity = activity as MainActivity
            mainActivity.changeNavbarVisibility(showNavbar, true)
        }
    }

    // Used for offers that are not type C, or whenever the language-picker flag is set. It hides
    // the regular discount view and shows the 42d block, whose discount text appears only when the
    // offer has a discount.
    private fun displayDifferentOffer(offer: CPMembershipOffer) {
        binding.viewOfferDiscountInfo.setVisibility(View.GONE)
        binding.viewOfferDiscountInfo42d.setVisible(dk.sg.cp.helpers.PriceFormatter().hasDiscount(offer))
        dk.sg.cp.helpers.PriceFormatter().formatMembershipDiscount(binding.viewOfferDiscountInfo42d, offer)
        binding.offer42d.setVisibility(View.VISIBLE)
    }

    // Offers with variants open a bottom sheet to pick one, and others are added directly. With
    // variants but no attached activity, it returns without adding anything.
    private fun addToCardDecision(offer: CPMembershipOffer) {
        if (!offer.variants.isNullOrEmpty() && offer.variants!!.size > 0) {
            val fragmentManager = activity?.supportFragmentManager
            if (fragmentManager == null) {
                return
            }

            // Each call builds a new sheet that replaces the stored one. Its callbacks read
            // variantsSheet when they run, so they act on the latest sheet.
            variantsSheet = AddOfferSheetFragment().apply {
                onCancel = {
                    variantsSheet?.dismissAllowingStateLoss()
                }
            }
            // The item picked in the sheet is added under the popup's list name rather than the
            // details one.
            variantsSheet?.onAddOffer = {
                variantsSheet?.dismissAllowingStateLoss()
                addOfferToShoppingList(it, "home_screen > variantsPopup > membership_offers")
            }
            variantsSheet?.attachOffer(offer)
            variantsSheet?.show(fragmentManager, null)
        } else {
            addOfferToShoppingList(offer, "membership_offers_detailed_view > offer > membership_offers")
        }
    }

    // Refills every detail view from the offer; most optional text views are set to GONE when
    // their value is empty, so no blank rows remain.
    private fun displayOffer(offer: CPMembershipOffer) {
        if (BrandingUtil.isWeblateScreen) {
            binding.viewBtnAddToShoppingList.setSimpleTranslation("S42_AddToShoppingListButtonTitle")
        }

        // The listener is replaced on each update so the button always acts on the latest offer.
        binding.viewBtnAddToShoppingList.setOnClickListener {
            addToCardDecision(offer)
        }
        GlideApp
            .with(binding.viewOfferImage)
            .load(offer.offerImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(binding.viewOfferImage)
        binding.viewOfferTitle.text = offer.title ?: ""
        binding.viewOfferWeightInfo.text = offer.weightTxt ?: ""
        binding.viewOfferWeightInfo.visibility = if (binding.viewOfferWeightInfo.text.isEmpty()) View.GONE else View.VISIBLE
        binding.viewOfferWeightInfoExtra.text = offer.unitPriceText ?: ""
        binding.viewOfferWeightInfoExtra.visibility = if (binding.viewOfferWeightInfoExtra.text.isEmpty()) View.GONE else View.VISIBLE
        binding.viewOfferPriceTitle.text = offer.priceLabelTxt ?: ""

        binding.nonMemberPriceLabelDetailedTxt.text = offer.nonMemberPriceLabelDetailedTxt
        binding.nonMemberPriceLabelPrUnitDetailedTxt.text = offer.nonMemberPriceLabelPrUnitDetailedTxt

        if(binding.nonMemberPriceLabelPrUnitDetailedTxt.text.isEmpty())
        {
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.GONE
        }else{
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.VISIBLE
        }

        if(binding.nonMemberPriceLabelPrUnitDetailedTxt.text.isEmpty())
        {
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.GONE
        }else{
            binding.nonMemberPriceLabelPrUnitDetailedTxt.visibility = View.VISIBLE
        }

        binding.viewOfferPriceTitle.setVisible(BrandingUtil.isViewOfferPriceTitle)
        dk.sg.cp.helpers.PriceFormatter().formatPrice(binding.viewOfferPrice, offer)
        binding.viewOfferPrice.setVisible(dk.sg.cp.helpers.PriceFormatter().hasPrice(offer))
        binding.viewOfferExpirationInfo.text = offer.expiryTxt ?: ""
        binding.viewOfferMaxPcsInfo.text = offer.offerLimitationTxt ?: ""
        binding.viewOfferMaxPcsInfo.visibility = if (binding.viewOfferMaxPcsInfo.text.length > 0) View.VISIBLE else View.GONE
        binding.viewOfferMaxPcsInfoTxt.text = offer.offerLimitationExceededTxt ?: ""
        binding.viewOfferMaxPcsInfoTxt.visibility = if (binding.viewOfferMaxPcsInfoTxt.text.length > 0) View.VISIBLE else View.GONE

        // Type C offers show their discount in the main discount view, unless the language-picker
        // flag is set.
        if (offer.isTypeCOffer() && !BrandingUtil.isShowLangPicker) {
            dk.sg.cp.helpers.PriceFormatter().formatMembershipDiscount(binding.viewOfferDiscountInfo, offer)
            binding.viewOfferDiscountInfo.setVisible(dk.sg.cp.helpers.PriceFormatter().hasDiscount(offer))
            binding.viewOfferDiscountInfo42d.visibility = View.GONE
            binding.offer42d.visibility = View.GONE
        } else {
            displayDifferentOffer(offer)
        }

        // Stamps are rebuilt from scratch on each update. Each one gets a square ImageView sized
        // from the width dimension, with a broken-image icon if loading fails.
        binding.viewQualityStampsRoot.removeAllViews()
        offer.qualityStamps?.forEach(
            action = { qualityStamp: CPMembershipOfferQualityStamp ->
                val imageView: ImageView = ImageView(context)
                binding.viewQualityStampsRoot.addView(imageView)
                val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams

                layoutParams.width = App.self.resources.getDimension(R.dimen.feature_offers_qualitystamp_image_width).toInt()
                layoutParams.height = App.self.resources.getDimension(R.dimen.feature_offers_qualitystamp_image_width).toInt()
                layoutParams.margin = App.self.resources.getDimension(R.dimen.feature_offers_qualitystamp_image_margin).toInt()
                imageView.layoutParams = layoutParams
                GlideApp.with(imageView)
                    .load(qualityStamp.image)
                    .error(R.drawable.ic_broken_image_black_24dp)
                    .into(imageView)
            })
        // Hidden when qualityStamps is null or empty.
        binding.viewQualityStampsRoot.visibility = if (binding.viewQualityStampsRoot.childCount > 0) View.VISIBLE else View.GONE

        // The variants block appears only with two or more variants. A single variant hides it,
        // although addToCardDecision still opens the sheet for that offer.
        if ((offer.variants?.size ?: 0) > 1) {
            binding.viewOfferVariantsList.setData(offer.variants!!)
            binding.offerVariantsContainer.visibility = View.VISIBLE
        } else {
            binding.offerVariantsContainer.visibility = View.GONE
        }
    }

     companion object {
         val THRESHOLD = 50
    }
}
