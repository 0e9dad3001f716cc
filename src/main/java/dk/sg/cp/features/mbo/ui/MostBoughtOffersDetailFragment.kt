/*
 * Shows the offer held in MBODataClass.currentProductOffer as a detail screen and reports user
 * actions through four callback properties that a host assigns. onViewCreated calls configure once
 * the view exists. configure wires the close button, swipe, image tap, terms link and add-to-list
 * button to those callbacks, loads the image with Glide, fills the text views and logs two view
 * events. BrandingUtil.isShowClubs picks the layout: when set, manufacturer, units and unit price
 * are joined on one line by formatOfferDescription; otherwise each goes to its own view, which is
 * shown only when its value is present.
 */
package dk.sg.cp.features.mbo.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.FlingRelativeLayout
import dk.sg.cp.databinding.FragmentMostBoughtOffersDetailBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.mbo.MBODataClass
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter

import org.jetbrains.anko.sdk27.coroutines.onClick

class MostBoughtOffersDetailFragment :
    BaseFragment<FragmentMostBoughtOffersDetailBinding>(FragmentMostBoughtOffersDetailBinding::inflate) {

    /**
     * configure copies this lambda into the swipe handler, so it must be assigned before
     * onViewCreated; a later reassignment reaches the close button, which reads the property on
     * each click, but not the swipe.
     */
    var onQuitOffersDetailsFragment: () -> Unit = {}
    var onOfferImageClick: (Drawable?) -> Unit = {}
    var onShowOfferTerms: (String) -> Unit = {}
    var onAddProductToShopping: (ProductInfo) -> Unit = {}

    private fun configure() {
        useDarkStatusBarText()
        // Read once, and every handler below captures this object, so reassigning
        // MBODataClass.currentProductOffer later does not change what this screen's buttons send.
        val currentOffer = MBODataClass.currentProductOffer

        // The next step casts the root view to FlingRelativeLayout, so the layout's root must be
        // that type or configure throws.
        binding.viewBtnCloseOfferDetails.onClick {
            onQuitOffersDetailsFragment()
        }

        (view as FlingRelativeLayout).onSwipe = onQuitOffersDetailsFragment

        // Sends the drawable the view holds at tap time, which can be the placeholder while the
        // load is still running.
        binding.ivOfferImage.setOnClickListener {
            onOfferImageClick(binding.ivOfferImage.drawable)
        }

        binding.btnViewTerms.apply {
            underline()
            setSimpleTranslation("S42_TermsBtnText")
            setOnClickListener {
                onShowOfferTerms(currentOffer.id)
            }
        }

        binding.btnAddToShoppingList.onClick {
            onAddProductToShopping(currentOffer)
            EventLogger.sendAddEvent(
                currentOffer,
                "most_bought_offers_detailed_view > offer > most_bought_offers"
            )
        }

        // With no URL no request is made and the image view keeps whatever the layout gave it.
        val offerImageUrl = currentOffer.imageUrl
        if (offerImageUrl != null) {
            GlideApp.with(binding.ivOfferImage)
                .load(offerImageUrl)
                .placeholder(R.drawable.ic_suggestion_placeholder)
                .transition(
                    DrawableTransitionOptions.with(
                        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : ImageViewTarget<Drawable>(binding.ivOfferImage) {
                    // Sets the drawable directly; a null resource clears the image.
                    override fun setResource(resource: Drawable?) {
                        view.setImageDrawable(resource)
                    }
                })
        }

        binding.tvOfferTitle.text = currentOffer.name
        binding.tvOfferPrice.text = PriceFormatter().formatPrice(currentOffer)

        // An empty description leaves both description views at their layout visibility.
        if (currentOffer.offerDescription.isNotEmpty()) {
            if (BrandingUtil.isShowClubs) {
                binding.tvOfferDescription.setVisible(true)
                binding.tvOfferDescription.text = currentOffer.offerDescription
            } else {
                binding.tvMBODescription.setVisible(true)
                binding.tvMBODescription.text = currentOffer.offerDescription
            }
        }

        if (BrandingUtil.isShowClubs) {
            val description = formatOfferDescription(
                currentOffer.manufacturer,
                currentOffer.units,
                currentOffer.unitsOfMeasure,
                currentOffer.unitsOfMeasureShowPrice,
                currentOffer.unitsOfMeasurePriceUnit
            )
            binding.tvBrand.text = description
        } else {
            if (currentOffer.manufacturer.isNotBlank()) {
                // The list has one element, so joinToString adds no separator and the result is
                // only the bold manufacturer.
                val manufacturer =
                    Html.fromHtml(
                        mutableListOf<String>().apply { add("<b>${currentOffer.manufacturer}</b>") }
                            .joinToString(" | "),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                binding.tvMBODManufacturer.setVisible(true)
                binding.tvMBODManufacturer.text = manufacturer
            }
            // Float interpolation keeps the decimal, so units 2 with "kg" shows "2.0 kg".
            if (currentOffer.units > 0f && currentOffer.unitsOfMeasure.isNotEmpty()) {
                val unitsInfo = "${currentOffer.units} ${currentOffer.unitsOfMeasure}".trim()
                binding.tvMBOUnitsInfo.setVisible(true)
                binding.tvMBOUnitsInfo.text = unitsInfo
            }
            if (currentOffer.unitsOfMeasureShowPrice > 0 && currentOffer.unitsOfMeasurePriceUnit.isNotEmpty()) {

                val showPrice = currentOffer.unitsOfMeasureShowPrice
                // The stored value is in hundredths: 1995 becomes 19.95 before NUMBER_FORMAT
                // formats it.
                val showPriceValue = (showPrice / 100.0)
                val showPriceStr =
                    ProductInfo.NUMBER_FORMAT.format(showPriceValue)
                val showPriceUnit = currentOffer.unitsOfMeasurePriceUnit.trim()
                val perUnit = getTranslationValue("S192_PerUnitAbbreviation")
                // Order is translated abbreviation, unit, then price, unlike the clubs layout,
                // which puts the price before "/unit".
                val unitsPrice = "$perUnit $showPriceUnit $showPriceStr"
                binding.tvMBOUnitsPrice.setVisible(true)
                binding.tvMBOUnitsPrice.text = unitsPrice
            }
        }
        // Both events fire on every configure, so each time the view is recreated.
        EventLogger.logStellarEvent(
            "SingleMostBoughtOfferViewed",
            mutableMapOf(
                "name" to currentOffer.name
            ),
            true
        )
        EventLogger.sendClickOrDetailEvent(
            currentOffer,
            "most_bought_offers_detailed_view > offer > most_bought_offers",
            eventName = "view_item"
        )
    }


    /**
     * Collects up to three parts, skipping any that are missing, joins them with " | " and parses
     * the result as HTML so the manufacturer renders bold. For example, a blank manufacturer,
     * units 0 and price 1250 with "kg" yield only "12.50/kg", with the exact digits set by
     * NUMBER_FORMAT. If all three parts are missing it returns an empty string.
     */
    private fun formatOfferDescription(
        manufacturer: String,
        units: Float,
        unitsOfMeasure: String,
        unitsOfMeasurePrice: Long,
        unitsOfMeasurePriceUnit: String
    ): CharSequence = mutableListOf<String>().run {
        if (manufacturer.isNotBlank())
            add("<b>$manufacturer</b>")
        if (units > 0f && unitsOfMeasure.isNotEmpty())
            add("$units $unitsOfMeasure".trim())
        if (unitsOfMeasurePrice > 0 && unitsOfMeasurePriceUnit.isNotEmpty())
            add("${ProductInfo.NUMBER_FORMAT.format(unitsOfMeasurePrice / 100.0)}/$unitsOfMeasurePriceUnit".trim())
        if (this.isNotEmpty())
            Html.fromHtml(this.joinToString(" | "), Html.FROM_HTML_MODE_LEGACY)
        else ""
    }

    /**
     * configure needs the binding and the root view, so it runs after super.onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

}
