/*
 * Shows a bottom sheet that lists publication hotspots for the user to pick from. onCancelled and
 * itemClickListener must be set before the view is created, because configure reads them when the
 * view is set up. setData hands the hotspots straight to the list view in the binding. Cancelling
 * runs onCancelled and then dismisses the sheet, but picking an item only calls itemClickListener
 * and does not close the sheet here.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.elrilix.sdk.api.models.PublicationHotspotV2
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ViewSelectHotspotBottomsheetBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class HotspotSelectDialog : BaseBottomSheetDialogFragment<ViewSelectHotspotBottomsheetBinding>(
    ViewSelectHotspotBottomsheetBinding::inflate) {

    var onCancelled: () -> Unit = {}

    var itemClickListener: (PublicationHotspotV2) -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    private fun configure() {
        // The top divider is visible only when the language picker is not shown.
        binding.topDelimeter.setVisible(!BrandingUtil.isShowLangPicker)
        binding.cancel.underline()
        binding.cancel.setOnClickListener {
            onCancelled()
            dismiss()
        }

        // The current lambda is copied into the list once, so assigning itemClickListener after
        // this point does not reach the list.
        binding.offersList.itemClickListener = itemClickListener
        // Under BrandingUtil.isWeblateScreen, the heading and the cancel label take their texts
        // from these keys.
        if(BrandingUtil.isWeblateScreen) {
            binding.tvChooseOffers.setSimpleTranslation("S70_Choose_Offers")
            binding.cancel.setSimpleTranslation("S72_ChooseOffersCancel_Button")
        }
    }

    /** Sets the hotspots to choose from */
    fun setData(hotspots: List<PublicationHotspotV2>) {
        binding.offersList.setData(hotspots)
    }
}
