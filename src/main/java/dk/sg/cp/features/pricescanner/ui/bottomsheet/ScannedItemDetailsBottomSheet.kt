/*
 * Shows a scanned product's details in a bottom sheet and passes button presses back to the host
 * through three callback properties. The product is read from the fragment arguments.
 * onViewCreated fills the text views once and then wires the buttons, while onResume refreshes the
 * store name on every resume. BrandingUtil flags decide which price layout is used, the top group
 * or the left group. Several views have their visibility set more than once, so the last write in
 * the call order decides what shows.
 */
package dk.sg.cp.features.pricescanner.ui.bottomsheet

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.DiscountPriceType
import dk.sg.cp.R
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.databinding.FragmentScannedItemDetailsBottomSheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PriceFormatter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @constructor
 * onAddToShoppingList is called when the add to shopping list button is pressed,
 * onCancel is called when the cancel button is pressed,
 * onChangeStore is called when the top store button is pressed
 */
class ScannedItemDetailsBottomSheet : BaseBottomSheetDialogFragment<FragmentScannedItemDetailsBottomSheetBinding>(FragmentScannedItemDetailsBottomSheetBinding::inflate) {
    /**
     * All three callbacks default to no-ops, so a press does nothing until the host assigns them;
     * they are read when the press happens, not when the sheet is created.
     */
    var onAddToShoppingList: (product: CPProductInfo) -> Unit = { _ -> }
    var onCancel: () -> Unit = {}
    var onChangeStore: () -> Unit = {}
    private val priceFormatter: PriceFormatter by lazy {
        PriceFormatter()
    }

    /**
     * Re-reads the arguments Bundle on every access without caching; it yields null when the key
     * is absent or the stored value is not a CPProductInfo.
     */
    private val product: CPProductInfo?
        get() {
            val data = arguments?.getSerializable(PRODUCT_KEY)
            return data as? CPProductInfo
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is created, because the dialog theme is
        // taken from it.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onResume() {
        super.onResume()
        // The name is read again on every resume, so after the store is changed and the sheet
        // resumes, the button shows the current default store.
        binding.viewBtnCurrentStore.text = AppSettings.defaultPrepickedStore.name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no product the details stay as the layout defines them, but the buttons are still
        // configured.
        product?.let {
            fillProductDetails(it)
        }
        configureButtons()
    }

    private fun fillProductDetails(product: CPProductInfo) {
        binding.viewTextProductName.text = product.productName
        // A non-empty pant text wraps the unit price in a deposit template. The translated variant
        // holds literal backslash-n pairs, which are turned into real line breaks here.
        if (product.pant != null && product.pant?.text?.isNotEmpty() == true) {
            // A case-insensitive "null" anywhere in the text counts as a missing value, so, for
            // example, "NULL/kg" is hidden rather than shown.
            if (!product.pricePerUnitTxt.contains("null", true)) {
                val statement = when {
                    BrandingUtil.isWeblateScreen -> getTranslationValue("S61b_ScannedProduct_Pan").replace("\\n", "\n")
                    else -> getString(R.string.S61b_ScannedProduct_Pan)
                }
                binding.viewTextNormalPriceUnit.text = statement.format(product.pricePerUnitTxt)
            } else {
                binding.viewTextNormalPriceUnit.visibility = View.GONE
            }
        } else if (!product.pricePerUnitTxt.contains("null", true)) {
            binding.viewTextNormalPriceUnit.visibility = View.VISIBLE
            binding.viewTextNormalPriceUnit.text = product.pricePerUnitTxt
        } else {
            binding.viewTextNormalPriceUnit.visibility = View.GONE
        }

        val showVolume = product.volume != 0.0 && product.volumeUnit.isNotEmpty()
        val showPricePer = product.pricePer != 0.0 && product.pricePerUnit.isNotEmpty()

        // This overrides the visibility chosen above: the unit line is shown only when volume and
        // pricePer are both non-zero and both units are non-empty. For example, volume 1.5 "l"
        // with pricePer 0.0 gives GONE, even in the pant branch.
        binding.viewTextNormalPriceUnit.visibility = if (showVolume && showPricePer) View.VISIBLE else View.GONE

        // Only a positive volume shows volumeTxt; zero or a negative volume hides the line.
        if (product.volume > 0.0) {
            binding.viewTextVolumeInfo.text = product.volumeTxt
        } else {
            binding.viewTextVolumeInfo.visibility = View.GONE
        }
        val barCodePrefix = if (BrandingUtil.isWeblateScreen) getTranslationValue("S61_BarcodeTextPrefix") else getString(R.string.S61_BarcodeTextPrefix)
        binding.viewTextBarcode.text = String.format("%s %s", barCodePrefix, product.ean)

        if (BrandingUtil.isPriceForAmountSupported) {
            fillTopPriceGroup(product)
        } else {
            fillLeftPriceGroup(product)
        }
        // This runs after both price groups are filled, so for this tenant it hides the unit and
        // volume lines whatever was decided earlier.
        if (BrandingUtil.isGermanTenant && !AppSettings.cpSettings.isUseEnrichedArticlesApiScanner) {
            binding.viewTextNormalPriceUnit.visibility = View.GONE
            binding.viewTextVolumeInfo.visibility = View.GONE
        }
    }

    /**
     * Hides the left group and shows the normal price at the top. The discount type then fills the
     * offer container, and the new-scanner block below may overwrite or hide that container.
     */
    private fun fillTopPriceGroup(product: CPProductInfo) {
        binding.viewPriceLeftGroup.visibility = View.GONE
        binding.viewOfferPriceGroup.visibility = View.GONE
        binding.offerPriceLabel.visibility = View.GONE
        binding.viewTextNormalPriceTop.visibility = View.VISIBLE
        binding.viewTextNormalPriceTop.text = priceFormatter.formatPrice(product)
        when (product.discountPriceType) {
            // The amount text fills the label template, and the formatter gets the whole product
            // so it can format the offer price for this type.
            DiscountPriceType.PRICE_FOR_AMOUNT -> {
                binding.viewTextOfferPriceTopContainer.visibility = View.VISIBLE
                if (BrandingUtil.isWeblateScreen) {
                    binding.viewTextOfferPriceTopText.setFormattedTranslation("S61b_ScannedProduc_For", product.discountPriceAmountTxt)
                } else {
                    binding.viewTextOfferPriceTopText.text = getString(R.string.S61b_ScannedProduc_For).format(product.discountPriceAmountTxt)
                }
                priceFormatter.formatProductDiscount(binding.viewTextOfferTopPrice, product)
            }

            DiscountPriceType.PRICE -> {
                binding.viewTextOfferPriceTopContainer.visibility = View.VISIBLE
                val label = if (BrandingUtil.isShowLangPicker) {
                    getString(R.string.S61_NormalPriceLabel).uppercase(Locale.ROOT)
                } else {
                    getString(R.string.S61_NormalPriceLabel)
                }
                binding.viewTextOfferPriceTopText.text = "%s".format(label)
                binding.viewTextOfferTopPrice.visibility = View.VISIBLE
                // This overload receives only discountPriceAmountTxt, not the product.
                priceFormatter.formatProductDiscount(binding.viewTextOfferTopPrice, product.discountPriceAmountTxt)
            }

            else -> {}
        }
        if (BrandingUtil.isNewPriceScanner) {
            // The range is hidden when either date is missing or blank, or when both are the same
            // string.
            if (product.toDate.isNullOrBlank() || product.fromDate.isNullOrBlank() || product.fromDate.equals(product.toDate)) {
                binding.viewTextnettoDate.visibility = View.GONE
            } else {
                // The comparison is against true, so a null showSavedMessage behaves like false.
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                if (product.showSavedMessage == true) {
                    val fromDateFormatted = convertDate(product.fromDate!!)
                    val toDateFormatted = convertDate(product.toDate!!)
                    binding.viewTextnettoDate.visibility = View.VISIBLE
                    binding.viewTextnettoDate.text = getString(R.string.S61cTimeRange).format(fromDateFormatted.plus(" - ").plus(toDateFormatted))
                } else {
                    binding.viewTextnettoDate.text = ""
                    binding.viewTextnettoDate.visibility = View.INVISIBLE
                }
            }
            // A campaignPrice of exactly -1.0f hides the strike text; any other value is shown
            // with Float.toString, so 12.5f prints as "12.5" with no price formatting.
            if (product.campaignPrice == -1.0f) {
                binding.viewTextNettoDiscount.visibility = View.GONE
            } else {
                binding.viewTextNettoDiscount.visibility = View.VISIBLE
                binding.viewTextNettoDiscount.text = getString(R.string.S61cStrikeText).format(product.campaignPrice.toString())
            }
            if (product.campaignPrice == -1.0f) {
                // If there is no campaign price and discountAmount is 0.0f, the container keeps
                // whatever the discount-type branch set.
                if (product.discountAmount != 0.0f) {
                    if (product.showSavedMessage == true) {
                        binding.viewTextOfferPriceTopContainer.visibility = View.VISIBLE
                        if (BrandingUtil.isWeblateScreen) {
                            binding.viewTextOfferPriceTopText.setFormattedTranslation("S61b_ScannedProduc_For", product.discountPriceAmountTxt)
                        } else {
                            binding.viewTextOfferPriceTopText.text = getString(R.string.S61b_ScannedProduc_For).format(product.discountPriceAmountTxt)
                        }
                        priceFormatter.formatProductDiscount(binding.viewTextOfferTopPrice, product)
                    } else {
                        binding.viewTextOfferPriceTopContainer.visibility = View.GONE
                    }
                }
            } else {
                if (product.showSavedMessage == true) {
                    binding.viewTextOfferPriceTopText.text = getString(R.string.PriceBadge_Discount_Price).format("")
                    binding.viewTextOfferTopPrice.visibility = View.VISIBLE
                    // The difference is passed as a Float; for example, 15.0f - 12.0f gives 3.0f.
                    priceFormatter.formatProductDiscount(binding.viewTextOfferTopPrice, product.campaignPrice - product.price)
                } else {
                    binding.viewTextOfferPriceTopContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hides the top group and shows the left group. The offer part appears only when
     * discountPriceTxt has non-blank text.
     */
    private fun fillLeftPriceGroup(product: CPProductInfo) {
        binding.viewTextNormalPriceTop.visibility = View.GONE
        binding.viewTextOfferPriceTopContainer.visibility = View.GONE
        binding.viewPriceLeftGroup.visibility = View.VISIBLE
        binding.viewTextNormalPrice.text = priceFormatter.formatPrice(product)
        if (!product.discountPriceTxt.isNullOrBlank()) {
            // The post defers this work to a later message loop turn, after this method returns.
            // The view is then looked up through the dialog, and nothing is done if it is not
            // found.
            binding.viewTextBarcode.post {
                dialog?.findViewById<TextView?>(R.id.viewTextOfferPrice)?.let {
                    if (product.campaignPrice == -1.0f) {
                        val originalPriceType = product.discountPriceType
                        if (originalPriceType == DiscountPriceType.PRICE) {
                            // PRICE is swapped for PRICE_WITHOUT_LABEL only for this formatting
                            // call and then restored, so the product instance keeps its original
                            // type afterwards.
                            product.discountPriceType = DiscountPriceType.PRICE_WITHOUT_LABEL
                        }
                        priceFormatter.formatProductDiscount(it, product)
                        product.discountPriceType = originalPriceType
                    } else {
                        if (product.showSavedMessage == true) {
                            priceFormatter.formatSpecial(it, (product.campaignPrice - product.price))
                        } else {
                            it.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // A null discountPricePerUnitTxt makes the safe call null, which does not equal false,
            // so the line is hidden.
            if (product.discountPricePerUnitTxt?.contains("null", true) == false) {
                binding.viewTextOfferPriceUnit.text = product.discountPricePerUnitTxt
            } else {
                binding.viewTextOfferPriceUnit.visibility = View.GONE
            }
            binding.viewOfferPriceGroup.visibility = View.VISIBLE
            if (BrandingUtil.isNewPriceScanner) {
                // Unlike the top group, equal from and to dates still show a range here; both
                // dates just have to be non-blank.
                if (!product.toDate.isNullOrBlank() && !product.fromDate.isNullOrBlank()) {
                    if (product.showSavedMessage == true) {
                        val fromDateFormatted = convertDate(product.fromDate!!)
                        val toDateFormatted = convertDate(product.toDate!!)
                        binding.viewTextOfferPriceDate.text = getString(R.string.S61cTimeRange).format(fromDateFormatted.plus(" - ").plus(toDateFormatted))
                        if (binding.viewTextOfferPriceUnit.text.isNullOrBlank()) {
                            binding.viewTextOfferPriceUnit.visibility = View.GONE
                        }
                    }
                    // With clubs branding the unit line is always hidden, and the date follows
                    // showSavedMessage: visible when true, blank and INVISIBLE otherwise.
                    if(BrandingUtil.isShowClubs) {
                        binding.viewTextOfferPriceUnit.visibility = View.GONE
                        if (product.showSavedMessage == true){
                            binding.viewTextOfferPriceDate.visibility = View.VISIBLE
                        }else{
                            binding.viewTextOfferPriceDate.text = ""
                            binding.viewTextOfferPriceDate.visibility = View.INVISIBLE
                        }
                    }
                }
                if (product.campaignPrice == -1.0f) {
                    binding.viewTextExistPRice.visibility = View.GONE
                } else {
                    if (product.showSavedMessage == true) {
                        binding.viewTextExistPRice.visibility = View.VISIBLE
                    }
                    // OR-ing in the flag keeps the paint flags already set and adds only the
                    // strikethrough.
                    if(BrandingUtil.isAnimationSupported) binding.viewTextExistPRice.paintFlags = binding.viewTextExistPRice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.viewTextExistPRice.text = getString(R.string.S61cStrikeText).format(product.campaignPrice.toString())
                }
            }

        } else {
            // With no discount text, both the offer group and its label are hidden.
            binding.viewOfferPriceGroup.visibility = View.GONE
            binding.offerPriceLabel.visibility = View.GONE
        }
    }

    private fun configureButtons() {
        binding.btnAddToShoppingList.setOnClickListener {
            // The product is read when the button is clicked; if the arguments hold no product,
            // the click does nothing.
            product?.let {
                onAddToShoppingList(it)
            }
        }
        binding.btnCancel.underline()
        binding.btnCancel.setOnClickListener {
            onCancel()
        }
        // Weblate translations replace the button texts that the layout set.
        if (BrandingUtil.isWeblateScreen) {
            binding.btnAddToShoppingList.setSimpleTranslation("S61_AddToShoppingListButtonText")
            binding.btnCancel.setSimpleTranslation("S61_Product_Offers_Dialog_Cancel")
        }
        binding.topStoreDivider.visibility = if (BrandingUtil.isScannedItemTopStoreDividerVisible) View.VISIBLE else View.GONE
        binding.viewBtnCurrentStore.setOnClickListener {
            onChangeStore()
        }
    }

    /**
     * Parses a year-month-day string and returns day/month; for example, "2024-03-07" becomes
     * "07/03". Both formats use the default locale. An unparseable string makes parse throw
     * ParseException, which this method does not catch.
     */
    private fun convertDate(input: String): String {
        val inputPattern = SimpleDateFormat("yyy-MM-dd")
        val date = inputPattern.parse(input)
        val outputPattern = SimpleDateFormat("dd/MM")
        return outputPattern.format(date!!)
    }

    companion object {
        /**
         * The Bundle key under which the caller must store a Serializable CPProductInfo before the
         * sheet is shown.
         */
        const val PRODUCT_KEY = "PRODUCT_KEY"
    }
}
