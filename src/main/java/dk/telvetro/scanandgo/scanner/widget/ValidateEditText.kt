/*
 * Wraps a TextInputLayout with a list of validators and thin accessors for its inner edit text.
 * validate() checks the current text, records the first failing message in errorText and, unless
 * useDefaultErrorAppearance is off, shows it as the layout's error.
 */
package dk.telvetro.scanandgo.scanner.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

class ValidateEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    private val validators = ArrayList<Validator>()
    /**
     * When false, validate only sets errorText and leaves the layout's error untouched, so callers
     * can show the message themselves.
     */
    var useDefaultErrorAppearance = true

    var errorText: CharSequence? = null

    fun addValidator(value: Validator) {
        validators.add(value)
    }

    fun validate(): Boolean {
        val value = editText?.text.toString()
        // Validators run in the order they were added and stop at the first failure. With none
        // added, any text passes.
        for (validator in validators) {
            if (!validator.isValid(value)) {
                errorText = validator.errorMessage(context)
                if (useDefaultErrorAppearance) error = errorText
                return false
            }
        }

        if (useDefaultErrorAppearance)
            error = null

        errorText = null
        return true
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun setShowSoftInputOnFocus(value: Boolean) {
        editText?.setShowSoftInputOnFocus(value)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun moveCursorToLastPosition() {
        editText?.requestFocus()
        editText?.setSelection(editText?.length() ?: 0)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editText?.setOnEditorActionListener(listener)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        clearEditTextColorfilter()
    }

    override fun setError(error: CharSequence?) {
        super.setError(error)
        clearEditTextColorfilter()
    }

    /**
     * Called after state changes and after setError, so no tint stays on the edit text background
     * and the error shows only through the layout.
     */
    private fun clearEditTextColorfilter() {
        editText?.background?.clearColorFilter()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun getText(): String {
        return editText?.text.toString()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun getInputType(): Int {
        return editText?.inputType ?: 0
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun setInputType(value: Int) {
        editText?.inputType = value
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun setText(value: String) {
        editText?.setText(value)
        // Setting the text also focuses the field and places the cursor after the last character.
        moveCursorToLastPosition()
    }

}
