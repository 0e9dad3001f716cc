/*
 * Forced-logout screen. It hands the button tap to whatever onLogout the host has set and changes
 * no state itself. Depending on branding flags, it also switches the scroll background to white
 * and fills the title, message and button from translation keys.
 */
package dk.sg.cp.features.deadswitch.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentDeadSwitchLogoutBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class DeadSwitchForceLogoutFragment :
    BaseDeadSwitchFragment<FragmentDeadSwitchLogoutBinding>(
        FragmentDeadSwitchLogoutBinding::inflate
    ) {
    /**
     * Defaults to a no-op, so taps do nothing until the host assigns a handler.
     */
    var onLogout: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        // The lambda reads onLogout at tap time, so a handler assigned after the view is created
        // still takes effect.
        binding.btnAction.onClick {
            onLogout.invoke()
        }

        if (BrandingUtil.isUsingDifferentS33bTitles) {
            binding.scrollView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        }

        // Weblate
        if (BrandingUtil.isWeblateScreen) {
            // Replaces the layout's texts only on branded screens that use these keys.
            binding.tvLoginTitle.setSimpleTranslation("S4b_Title")
            binding.tvLoginMessage.setSimpleTranslation("S4b_Message")
            binding.btnAction.setSimpleTranslation("S4b_Btn")
        }
    }
}
