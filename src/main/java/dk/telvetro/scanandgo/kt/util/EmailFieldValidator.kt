/*
 * Treats a field as valid when StringUtils.isValidEmail accepts its text as a String, and
 * otherwise supplies the invalid-email error message.
 */
package dk.telvetro.scanandgo.kt.util

import android.content.Context
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.widget.Validator

class EmailFieldValidator : Validator() {

    override fun isValid(text: CharSequence): Boolean {
        return StringUtils.isValidEmail(text.toString())
    }

    override fun errorMessage(context: Context): String {
        return context.getString(R.string.Welcome2_EmailInvalidError)
    }
}
