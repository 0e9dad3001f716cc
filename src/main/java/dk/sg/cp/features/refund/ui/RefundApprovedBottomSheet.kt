/*
 * Bottom-sheet dialog shown when a refund is approved, with a title, a message and one button. Its
 * texts come from translation keys, and BrandingUtil.isNettoGermany chooses between two key sets.
 * The button runs whatever onOkay holds.
 */
package dk.sg.cp.features.refund.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.BottomsheetRefundItemAprovedBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class RefundApprovedBottomSheet : BaseBottomSheetDialogFragment<BottomsheetRefundItemAprovedBinding>(BottomsheetRefundItemAprovedBinding::inflate) {

    /**
     * Defaults to a no-op, so assign it before the user can tap the button. The click listener
     * reads this property at tap time, so a later reassignment still takes effect.
     */
    var onOkay = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (BrandingUtil.isNettoGermany) {
            binding.tvRefundApprovedTitle.setSimpleTranslation("S102_YouHaveBeenRefunded")
            binding.tvRefundApprovedMessage.setSimpleTranslation("S102_YouHaveBeenRefunded_Message")
            binding.btnRefundApprovedOkay.setSimpleTranslation("S102_ShowReceipt")
        } else {
            binding.tvRefundApprovedTitle.setSimpleTranslation("S102a_RefundApproved_async_Title")
            binding.tvRefundApprovedMessage.setSimpleTranslation("S102a_RefundApproved_async_Message")
            binding.btnRefundApprovedOkay.setSimpleTranslation("S102a_CTA_async_Button")
        }

        binding.btnRefundApprovedOkay.setOnClickListener { onOkay() }
    }
}
