/*
 * Accepts typed barcode text on length alone: text with at least eanCodeMinLength characters
 * passes, and a failure shows the Scan_EnterBarcodeError string.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.content.Context
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.widget.Validator

class EnterBarcodeValidator : Validator() {
	override fun errorMessage(context: Context): String {
		return context.getString(R.string.Scan_EnterBarcodeError)
	}

	override fun isValid(text: CharSequence): Boolean {
		return text.length >= ScannerLibrary.eanCodeMinLength
	}
}
