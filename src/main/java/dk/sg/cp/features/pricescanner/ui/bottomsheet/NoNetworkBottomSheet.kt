/*
 * Bottom sheet dialog with a title, an info text and one button whose click is passed on to a
 * callback set by the host. The base class inflates the binding. When BrandingUtil.isWeblateScreen
 * is set, all three texts are replaced by keyed translations; otherwise the layout's own texts
 * stay.
 */
package dk.sg.cp.features.pricescanner.ui.bottomsheet

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentNoNetworkBottomSheetBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class NoNetworkBottomSheet : BaseBottomSheetDialogFragment<FragmentNoNetworkBottomSheetBinding>(
    FragmentNoNetworkBottomSheetBinding::inflate
) {

    /**
     * Defaults to a no-op. The click handler only calls this, so anything that should happen on
     * tap, including closing the sheet, is up to the host.
     */
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (BrandingUtil.isWeblateScreen) {
            binding.apply {
                tvNoScannedItemTitle.setSimpleTranslation("C11_Title")
                tvNoNetworkInfo.setSimpleTranslation("C11_Message")
                btnCancel.setSimpleTranslation("C11_Accept_Button")
            }
        }

        binding.btnCancel.setOnClickListener {
            onCancel()
        }
    }
}
