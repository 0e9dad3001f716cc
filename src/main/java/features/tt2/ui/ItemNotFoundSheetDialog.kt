package features.tt2.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.IndoorMapProductItemNotFoundBinding
import dk.sg.cp.extensions.setSimpleTranslation

/**
 * Bottom sheet telling that the product could not be found.
 * It cannot be cancelled; the OK button invokes [onCancel].
 */
class ItemNotFoundSheetDialog :
    BaseBottomSheetDialogFragment<IndoorMapProductItemNotFoundBinding>(
        IndoorMapProductItemNotFoundBinding::inflate
    ) {

    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied in onCreate, since a style set after the dialog exists has no
        // effect on it.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Swipe, back press and outside taps do nothing, so onCancel from the OK button is the
        // only way out.
        isCancelable = false

        binding.tvMessage.setSimpleTranslation("S44_noProduct_popup_Message")
        binding.btnOk.setSimpleTranslation("S44_noProduct_popup_Accept_Button")

        // The sheet does not dismiss itself; the owner of onCancel has to close it.
        binding.btnOk.setOnClickListener { onCancel() }
    }
}
