/*
 * Collects an employee number through an on-screen digit pad and reports the result to the host
 * through two callback properties. onViewCreated first wires the buttons, the pad and any optional
 * text overrides, then seeds the field from the stored profile and attaches the validators and a
 * text watcher. The watcher caps longer input at eight characters, adds a visual gap after the
 * fourth, and enables Save only at exactly eight. Save passes the trimmed text to the accept
 * callback when validation passes, while Delete sends a fixed placeholder through that same
 * callback.
 */
package dk.telvetro.scanandgo.kt.screen.user

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentUserEmployeeBinding
import dk.telvetro.scanandgo.scanner.widget.Validator
import dk.telvetro.scanandgo.sdk.ParametersProvider

import org.jetbrains.anko.sdk27.coroutines.onClick

class EmployeeCardFragment : BaseFragment<FragmentUserEmployeeBinding>(FragmentUserEmployeeBinding::inflate) {

    /**
     * Receives the entered number on save, or "not provided" on delete; the default does nothing.
     */
    var employeeCardScreenAcceptListener: ((String) -> Unit) = {}
    /**
     * Invoked only from the toolbar close action.
     */
    var employeeCardScreenRejectListener: (() -> Unit) = {}

    override val statusBarColorAttribute: Int
        get() = R.attr.bgColor14

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
        displayData()
    }

    private fun displayData() {
        if (AccountHolder.profile.hasEmployeeId()) {
            original = AccountHolder.profile.employeeId
        }
        // The empty validator captures original here, so empty input is accepted whenever the
        // profile already held a number.
        binding.fieldEmployeeNumber.addValidator(EmployeeFieldEmptyValidator(original))
        binding.fieldEmployeeNumber.addValidator(EmployeeFieldLengthValidator())

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                var length = s.length
                if (length > 4) {
                    // Detached while the watcher edits s itself, so replace and setSpan do not
                    // re-enter this watcher; it is re-attached after formatting.
                    binding.fieldEmployeeNumber.editText?.removeTextChangedListener(this)
                    // Cap the input at 8 digits
                    if (length > 8) {
                        // For example, ten characters lose positions 8 and 9, leaving length 8.
                        s.replace(8, length, "")
                        length = s.length
                    }
                    // Visual gap after the fourth digit
                    for (i in 1..length) {
                        if (i == 4 && i < length) {
                            s.setSpan(
                                MarginSpan(20), i - 1, i,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            s.setSpan(MarginSpan(0), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    binding.fieldEmployeeNumber.editText?.addTextChangedListener(this)
                }
                // Runs for every length, including four or fewer where formatting is skipped, so
                // any length other than 8 disables Save.
                binding.btnSave.isEnabled = length == 8
            }

        }
        binding.fieldEmployeeNumber.editText?.addTextChangedListener(textWatcher)
        // Setting the text fires the watcher, so Save starts in the state that matches the seeded
        // number.
        binding.fieldEmployeeNumber.setText(original)
        binding.fieldEmployeeNumber.moveCursorToLastPosition()
    }

    private fun configure() {
        binding.fieldEmployeeNumber.useDefaultErrorAppearance = false

        binding.toolbar.closeListener = {
            employeeCardScreenRejectListener.invoke()
        }

        binding.btnSave.setOnClickListener {
            saveNumber()
        }

        binding.btnDelete.onClick {
            deleteNumber()
        }

        // The soft keyboard is suppressed, so input comes only from the pad buttons below.
        binding.fieldEmployeeNumber.setShowSoftInputOnFocus(false)
        binding.pinpadBtn0.onClick { append("0") }
        binding.pinpadBtn1.onClick { append("1") }
        binding.pinpadBtn2.onClick { append("2") }
        binding.pinpadBtn3.onClick { append("3") }
        binding.pinpadBtn4.onClick { append("4") }
        binding.pinpadBtn5.onClick { append("5") }
        binding.pinpadBtn6.onClick { append("6") }
        binding.pinpadBtn7.onClick { append("7") }
        binding.pinpadBtn8.onClick { append("8") }
        binding.pinpadBtn9.onClick { append("9") }
        binding.pinpadBtnDel.onClick { backspace() }

        // If the provider or its content is null, the layout's own texts stay.
        ParametersProvider.instance.uiExtrasProvider?.let { uiExtrasProvider ->
            uiExtrasProvider.provideEmployeeCardContent()?.let { content ->
                binding.toolbar.setTitle(content.title)
                binding.inputTitle.setText(content.inputTitle)
                binding.btnSave.setText(content.btnSave)
                binding.btnDelete.setText(content.btnDelete)

            }
        }
    }

    private var textWatcher: TextWatcher? = null
    /**
     * Holds the profile's employee id, or stays empty when it has none; set in displayData before
     * the validators are built.
     */
    private var original: String = ""

    private fun saveNumber() {
        if (binding.fieldEmployeeNumber.validate()) {
            employeeCardScreenAcceptListener.invoke(binding.fieldEmployeeNumber.getText().trim())
        } else {
            // Shows an empty message when the field reports no error text.
            showError(binding.fieldEmployeeNumber.errorText ?: "")
        }
    }

    private fun deleteNumber() {
        // Deletion is reported through the accept callback with a placeholder value, not through
        // the reject callback.
        employeeCardScreenAcceptListener.invoke("not provided")
    }

    private fun append(text: String) {
        // The whole text is rewritten, so the watcher then drops a ninth digit.
        binding.fieldEmployeeNumber.setText(binding.fieldEmployeeNumber.getText() + text)
    }

    private fun backspace() {
        // Returns without change when the text is empty.
        if (binding.fieldEmployeeNumber.getText()?.isEmpty() == true) return

        binding.fieldEmployeeNumber.setText(
            binding.fieldEmployeeNumber.getText()!!.substring(
                0,
                binding.fieldEmployeeNumber.getText()!!.length - 1
            )
        )
    }

    /**
     * Accepts only eight characters that parse as a non-negative Int, so "1234567a" fails to parse
     * and "-1234567" parses to a negative value; both return false.
     */
    class EmployeeFieldLengthValidator : Validator() {
        override fun isValid(text: CharSequence): Boolean {
            if (text.length != 8) return false

            try {
                val id = Integer.parseInt("$text")
                if (id < 0) return false
            } catch (e: Exception) {
                return false
            }

            return true
        }

        override fun errorMessage(context: Context): String {
            return context.getString(R.string.AddStaffDiscount_LengthError)
        }
    }

    class EmployeeFieldEmptyValidator(private val original: String) : Validator() {
        override fun isValid(text: CharSequence): Boolean {
            // Fails only when both the stored number and the input are empty.
            return original.isNotEmpty() || text.isNotEmpty()
        }

        override fun errorMessage(context: Context): String {
            return context.getString(R.string.AddStaffDiscount_EmptyError)
        }
    }


}
