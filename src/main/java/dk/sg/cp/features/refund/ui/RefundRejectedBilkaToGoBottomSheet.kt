/*
 * Bottom-sheet dialog shown when a refund is rejected, with a title, two message lines and two
 * buttons whose texts come from fixed translation keys. The confirm and close buttons call onOkay
 * and onCancel respectively, and both are no-ops until the caller assigns them.
 */
package dk.sg.cp.features.refund.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.BottomsheetRefundItemRejectedBilkaToGoBinding
import dk.sg.cp.extensions.setSimpleTranslation

class RefundRejectedBilkaToGoBottomSheet :
    BaseBottomSheetDialogFragment<BottomsheetRefundItemRejectedBilkaToGoBinding>(BottomsheetRefundItemRejectedBilkaToGoBinding::inflate) {

    var onOkay = {}
    /**
     * Only the close button is wired to this here, and like onOkay it is read at tap time, so it
     * can be set any time before the tap.
     */
    var onCancel = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvRefundRejectedTitle.setSimpleTranslation("S102c_RefundRejected_async_Title")
        binding.btnRefundRejectedOkay.setSimpleTranslation("S102c_CTA_async_Button")
        binding.bntRefundRejectedCancel.setSimpleTranslation("S102c_CTA_async_Close_Button")
        binding.tvRefundRejectedMessage.setSimpleTranslation("S102c_RefundRejected_async_Message")
        binding.tvRefundRejectedMessageBold.setSimpleTranslation("S102c_RefundRejected_async_Message_Bold_Text")

        binding.btnRefundRejectedOkay.setOnClickListener { onOkay() }
        binding.bntRefundRejectedCancel.setOnClickListener { onCancel() }
    }
}
