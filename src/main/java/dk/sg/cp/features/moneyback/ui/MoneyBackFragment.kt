/*
 * Shows the refund-approved screen: once the view exists, its button calls the host's quit
 * callback, its texts switch to translation keys when BrandingUtil.isWeblateScreen is set, and a
 * "refundApproved" event is logged.
 */
package dk.sg.cp.features.moneyback.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentMoneyBackBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.sdk27.coroutines.onClick

class MoneyBackFragment : BaseFragment<FragmentMoneyBackBinding>(FragmentMoneyBackBinding::inflate) {

    /**
     * Event will be raised when user quit from this page
     */
    var onQuitReceiptDetail: () -> Unit = {}

    //region -> Fragment Lifecycle
    //-----------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // configure reads binding, so it runs only after super.onViewCreated, and it runs again
        // each time the view is created.
        configure()
    }

    //endregion
    //region -> Private Methods
    //--------------------------

    private fun configure() {
        binding.showReceiptBtn.onClick {
            onQuitReceiptDetail()
        }

        if (BrandingUtil.isWeblateScreen) {
            binding.tvMoneyBackTitle.setSimpleTranslation("S102_YouHaveBeenRefunded")
            binding.tvMoneyBackMessage.setSimpleTranslation("S102_YouHaveBeenRefunded_Message")
            binding.showReceiptBtn.setSimpleTranslation("S102_ShowReceipt")
        }

        // The event is logged on every view creation, so a recreated view logs it once more.
        EventLogger.logEmarsysEvent("refundApproved")
    }
    //endregion
}
