/*
 * Bottom sheet that asks the user to confirm a language choice, with its title, body and button
 * texts picked by the language field. The layout is inflated through the base class, the sheet
 * style is set in onCreate, and configure wires the buttons and texts once the view exists. Clicks
 * only run the onConfirm and onCancel callbacks that the caller assigns.
 */
package dk.sg.cp.features.nettoexplainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.ext.underline
import androidx.viewbinding.ViewBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Wraps the inflated layout in a ViewBinding whose root is that view; no parent is passed, so the
 * layout is not attached when it is inflated.
 */
class ConfirmLangBtm : BaseBottomSheetDialogFragment<ViewBinding>({ inflater: LayoutInflater ->
    ViewBinding { inflater.inflate(R.layout.netto_lang_bottomsheet, null, false) }
}) {

    // Run by the accept button; the default does nothing, so callers assign it before the sheet is
    // shown.
    var onConfirm : () -> Unit = {}

    var onCancel : () -> Unit = {}

    // Read only once, in configure, so it must be set before the view is created; later changes do
    // not update the texts.
    var language: Lang = Lang.DA

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so that the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, because configure finds every widget through requireView,
        // which throws if there is no view yet.
        configure()
    }

    fun configure() {
        requireView().findViewById<TextView>(R.id.btnCancelLang).underline()

        requireView().findViewById<TextView>(R.id.btnAcceptLang).onClick {
            onConfirm()
        }
        requireView().findViewById<TextView>(R.id.btnCancelLang).onClick {
            onCancel()
        }

        when(language) {
            Lang.EN -> {
                requireView().findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.S0bDialog_Title_English)
                requireView().findViewById<TextView>(R.id.dialogContent).text = getString(R.string.S0bDialog_Content_English)
                requireView().findViewById<TextView>(R.id.btnAcceptLang).text = getString(R.string.S0bDialog_Confirm_English)
                requireView().findViewById<TextView>(R.id.btnCancelLang).text = getString(R.string.S0bDialog_Cancel_English)
            }
            Lang.DE -> {
                requireView().findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.S0bDialog_Title_German)
                requireView().findViewById<TextView>(R.id.dialogContent).text = getString(R.string.S0bDialog_Content_German)
                requireView().findViewById<TextView>(R.id.btnAcceptLang).text = getString(R.string.S0bDialog_Confirm_German)
                requireView().findViewById<TextView>(R.id.btnCancelLang).text = getString(R.string.S0bDialog_Cancel_German)
            }
            Lang.PL -> {
                requireView().findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.S0bDialog_Title_Poland)
                requireView().findViewById<TextView>(R.id.dialogContent).text = getString(R.string.S0bDialog_Content_Poland)
                requireView().findViewById<TextView>(R.id.btnAcceptLang).text = getString(R.string.S0bDialog_Confirm_Poland)
                requireView().findViewById<TextView>(R.id.btnCancelLang).text = getString(R.string.S0bDialog_Cancel_Poland)
            }
            else -> {
                // Any other language, DA among them, uses the base strings.
                requireView().findViewById<TextView>(R.id.dialogTitle).text = getString(R.string.S0bDialog_Title)
                requireView().findViewById<TextView>(R.id.dialogContent).text = getString(R.string.S0bDialog_Content)
                requireView().findViewById<TextView>(R.id.btnAcceptLang).text = getString(R.string.S0bDialog_Confirm)
                requireView().findViewById<TextView>(R.id.btnCancelLang).text = getString(R.string.S0bDialog_Cancel)
            }
        }
    }
}
