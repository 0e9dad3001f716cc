/*
 * Shows a bottom sheet asking the user to accept updated marketing consent. Its texts come from
 * translation keys, and button taps and the message link are passed to callbacks that the host
 * assigns. Clicks are wired in onViewCreated. Each click handler reads its callback property only
 * when it fires, so the host can assign or replace a callback after the view exists.
 */
package dk.sg.cp.features.marketingconsent.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.BottomSheetUpdateMarketingConsentBinding
import dk.sg.cp.ext.updateMarketingConsentMessage
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation

import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdateMarketingConsentBottomSheetFragment :
    BaseBottomSheetDialogFragment<BottomSheetUpdateMarketingConsentBinding>(BottomSheetUpdateMarketingConsentBinding::inflate) {

    /**
     * Each callback defaults to a no-op, so a tap before the host assigns one does nothing.
     */
    var onConfirm: () -> Unit = { }
    var onOpenConsentUrl: () -> Unit = { }
    var onCancel: () -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    private fun configure() {
        // The lambdas call the properties at click time rather than capturing their current
        // values.
        binding.btnAcceptConsent.onClick { onConfirm.invoke() }
        binding.btnCancelConsent.onClick { onCancel.invoke() }

        binding.tvUpdateConsentTitle.setSimpleTranslation("C12_Title")

        binding.btnAcceptConsent.setSimpleTranslation("C12_Accept_Button")
        binding.btnCancelConsent.setSimpleTranslation("C12_Cancel_Button")

        binding.tvUpdateConsentMessage.setSimpleTranslation("C12_Message")
        val linkText = getTranslationValue("C12_Message_Selected_Item")
        val singleLinkText = getTranslationValue("C12_Message_Bold_Text")
        // The clickable part is added only when both translations are non-blank; otherwise the
        // message keeps the plain translated text set above.
        if (linkText.isNotBlank() && singleLinkText.isNotBlank()) {
            binding.tvUpdateConsentMessage.updateMarketingConsentMessage(
                linkText,
                singleLinkText
            ) { onOpenConsentUrl.invoke() }
        }
    }
}
