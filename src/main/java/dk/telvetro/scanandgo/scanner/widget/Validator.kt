/*
 * Base rule for ValidateEditText: non-blank text passes by default, and subclasses supply the
 * error message.
 */
package dk.telvetro.scanandgo.scanner.widget

import android.content.Context

abstract class Validator {
    open fun isValid(text: CharSequence): Boolean {
        return text.isNotBlank()
    }
    abstract fun errorMessage(context: Context): String
}
