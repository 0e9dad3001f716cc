/*
 * A bottom sheet asks the user to confirm a language choice and passes the two button taps to the
 * onConfirm and onCancel lambdas that the caller assigns. Once the view exists, configure wires
 * the buttons and fills the title, body and button texts. When BrandingUtil.isWeblateScreen is
 * set, these texts come from translation lookups keyed by a language code; otherwise they come
 * from the bundled string resources. The language property must be set before the view is created,
 * because configure reads it only once, while the callbacks are read at tap time.
 */
package dk.sg.cp.features.nettoexplainer

import android.os.Bundle
import android.view.View

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.databinding.NettoLangBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class CPConfirmLangBottomDialogSheet : BaseBottomSheetDialogFragment<NettoLangBottomsheetBinding>(NettoLangBottomsheetBinding::inflate) {

    /**
     * The defaults are no-ops, so a tap does nothing unless the caller assigns a callback.
     */
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}
    var language: Lang = Lang.DA

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    fun configure() {
        binding.btnCancelLang.underline()
        binding.btnAcceptLang.onClick {
            onConfirm()
        }
        binding.btnCancelLang.onClick {
            onCancel()
        }
        if (BrandingUtil.isWeblateScreen) {
            val lang = Lang.fromStringValue(AppSettings.nettoAppLang)
            // When the saved app language is Lang.ZU, the texts use that saved language; for any
            // other saved value they use the language property, which defaults to Lang.DA.
            val code = if (lang == Lang.ZU) Lang.fromStringValue(AppSettings.nettoAppLang).code else language.code
            binding.dialogTitle.text = getTranslationValue("S0bDialog_Title", code)
            binding.dialogContent.text = getTranslationValue("S0bDialog_Content", code)
            binding.btnAcceptLang.text = getTranslationValue("S0bDialog_Confirm", code)
            binding.btnCancelLang.text = getTranslationValue("S0bDialog_Cancel", code)
        } else {
            binding.dialogTitle.text = getString(R.string.S0bDialog_Title)
            binding.dialogContent.text = getString(R.string.S0bDialog_Content)
            binding.btnAcceptLang.text = getString(R.string.S0bDialog_Confirm)
            binding.btnCancelLang.text = getString(R.string.S0bDialog_Cancel)
        }
    }
}
