/*
 * A bottom sheet asks the user to confirm an email address. The caller sets email, brand and
 * onUpdate before the view is created. Once the view exists, configure wires both buttons and
 * fills in translated texts. OK runs onUpdate and then dismisses, while cancel only dismisses. The
 * message comes from a translated template with the email and an app name filled in, and the email
 * is shown in bold.
 */
package dk.sg.cp.features.email.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.EmailNotifySheetFragmentBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation

import org.jetbrains.anko.sdk27.coroutines.onClick

class EmailNotifySheetFragment : BaseBottomSheetDialogFragment<EmailNotifySheetFragmentBinding>(
    EmailNotifySheetFragmentBinding::inflate
) {

    /**
     * The default does nothing, so OK still dismisses if no callback was set.
     */
    var onUpdate: (() -> Unit) = {}
    var email: String = ""
    var brand: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    fun configure() {
        // dismissAllowingStateLoss avoids the exception that plain dismiss throws once instance
        // state has been saved.
        binding.btnEmailNotifyCancel.onClick { dismissAllowingStateLoss() }
        binding.btnEmailNotifyOK.onClick {
            // The callback runs before the dismiss.
            onUpdate()
            dismissAllowingStateLoss()
        }

        binding.tvEmailNotifyTitle.setSimpleTranslation("S1a_Title")
        binding.btnEmailNotifyOK.setSimpleTranslation("S1a_Accept_Button")
        binding.btnEmailNotifyCancel.setSimpleTranslation("S1a_Cancel_Button")

        setFormattedText()
    }

    private fun setFormattedText() {
        val template = getTranslationValue("S1a_Message")

        // With an empty template the message view keeps whatever text it already had.
        if (template.isNotEmpty()) {
            val appName = getAppName(brand)
            val fullText = String.format(template, email, appName)

            val sb = SpannableString(fullText)
            // This finds the first occurrence only. If the template drops the email, start is -1
            // and nothing is bolded. An empty email gives start 0 and end 0, which is a
            // zero-length span.
            val start = fullText.indexOf(email)
            val end = start + email.length
            if (start >= 0) {
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvEmailNotifyMessage.text = sb
        }
    }

    /**
     * Any brand not listed, including the empty default, maps to the last name.
     */
    private fun getAppName(brand: String): String {
        return when (brand) {
            "netto" -> "Freshmart"
            "bilka" -> "Megabuy"
            "fotex" -> "Lumo Market"
            else -> "Rewards Hub"
        }
    }

}
