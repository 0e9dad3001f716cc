/*
 * Shows the variants of one membership offer in a bottom sheet and reports the user's choices
 * through callbacks. `attachOffer` must be called before the view is created, because `configure`
 * reads `offer` from `onViewCreated` and closes the sheet when it is still null. Tapping a variant
 * in the list passes it to `onAddOfferSelected`. The add button passes the list's checked variant
 * to `onAddOffer`. Closing the sheet clears the list's checked state.
 */
package dk.sg.cp.features.offers.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.AddOfferBottomsheetDialogBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class AddOfferSheetFragment :
    BaseBottomSheetDialogFragment<AddOfferBottomsheetDialogBinding>(
        AddOfferBottomsheetDialogBinding::inflate
    ) {


    var offer: CPMembershipOffer? = null

    fun attachOffer(myOffer: CPMembershipOffer) {
        this.offer = myOffer
    }

    var onAddOfferSelected: ((CPMembershipOffer) -> Unit) = {

    }

    var onAddOffer: ((CPMembershipOffer) -> Unit) = {
    }

    var onCancel: (() -> Unit) = {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in `onCreate`, before the dialog is built, so it is applied to the
        // sheet.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Unchecks every variant on dismissal, whether the sheet was closed by a button, a swipe
        // or back.
        binding.variantsList.uncheckAll()
    }

    fun configure() {
        if (BrandingUtil.isWeblateScreen) {
            binding.tvTitle.isAllCaps = false
            binding.btnUpdate.isAllCaps = false
        }
        binding.tvTitle.text = getTranslationValue("C10_Header")
        binding.btnUpdate.text = getTranslationValue("C10_AddToListButton")
        binding.btnCancel.text = getTranslationValue("C10_CancelButton")
        // Cancel only calls `onCancel` and does not dismiss here, so closing the sheet is up to
        // the host's callback.
        binding.btnCancel.onClick { onCancel() }
        binding.variantsList.onOfferSelected = {
            onAddOfferSelected(it)
        }
        binding.btnUpdate.onClick {
            val selected = binding.variantsList.checked()
            // Needs a checked variant; if `checked()` returns null, the `!!` throws.
            onAddOffer(selected!!)
        }
        var height: Int
        if (offer != null) {

            // Show the gradient and a taller list when there are more than two variants
            if (offer!!.variants!!.size > 2) {
                binding.gradientOverlay.visibility = View.VISIBLE
                // For example, three variants give the taller height and two give the two-item
                // height.
                height = resources.getDimensionPixelOffset(R.dimen.variants_dialog_more_items)
            } else {
                binding.gradientOverlay.visibility = View.GONE
                height = resources.getDimensionPixelOffset(R.dimen.variants_dialog_2_items)
            }
            val params = binding.variantsList.layoutParams
            params.height = height
            // The params are assigned back to the view so the new height is applied.
            binding.variantsList.layoutParams = params
            binding.variantsList.setData(
                offer?.variants ?: emptyList()
            )
        } else {
            // With no offer there is nothing to list, so the sheet closes; the state-loss variant
            // avoids an exception if state was already saved.
            dismissAllowingStateLoss()
        }


    }

}
