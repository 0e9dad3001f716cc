/*
 * Shows the refund-rejected screen: its OK button calls the host-assigned onQuitReceiptDetail,
 * which does nothing until the host replaces the default, texts switch to translation keys only
 * when BrandingUtil.isWeblateScreen is true, and a "refundRejected" event is logged.
 */
package dk.sg.cp.features.moneyback.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentRefundBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.sdk27.coroutines.onClick

class RefundFragment : BaseFragment<FragmentRefundBinding>(FragmentRefundBinding::inflate) {

    /**
     * Event will be raised when user quit from this page
     */
    var onQuitReceiptDetail: () -> Unit = {}

    //region -> Fragment Lifecycle
    //-----------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    //endregion
    //region -> Private Methods
    //--------------------------

    private fun configure() {
        binding.okBtn.onClick {
            onQuitReceiptDetail()
        }

        // When the flag is false, the texts from the layout stay unchanged.
        if (BrandingUtil.isWeblateScreen) {
            binding.tvRefundTitle.setSimpleTranslation("S102b_Title")
            binding.tvRefundMessage.setSimpleTranslation("S102b_Message")
            binding.okBtn.setSimpleTranslation("generic_dialog_btn_ok")
        }

        // Runs on every onViewCreated, so each recreation of the view logs the event again.
        EventLogger.logEmarsysEvent("refundRejected")
    }

    //endregion
}
