/*
 * Bottom-sheet dialog confirming a submitted refund, whose title, message and button text are set
 * from fixed translation keys; tapping the button calls onOkay.
 */
package dk.sg.cp.features.refund.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.BottomsheetRefundItemFeedbackBinding
import dk.sg.cp.extensions.setSimpleTranslation

class RefundFeedbackBottomSheet :
    BaseBottomSheetDialogFragment<BottomsheetRefundItemFeedbackBinding>(BottomsheetRefundItemFeedbackBinding::inflate) {

    var onOkay = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects the dialog if it is called before the dialog is created, which is
        // why it sits in onCreate rather than onViewCreated.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvFeedbackTitle.setSimpleTranslation("S101g_RefundSubmitted_async_Title")
        binding.tvFeedbackMessage.setSimpleTranslation("S101g_RefundApproved_async_Message")
        binding.btnFeedbackOkay.setSimpleTranslation("S101g_CTA_async_Button")

        binding.btnFeedbackOkay.setOnClickListener { onOkay() }
    }
}
