/*
 * Shows the dead-switch screen: after the base fragment sets up the view, it applies the
 * configured message text, and then a white background and translation keys depending on branding
 * flags.
 */
package dk.sg.cp.features.deadswitch.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentDeadSwitchBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.backgroundColor

class DeadSwitchFragment :
    BaseDeadSwitchFragment<FragmentDeadSwitchBinding>(FragmentDeadSwitchBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty configured text leaves the layout's own text in place.
        if (AppSettings.cpSettings.config.deadSwitchText.isNotEmpty())
            binding.deadSwitchText.text = AppSettings.cpSettings.config.deadSwitchText

        if (BrandingUtil.isUsingDifferentS33bTitles) {
            binding.scrollView.backgroundColor = ContextCompat.getColor(view.context, R.color.white)
        }
        // These calls come after the configured text is applied, so whatever they set on the
        // message view comes last.
        if (BrandingUtil.isWeblateScreen) {
            binding.tvDeadTitle.setSimpleTranslation("S4a_Title")
            binding.deadSwitchText.setSimpleTranslation("S4a_Message")
        }
    }
}
