/*
 * Bottom sheet that asks the user to confirm an email notification. Callers set email, brand and
 * onUpdate before the view is created. onViewCreated then wires both buttons, fills the translated
 * labels and builds a message with the email in bold. OK runs onUpdate and then dismisses the
 * sheet, while Cancel only dismisses it.
 */
package dk.sg.cp.features.email

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.BottomsheetDialogEmailNotifyBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation

import org.jetbrains.anko.sdk27.coroutines.onClick

class EmailNotifySheetFragment : BaseBottomSheetDialogFragment<BottomsheetDialogEmailNotifyBinding>(BottomsheetDialogEmailNotifyBinding::inflate) {

    /**
     * Runs only from the OK button, before the sheet is dismissed.
     */
    var onUpdate: () -> Unit = {}

    /**
     * configure reads email and brand from onViewCreated, so any change made after that point does
     * not reach the message.
     */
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
        binding.btnEmailNotifyCancel.onClick {
            dismissAllowingStateLoss()
        }

        binding.btnEmailNotifyOK.onClick {
            onUpdate()
            dismissAllowingStateLoss()
        }

        binding.tvEmailNotifyTitle.setSimpleTranslation("S1a_Title")
        binding.btnEmailNotifyOK.setSimpleTranslation("S1a_Accept_Button")
        binding.btnEmailNotifyCancel.setSimpleTranslation("S1a_Cancel_Button")

        setFormattedText()

    }

    private fun setFormattedText() {
        // If the template is empty, the message view keeps its layout text.
        val formatValue = getTranslationValue("S1a_Message")

        if (formatValue.isNotEmpty()) {

            // Get application name
            val appName = getAppName(brand)

            // Format the message
            val message = String.format(formatValue, email, appName)
            // The template's first placeholder receives the email and the second receives the app
            // name.
            val spanString = SpannableString(message)

            // Make email bold
            val emailStart = message.indexOf(email)
            // indexOf returns -1 when the email is absent, so the span is skipped. An empty email
            // matches at 0 and gives a zero-length span, as in 0 to 0.
            val emailEnd = emailStart + email.length
            if (emailStart >= 0) {
                spanString.setSpan(StyleSpan(Typeface.BOLD), emailStart, emailEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvEmailNotifyMessage.text = spanString
        }
    }

    /**
     * Any brand other than the three listed, including an empty one, falls back to "Member Club".
     */
    private fun getAppName(brand: String): String {
        return when(brand) {
            "bilka" ->      "Store Three App"
            "fotex" ->      "Store Two App"
            "netto" ->      "Store One App"
            else ->         "Member Club"
        }
    }
}
