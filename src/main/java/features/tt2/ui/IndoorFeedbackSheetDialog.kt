/*
 * Shows a feedback bottom sheet that the user cannot dismiss, with a translated title, message and
 * two buttons. A tap on either button only runs the matching onOk or onCancel callback set by the
 * caller. Both callbacks start as no-ops, so the caller must assign them before showing the sheet.
 */
package features.tt2.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.IndoorMapFeedbackDialogBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation

class IndoorFeedbackSheetDialog : BaseBottomSheetDialogFragment<IndoorMapFeedbackDialogBinding>(
        IndoorMapFeedbackDialogBinding::inflate
    ) {

    /**
     * Neither button closes the sheet, so closing it after a tap is left to these callbacks.
     */
    var onOk: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

       // Blocks dismissal by back press or outside tap, so the sheet closes only through code such
       // as the callbacks.
       isCancelable = false

       binding.tvTitle.setSimpleTranslation("S44_feedback_popup_Title")
       binding.tvMessage.setSimpleTranslation("S44_feedback_popup_Message")
       binding.btnOk.setSimpleTranslation("S44_feedback_popup_Accept_Button")
       binding.btnOk.setOnClickListener {
           onOk()
       }


        binding.btnCancel.underline()
        binding.btnCancel.setSimpleTranslation("S44_feedback_popup_Cancel_Button")
        binding.btnCancel.setOnClickListener {
            onCancel()
        }
    }

}
