/*
 * Bottom sheet shown when there are no cards: OK hands control to the caller through onNext, and
 * cancel (shown underlined) closes the sheet.
 */
package features.common.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.EmptyCardCheckoutBottomDialogBinding
import dk.sg.cp.ext.underline
import org.jetbrains.anko.sdk27.coroutines.onClick

class EmptyCardsBottomDialog : BaseBottomSheetDialogFragment<EmptyCardCheckoutBottomDialogBinding>(EmptyCardCheckoutBottomDialogBinding::inflate) {

    /**
     * Starts as a no-op, so a tap on OK does nothing until the caller sets it; it is a plain field
     * and is not restored if the fragment is recreated.
     */
    var onNext: (() -> Unit) = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    private fun configure() {

        // The sheet does not dismiss itself on OK; closing it is left to onNext.
        binding.btnOk.onClick {
            onNext.invoke()
        }
        binding.btnCancel.onClick {
            // The state-loss variant lets the sheet close even after its state has been saved.
            dismissAllowingStateLoss()
        }
        binding.btnCancel.underline()
    }
}
