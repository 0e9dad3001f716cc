/*
 * Rejects a card name that is empty or only whitespace and returns the localized empty-name
 * message as its error.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.content.Context

import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.widget.Validator

class CardNameEmptyValidator: Validator() {
    override fun isValid(text: CharSequence): Boolean {
        return !text.isBlank()
    }

    override fun errorMessage(context: Context): String {
        return context.getString(R.string.Cards_CardNameEmptyError)
    }
}
