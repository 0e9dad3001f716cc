/*
 * Bottom sheet showing a translated title, message and accept button, running a callback supplied
 * by the host when the button is tapped.
 */
package dk.sg.cp.features.receipts

import android.os.Bundle
import android.view.View

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.SheetFragmentReceiptLightBinding
import dk.sg.cp.extensions.setSimpleTranslation

class ReceiptLightSheetFragment : BaseBottomSheetDialogFragment<SheetFragmentReceiptLightBinding>(SheetFragmentReceiptLightBinding::inflate) {

    /**
     * The host assigns this before showing the sheet; the default does nothing.
     */
    var onOkay: () -> Unit = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the bottom sheet theme applies.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvLightReceiptTitle.setSimpleTranslation("S91a3_Title")
        binding.tvLightReceiptMessage.setSimpleTranslation("S91a3_Message")
        binding.btnLightReceiptOkay.setSimpleTranslation("S91a3_Accept_Button")
        // Only runs the callback; nothing shown here dismisses the sheet.
        binding.btnLightReceiptOkay.setOnClickListener {
            onOkay.invoke()
        }
    }
}
