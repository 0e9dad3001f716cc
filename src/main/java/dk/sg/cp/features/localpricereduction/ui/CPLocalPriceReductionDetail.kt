/*
 * Shows one local price reduction clearance offer on a full screen, using a CPLPRClearanceItem
 * read from the launching intent. onCreate adjusts the window and status bar before
 * super.onCreate, then hands the item to createUI. createUI fills the image, prices, texts and
 * optional range colour from that one item, wires both close controls to finish, and logs a view
 * event.
 */
package dk.sg.cp.features.localpricereduction.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.BaseActivity
import dk.sg.cp.GlideApp
import dk.sg.cp.databinding.FragmentNettoLocalPriceReductionDetailBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.localpricereduction.model.CPLPRClearanceItem
import dk.sg.cp.helpers.ColorsUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor

class CPLocalPriceReductionDetail :
    BaseActivity<FragmentNettoLocalPriceReductionDetailBinding>(FragmentNettoLocalPriceReductionDetailBinding::inflate) {

    companion object {
        /**
         * Intent extra key; the caller must put a serializable CPLPRClearanceItem under it.
         */
        const val CP_LPR_DATA = "CP_LPR_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the window lay out beyond the screen's normal limits, so content can sit under the
        // system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        useDarkStatusBarText()
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the extra is missing or holds another type.
        val clearanceItem = intent.getSerializableExtra(CP_LPR_DATA) as CPLPRClearanceItem
        createUI(clearanceItem)
    }

    private fun createUI(clearanceItem: CPLPRClearanceItem) {
        GlideApp.with(binding.viewOfferImage)
            .load(clearanceItem.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(binding.viewOfferImage)
        val priceFormatter = PriceFormatter()
        priceFormatter.formatPrice(binding.price, clearanceItem.discountedPrice)
        priceFormatter.formatPrice(binding.regularPrice, clearanceItem.regularPrice)
        val spannableString = SpannableString(binding.regularPrice.text)
        spannableString.setSpan(
            StrikethroughSpan(), 0, binding.regularPrice.text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.regularPrice.text = spannableString
        binding.closeDialog.onClick { finish() }
        binding.lastUpdateTxt.text = clearanceItem.lastUpdateTxt
        binding.createdTimeTxt.text = clearanceItem.createdTimeTxt
        binding.disclaimerTxt.text = clearanceItem.disclaimerTxt
        binding.availabilityRangeLabelTxt.text = clearanceItem.availabilityRangeLabelTxt
        binding.viewOfferExpirationInfo.text = clearanceItem.storeInfoTxt
        binding.viewOfferTitle.text = clearanceItem.titleTxt

        // Range text and colours are set only for a non-empty hex value; otherwise these views
        // keep their layout defaults.
        if (clearanceItem.rangeColorHex != null && clearanceItem.rangeColorHex!!.isNotEmpty()) {
            val backgroundColor =
                ColorsUtil.getBackgroundColorNewsFeed(clearanceItem.rangeColorHex ?: "")
            binding.availabilityRangeTxt.text = clearanceItem.availabilityRangeTxt
            binding.availabilityRangeTxt.textColor = backgroundColor
            binding.availabilityRangeColor.backgroundColor = backgroundColor
        }
        binding.closeDetailDialog.onClick { finish() }
        // Swallows taps so they don't fall through to the closing background
        binding.frontView.onClick { }
        val translation = getTranslationValue("S43c_LprStoreSelectorLabel")
        // Only a single-space translation hides the label; any other value, even an empty one, is
        // shown.
        if (translation == " ") {
            binding.txtLabel.visibility = View.GONE
        } else {
            binding.txtLabel.text = translation
        }
        // Runs on every onCreate, so a recreated activity logs the view again.
        EventLogger.sendClickOrDetailEvent(
            clearanceItem,
            "local_price_reduction_screen > offer > clearance_offers",
            eventName = "view_item"
        )
    }
}
