/*
 * Supplies the empty-email error message. Only errorMessage is overridden, so the validity check
 * itself is inherited from Validator.
 */
package dk.telvetro.scanandgo.kt.util

import android.content.Context
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.widget.Validator

class EmailFieldEmptyValidator : Validator() {

    override fun errorMessage(context: Context): String {
        return context.getString(R.string.Welcome2_EmailEmptyError)
    }
}
