/*
 * Shows a bottom sheet that lists offer variants and lets the host add one of them to a list. The
 * host must call attachOffer before the view is created, because configure reads the offers once
 * from onViewCreated. The host reacts through three callback properties: one for a selection
 * change, one for the add button (which receives the checked offer) and one for cancel.
 */
package dk.sg.cp.features.catalogs.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.AddLeafletBottomsheetDialogBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Add leaflet bottom sheet
 *
 * this fragment display add leaflet button sheet
 */
class AddLeafletSheetFragment  : BaseBottomSheetDialogFragment<AddLeafletBottomsheetDialogBinding>(AddLeafletBottomsheetDialogBinding::inflate) {

    var onAddOfferSelected: ( ProductInfo) -> Unit = {}
    var onAddOffer: ( ProductInfo) -> Unit = {}
    var onCancel : () -> Unit = {}
    var offers: List<ProductInfo> = listOf()

    /**
     * Only replaces the stored list, so calling this after the view exists does not refresh what
     * is shown.
     */
    fun attachOffer(myOffer: List<ProductInfo>) {
        offers = myOffer
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the checked variant on every dismissal.
        binding.variantsList.uncheckAll()
    }

     fun configure() {

        // All-caps is only switched off when this branding flag is set; otherwise the layout's own
        // setting stays.
        if (BrandingUtil.isWeblateScreen) {
            binding.tvTitle.isAllCaps = false
            binding.btnUpdate.isAllCaps = false
        }

        with(binding){
            tvTitle.text = getTranslationValue("C10_Header")
            btnUpdate.text = getTranslationValue("C10_AddToListButton")
            btnCancel.text = getTranslationValue("C10_CancelButton")
            btnCancel.onClick {
                onCancel()
            }
            variantsList.onOfferSelected = { offer ->
                onAddOfferSelected(offer)
            }
            btnUpdate.onClick { onAddOffer(variantsList.checked()!!) }
            if(offers.isNotEmpty()) {
                // Three or more offers get the taller height and a visible gradient overlay, while
                // one or two offers get the two-item height with the overlay hidden.
                val dialogHeight = if (offers.size > 2) {
                    gradientOverlay.visibility = View.VISIBLE
                    resources.getDimensionPixelOffset(R.dimen.variants_dialog_more_items)
                } else {
                    gradientOverlay.visibility = View.GONE
                    resources.getDimensionPixelOffset(R.dimen.variants_dialog_2_items)
                }
                variantsList.getLayoutParams().height = dialogHeight
                // Setting the changed params back makes the list lay out again at the new height.
                variantsList.setLayoutParams(variantsList.getLayoutParams())
                variantsList.setData(offers)
            }else{
                // With no offers there is nothing to pick, so the sheet closes at once, even if
                // its state has already been saved.
                dismissAllowingStateLoss()
            }
        }
    }



}
