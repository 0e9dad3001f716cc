/*
 * Shows a welcome screen whose two buttons hand control back to the host through callback
 * properties, and, depending on branding flags, replaces its texts with translation keys and hides
 * a layout. The click handlers read the callbacks and values when tapped, so the host must set
 * them before the user taps; until then the defaults do nothing.
 */
package dk.sg.cp.features.sag.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentSagWelcomeBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class SAGWelcomeFragment : BaseFragment<FragmentSagWelcomeBinding>(FragmentSagWelcomeBinding::inflate) {

    var isFromMenuItem: Boolean = false
    var onGOToSAG: () -> Unit = {}
    /**
     * Receives isFromMenuItem and itemID as they are at the moment of the tap.
     */
    var onCancel: (Boolean, Int) -> Unit = { _: Boolean, _: Int -> }
    /**
     * If the host never sets it, -1 is what onCancel receives.
     */
    var itemID: Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        binding.tvGoToScanAndGo.onClick {
            onGOToSAG()
        }

        binding.tvCancel.onClick {
            onCancel(isFromMenuItem, itemID)
        }

        // The texts are replaced only when this flag is set; otherwise the layout's own texts
        // stay.
        if (BrandingUtil.isWeblateScreen) {
            binding.tvSAGWelcomeTitle.setSimpleTranslation("sag_S261_Title")
            binding.tvSAGWelcomeInfo1.setSimpleTranslation("sag_S261_Message_1")
            binding.tvSAGWelcomeInfo2.setSimpleTranslation("sag_S261_Message_2")
            binding.tvSAGWelcomeInfo3.setSimpleTranslation("sag_S261_Message_3_android")
            binding.tvGoToScanAndGo.setSimpleTranslation("sag_S261_AcceptButton")
            binding.tvCancel.setSimpleTranslation("sag_S261_SkipButton")
        }

        // The layout is hidden only when this flag is set and is never shown again here.
        if (BrandingUtil.isAnimationSupported) {
            binding.layoutMobilePay.setVisible(false)
        }
    }
}
