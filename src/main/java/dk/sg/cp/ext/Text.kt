/*
 * String helpers for clipboard copying, last-occurrence replacement, blank-to-null conversion,
 * Editable wrapping and branding-dependent capitalization.
 */
package dk.sg.cp.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import dk.sg.cp.App
import dk.sg.cp.helpers.BrandingUtil
import java.util.Locale

/**
 * If no clipboard service is returned, nothing is copied, but a non-blank message is still
 * toasted.
 */
fun String.copyToClipboard(userMessage: String = "") {
    val clipboard = App.self.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    if (clipboard != null) {
        val clip = ClipData.newPlainText("text", this)
        clipboard.setPrimaryClip(clip)
    }
    if (userMessage.isNotBlank())
        App.longToast(userMessage)
}

/**
 * "1,00,00".replaceLast(",00", ",-") gives "1,00,-"; the receiver is returned unchanged when
 * absent.
 */
fun String.replaceLast(oldValue: String, newValue: String): String {
    val lastIndex = this.lastIndexOf(oldValue)
    if (lastIndex < 0) return this
    return replaceRange(lastIndex, lastIndex + oldValue.length, newValue)
}

fun String?.blankToNull(): String? = if (this == null || this.isBlank()) null else this

fun String.toEditable(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}

/**
 * Locale.ROOT keeps case mapping independent of the device language.
 */
fun String.vouchersCapitalize(): String {
    return if (BrandingUtil.isNOTShowComebackVauchersSize) lowercase(Locale.ROOT)
        .replaceFirstChar {
            it.uppercase(Locale.ROOT)
        } else this.uppercase(Locale.ROOT)
}
