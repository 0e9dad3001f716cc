/*
 * Bottom sheet offering three actions: scan again, change store and cancel. Each button forwards
 * its click to a callback that the host assigns. The info text is filled with the name of
 * AppSettings.defaultPrepickedStore, either through a keyed translation when
 * BrandingUtil.isWeblateScreen is set or through a string resource otherwise.
 */
package dk.sg.cp.features.pricescanner.ui.bottomsheet

import android.os.Bundle
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentNoScannedItemBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class NoScannedItemBottomSheet : BaseBottomSheetDialogFragment<FragmentNoScannedItemBottomsheetBinding>(
    FragmentNoScannedItemBottomsheetBinding::inflate
) {

    /**
     * The listeners read these properties at click time, so a host can assign them any time before
     * the tap, not only before the view is created.
     */
    var onScanAgain: () -> Unit = {}
    var onChangeStore: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewBtnSheetScanAgain.setOnClickListener {
            onScanAgain()
        }
        binding.viewBtnSheetChangeStore.setOnClickListener {
            onChangeStore()
        }
        binding.viewBtnSheetCancel.setOnClickListener {
            onCancel()
        }

        // This runs before the branch, so the cancel view is underlined in both text modes.
        binding.viewBtnSheetCancel.underline()
        if (BrandingUtil.isWeblateScreen) {
            binding.apply {
                tvNoScannedItemTitle.setSimpleTranslation("S61e_Title")
                // A null store name becomes an empty string, so the format argument is never null
                // and the sentence is still filled.
                tvNoScannedItemInfo.setFormattedTranslation("S61e_Content", AppSettings.defaultPrepickedStore.name.orEmpty())
                viewBtnSheetScanAgain.setSimpleTranslation("S61e_ScanProductAgain")
                viewBtnSheetChangeStore.setSimpleTranslation("S61e_ChangeStore")
                viewBtnSheetCancel.setSimpleTranslation("S61_Product_Offers_Dialog_Cancel")
            }
        } else {
            // Same format key as the translated branch, read from app resources, so both modes
            // insert the store name the same way.
            binding.tvNoScannedItemInfo.text = getString(R.string.S61e_Content, AppSettings.defaultPrepickedStore.name.orEmpty())
        }
    }
}
