/*
 * Shows a bottom sheet explaining card registration, with a scan button and an underlined undo
 * button that forward to caller-supplied callbacks. Caller-supplied arguments choose between two
 * sets of translation keys, and branding flags decide whether any translation is applied and which
 * text view gets the extra line.
 */
package dk.sg.cp.features.cards.ui

import android.os.Bundle
import android.view.View

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.AddCardInfoBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisterCardInfoSheetFragment :
    BaseBottomSheetDialogFragment<AddCardInfoBottomsheetBinding>(AddCardInfoBottomsheetBinding::inflate) {


    /**
     * Only ALTER_TEXT is compared against. REGULAR_TEXT, any other value or a missing argument all
     * select the default key set.
     */
    companion object {
        const val TEXT_REGULATION = "TEXT_REGULATION"
        const val REGULAR_TEXT = "REGULAR_TEXT"
        const val ALTER_TEXT = "ALTER_TEXT"
    }
    /**
     * Both callbacks default to no-ops and should be assigned before the sheet is shown. The click
     * handlers below do not dismiss the sheet themselves.
     */
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has created the view, so that binding is usable here.
        configure()
    }

    fun configure() {
        binding.apply {
            viewBtnUndo.underline()

            viewBtnScanCard.onClick {
                onConfirm()
            }
            viewBtnUndo.onClick {
                onCancel()
            }
            // This is null when there are no arguments or the key is absent, which gives the S45
            // keys.
            val textRegulation = arguments?.getString(TEXT_REGULATION, null)
            // Translation
            if (BrandingUtil.isWeblateScreen) {
                if (textRegulation == ALTER_TEXT) {
                    tvRegisterInfoTitle.setSimpleTranslation("S80g_Title")
                    tvMessage1.setSimpleTranslation("S80g_Benefit_1")
                    tvMessage2.setSimpleTranslation("S80g_Benefit_2")
                    tvMessage3.setSimpleTranslation("S80g_Benefit_3")
                } else {
                    tvRegisterInfoTitle.setSimpleTranslation("S45_Title")
                    tvMessage1.setSimpleTranslation("S45_Message_1")
                    tvMessage2.setSimpleTranslation("S45_Message_2")
                    tvMessage3.setSimpleTranslation("S45_Message_3")
                }

                // With the language picker, only tvMessage4 gets translated text. Without it, only
                // tvHint does, and the other view keeps its layout text.
                if (BrandingUtil.isShowLangPicker) {
                    if (textRegulation == ALTER_TEXT) {
                        tvMessage4.setSimpleTranslation("S80g_Benefit_4")
                    } else {
                        tvMessage4.setSimpleTranslation("S45_Message_4")
                    }
                } else {
                    if (textRegulation == ALTER_TEXT) {
                        tvHint.setSimpleTranslation("S80g_Message")
                    } else {
                        tvHint.setSimpleTranslation("S45_Hint")
                    }
                }

                if (textRegulation == ALTER_TEXT) {
                    viewBtnScanCard.setSimpleTranslation("S80g_Accept_Button")
                    viewBtnUndo.setSimpleTranslation("S80g_Cancel_Button")
                } else {
                    viewBtnScanCard.setSimpleTranslation("S45_OkBtn")
                    viewBtnUndo.setSimpleTranslation("S45_CancelBtn")
                }
            }
        }
    }
}
