/*
 * Shows a bottom-sheet dialog telling the user a refund was rejected, with a title, a message and
 * an OK button whose texts are chosen by branding. Each OK tap is passed to a callback set by the
 * caller.
 */
package dk.sg.cp.features.refund.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.BottomsheetRefundItemRejectedBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class RefundRejectedBottomSheet :
    BaseBottomSheetDialogFragment<BottomsheetRefundItemRejectedBinding>(BottomsheetRefundItemRejectedBinding::inflate) {

    /**
     * Run on every OK tap, and a no-op unless the caller assigns it. The click handler only calls
     * it and does not close the sheet itself.
     */
    var onOkay: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This style must be set in onCreate, before the dialog is created, or the bottom-sheet
        // theme is not applied.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Branding chooses one of two sets of translation keys for the same three views.
        if (BrandingUtil.isNettoGermany) {
            binding.tvRefundRejectedTitle.setSimpleTranslation("S102b_Title")
            binding.tvRefundRejectedMessage.setSimpleTranslation("S102b_Message")
            binding.btnRefundRejectedOkay.setSimpleTranslation("generic_dialog_btn_ok")
        } else {
            binding.tvRefundRejectedTitle.setSimpleTranslation("S102b_RefundRejected_async_Title")
            binding.tvRefundRejectedMessage.setSimpleTranslation("S102b_RefundApproved_async_Message")
            binding.btnRefundRejectedOkay.setSimpleTranslation("S102b_CTA_async_Button")
        }


        binding.btnRefundRejectedOkay.setOnClickListener {
            onOkay.invoke()
        }
    }


}
