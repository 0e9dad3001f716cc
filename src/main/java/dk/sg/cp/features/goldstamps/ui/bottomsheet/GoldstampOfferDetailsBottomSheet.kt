/*
 * Shows one gold stamp card offer in a bottom sheet dialog. The offer arrives as a Serializable
 * argument under OFFER_KEY. Once the view exists, the sheet is expanded and configure fills the
 * texts, price, bullet points, image and cancel label, then logs a view event. The cancel button
 * only calls onCancel, so whoever shows the sheet decides what cancelling does.
 */
package dk.sg.cp.features.goldstamps.ui.bottomsheet

import android.os.Bundle
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPGoldStampCardOffer
import dk.sg.cp.databinding.GoldstampOfferDetailsBottomSheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter

class GoldstampOfferDetailsBottomSheet :
    BaseBottomSheetDialogFragment<GoldstampOfferDetailsBottomSheetBinding>(
        GoldstampOfferDetailsBottomSheetBinding::inflate
    ) {
    companion object {
        /**
         * Argument key the offer must be stored under before the fragment is shown, or nothing is
         * configured.
         */
        const val OFFER_KEY = "OFFER_KEY"
    }

    /**
     * Called by the cancel button; the default does nothing, so the sheet does not close unless
     * this is set.
     */
    var onCancel: () -> Unit = {}

    /**
     * Reads the arguments anew on every access; null when there are no arguments or no value under
     * the key, and the cast throws if the stored value is of another type.
     */
    private val offer: CPGoldStampCardOffer?
        get() = arguments?.getSerializable(
            OFFER_KEY
        ) as CPGoldStampCardOffer?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here in onCreate, before the dialog is built, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Opens the sheet fully instead of at its peek height; the cast throws if the dialog is
        // not a BottomSheetDialog.
        dialog?.let { d -> (d as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED }
        // Without an offer the views keep their inflated content and no event is logged.
        offer?.let { configure(it) }
    }

    private fun configure(offer: CPGoldStampCardOffer) = with(binding) {
        btnCancel.underline()
        btnCancel.setOnClickListener { onCancel() }

        // Missing text fields become empty strings, so stale layout text is replaced.
        viewGoldStampOfferTitle.text = offer.title ?: ""
        viewGoldStampOfferSavingTxt.text = offer.offerSavingTxt ?: ""
        // The price is shown through a coupon that carries only the amount
        PriceFormatter().formatDiscount(
            viewGoldStampOfferPrice,
            CPCoupon(price = offer.price?.toDouble(), discountType = "amount")
        )
        // The stamps-required text is shown as given, with no number formatting applied here.
        viewGoldStampOfferStampsRequiredTxt.text = offer.stampsRequiredTxt ?: ""

        offer.infoPoints?.let { points ->
            if (points.isNotEmpty()) {
                // For example ["A", "B"] becomes "•    A", a blank line, then "•    B"; a null or
                // empty list leaves the view's text unchanged.
                viewGoldStampOfferInfoPoints.text = points.joinToString(prefix = "•    ", separator = "\n\n•    ")
            }
        }

        // The image is cached on disk in every form, decoded at 500×500 and scaled to fit inside
        // the view.
        GlideApp.with(binding.viewGoldStampOfferImage)
            .load(offer.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(500, 500)
            .fitCenter()
            .into(binding.viewGoldStampOfferImage)

        btnCancel.text = getTranslationValue("S61_Product_Offers_Dialog_Cancel")

        // Runs on every view creation, so recreating the view logs the event again; a missing id
        // is sent as an empty string.
        EventLogger.logEmarsysEvent("goldStampsRewardViewed", mutableMapOf("pmrid" to (offer.id ?: "")))
    }
}
