package features.tt2.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.IndoorMapStoreNotFoundBinding
import dk.sg.cp.extensions.setSimpleTranslation

/**
 * Bottom sheet telling that navigation in the store is not available.
 * It cannot be cancelled by swipe or back press; the OK button invokes [onCancel].
 */
class StoreNotFoundSheetDialog :
    BaseBottomSheetDialogFragment<IndoorMapStoreNotFoundBinding>(
        IndoorMapStoreNotFoundBinding::inflate
    ) {

    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before the dialog is created, so it is done here and not in
        // onViewCreated.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this the sheet could close without onCancel ever running, and the owner would
        // not be notified.
        isCancelable = false

        binding.tvMessage.setSimpleTranslation("S44_noNavigation_popup_Message")
        binding.btnOk.setSimpleTranslation("S44_noNavigation_popup_Accept_Button")

        // Clicking OK only invokes onCancel, which by default does nothing, so the caller must set
        // it to dismiss.
        binding.btnOk.setOnClickListener { onCancel() }
    }
}
