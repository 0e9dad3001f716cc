package dk.sg.cp.ext

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.components.UpperTextSpan
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.Formats
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

/**
 * Each thread gets its own formatter because SimpleDateFormat keeps mutable state and cannot be
 * shared between threads; the formatting functions below fill these slots lazily.
 */
val appDateAndTimeFormatter = ThreadLocal<SimpleDateFormat>()
val appTimeOnlyFormatter = ThreadLocal<SimpleDateFormat>()

/**
 * Both patterns use a 24-hour clock and the device's default locale and time zone.
 */
private fun appDateAndTimeFormatterBuilder() = SimpleDateFormat("dd.MM.yyyy HH:mm")

private fun appTimeOnlyFormatterBuilder() = SimpleDateFormat("HH:mm")

/**
 * Anything less than a minute from now shows the "now" string, and that includes later times
 * today, since their difference is negative. Earlier today shows only the time, yesterday wraps
 * the time in the yesterday string, and any other day shows the full date and time.
 */
fun Date.formatDateForEventFeeds(): String {
    return when {
        isToday() -> if ((System.currentTimeMillis() - time) < MILLIS_PER_MINUTE) {
            App.self.getString(R.string.now)
        } else {
            // The elvis result is discarded; this line only guarantees the thread-local is filled,
            // so the get()!! below cannot be null.
            appTimeOnlyFormatter.get() ?: appTimeOnlyFormatterBuilder().also { appTimeOnlyFormatter.set(it) }
            appTimeOnlyFormatter.get()!!.format(this)
        }
        isYesterday() -> {
            appTimeOnlyFormatter.get() ?: appTimeOnlyFormatterBuilder().also { appTimeOnlyFormatter.set(it) }
            App.self.getString(R.string.yesterday, appTimeOnlyFormatter.get()!!.format(this))
        }
        else -> {
            appDateAndTimeFormatter.get() ?: appDateAndTimeFormatterBuilder().also { appDateAndTimeFormatter.set(it) }
            appDateAndTimeFormatter.get()!!.format(this)
        }
    }
}

/**
 * Hours are taken modulo 24, so whole days are dropped: 90,061,000 ms left (1 day, 1 h, 1 min, 1
 * s) gives 1 hour, 1 minute, 1 second. Zero hours or minutes are skipped, but seconds are always
 * appended, so exactly one hour left yields the hour text followed by the seconds text for 0. A
 * time now or in the past yields "".
 */
fun Date.formatAsCountdown(): String {
    val timeInMillis = (this.time - System.currentTimeMillis())
    return if (timeInMillis > 0) {
        val seconds = (timeInMillis / MILLIS_PER_SECOND).toInt() % 60
        val minutes = ((timeInMillis / MILLIS_PER_MINUTE) % 60).toInt()
        val hours = ((timeInMillis / MILLIS_PER_HOUR) % 24).toInt()
        StringBuilder().apply {
            if (hours > 0) {
                append(App.self.resources.getQuantityString(R.plurals.hours, hours, hours)).append(" ")
            }
            if (minutes > 0) {
                append(App.self.resources.getQuantityString(R.plurals.minutes, minutes, minutes)).append(" ")
            }
            if (seconds >= 0) {
                append(App.self.resources.getQuantityString(R.plurals.seconds, seconds, seconds))
            }
        }.toString()
    } else {
        ""
    }
}

fun Double.asCurrencyUpperCents(): Spannable {
    return asCurrencyUpperCentsWithFormat(Formats.CURRENCY)
}

fun Double.asCurrencyUpperCentsWithSeparators(): Spannable {
    return asCurrencyUpperCentsWithFormat(Formats.CURRENCY_THOUSANDS_SEPARATOR)
}

/**
 * Passes a baseline shift of 16 and a text size divider of 2 to UpperTextSpan, instead of the
 * defaults 4 and 1.5.
 */
fun Double.asCurrencyUpperCentsFotexSize(): Spannable {
    return asCurrencyUpperCentsWithFormat(Formats.CURRENCY_THOUSANDS_SEPARATOR,
            baseLineShift = 16f,
            textSizeDivider = 2f)
}

fun Double.asCurrencyUpperCentsWithFormat(
        decimalFormat: DecimalFormat,
        baseLineShift: Float = 4f,
        textSizeDivider: Float = 1.5f): Spannable {
    val formatted = decimalFormat.format(this)
    // Falls back to '.' when the format exposes no symbols; the last occurrence marks where the
    // cents start.
    val separator = decimalFormat.decimalFormatSymbols?.decimalSeparator ?: '.'
    val argLastIndex = formatted.lastIndexOf(separator)
    // Formatted text with no separator is returned without a span.
    return if (argLastIndex < 0) {
        SpannableStringBuilder(formatted)
    } else {
        // If the price ends with .00, put a hyphen instead.
        if (formatted.endsWith("$separator${"00"}")) {
            val hyphenized = formatted.replaceLast("$separator${"00"}", "$separator-")
            SpannableStringBuilder(hyphenized)
        } else {
            // The span ends at the shortened string's length, or one character earlier when the
            // text ends with ')', which keeps the bracket outside the span.
            val substringAfterIndex = if (formatted.last() == ')') 2 else 1
            // Removing the separator shifts the cents left to argLastIndex. "12,50" becomes "1250"
            // with the span over "50" (2 to 4), and "(12,50)" becomes "(1250)" with the span from
            // 3 to 5.
            SpannableStringBuilder(formatted.removeRange(argLastIndex, argLastIndex + 1).toString())
                    .also {
                        // UpperTextSpan receives the original text, separator included; with
                        // INCLUSIVE_EXCLUSIVE, text inserted at the span start joins the span.
                        it.setSpan(
                                UpperTextSpan(formatted, baseLineShift, textSizeDivider),
                                argLastIndex,
                                formatted.length - substringAfterIndex,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
        }
    }
}

/**
 * There is no "00" shortcut here, so zero cents are raised too: "12,00" becomes "1200" with "00"
 * spanned. The separator is found with indexOf, the first occurrence, and UpperTextSpan uses its
 * default shift and divider.
 */
fun Double.asCurrencyUpperCentsWithZero(): Spannable {
    val formatted = Formats.CURRENCY.format(this)
    val separator = Formats.CURRENCY.decimalFormatSymbols?.decimalSeparator ?: '.'
    val argLastIndex = formatted.indexOf(separator)
    return if (argLastIndex < 0) {
        SpannableStringBuilder(formatted)
    } else {
        val substringAfterIndex = if (formatted.last() == ')') 2 else 1
        SpannableStringBuilder(formatted.removeRange(argLastIndex, argLastIndex + 1).toString())
                .also {
                    it.setSpan(
                            UpperTextSpan(formatted),
                            argLastIndex,
                            formatted.length - substringAfterIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
    }
}

fun Float.asCurrencyUpperCentsWithZero(): Spannable {
    return this.toDouble().asCurrencyUpperCentsWithZero()
}

fun Float.asCurrencyUpperCents(): Spannable {
    return this.toDouble().asCurrencyUpperCents()
}

fun Double.asCurrencyWithCurrencySymbols(): Spannable {
    val formatted = Formats.CURRENCY.format(this)
    val separator = Formats.CURRENCY.decimalFormatSymbols?.decimalSeparator ?: '.'
    // The language code and country of the app language setting build the Locale;
    // Currency.getInstance throws IllegalArgumentException if that country has no supported
    // currency.
    val countryLang: Lang = Lang.fromStringValue(AppSettings.nettoAppLang)
    val currentLocale = Locale(countryLang.code, countryLang.country)
    val currency = Currency.getInstance(currentLocale)
    // If the price ends with .00, replace the cents with ".-" or drop them, depending on branding.
    if (formatted.endsWith("$separator${"00"}")) {
        val hyphenized: String
        if(BrandingUtil.isShowLangPicker){
            hyphenized = formatted.replaceLast("$separator${"00"}", ".-")
            return SpannableStringBuilder(hyphenized).append(" ").append(currency.getSymbol(currentLocale))
        }else{
            hyphenized = formatted.replaceLast("$separator${"00"}", "")
            return SpannableStringBuilder(hyphenized).append(" ").append(currency.getSymbol(currentLocale))
        }
    } else {
        return SpannableStringBuilder(formatted).append(" ").append(currency.getSymbol(currentLocale))
    }
}

fun Float.asCurrencyWithCurrencySymbols(): Spannable {
    return this.toDouble().asCurrencyWithCurrencySymbols()
}

/**
 * Uses the same cents rule without a symbol; only amounts with non-zero cents get a trailing
 * space.
 */
fun Double.asCurrency(): Spannable {
    val formatted = Formats.CURRENCY.format(this)
    val separator = Formats.CURRENCY.decimalFormatSymbols?.decimalSeparator ?: '.'
    // If the price ends with .00, replace the cents with ".-" or drop them, depending on branding.
    return if (formatted.endsWith("$separator${"00"}")) {
        if(BrandingUtil.isShowLangPicker){
            val hyphenized = formatted.replaceLast("$separator${"00"}", ".-")
            SpannableStringBuilder(hyphenized)
        }else{
            val hyphenized = formatted.replaceLast("$separator${"00"}", "")
            SpannableStringBuilder(hyphenized)
        }
    } else {
        SpannableStringBuilder(formatted).append(" ")
    }
}

/**
 * Keeps the format's own separator before the dash, e.g. "12,00" becomes "12,-".
 */
fun Double.asCurrencyDashed(): Spannable {
    val formatted = Formats.CURRENCY.format(this)
    val separator = Formats.CURRENCY.decimalFormatSymbols?.decimalSeparator ?: '.'
    // If the price ends with .00, put a hyphen instead.
    return if (formatted.endsWith("$separator${"00"}")) {
        val hyphenized = formatted.replaceLast("$separator${"00"}", "$separator-")
        SpannableStringBuilder(hyphenized)
    } else {
        SpannableStringBuilder(formatted)
    }
}

/**
 * Differs from asCurrencyDashed only in using CURRENCY_THOUSANDS_SEPARATOR.
 */
fun Double.asCurrencyWithSeparatorDashed(): Spannable {
    val formatted = Formats.CURRENCY_THOUSANDS_SEPARATOR.format(this)
    val separator = Formats.CURRENCY_THOUSANDS_SEPARATOR.decimalFormatSymbols?.decimalSeparator ?: '.'
    // If the price ends with .00, put a hyphen instead.
    return if (formatted.endsWith("$separator${"00"}")) {
        val hyphenized = formatted.replaceLast("$separator${"00"}", "$separator-")
        SpannableStringBuilder(hyphenized)
    } else {
        SpannableStringBuilder(formatted)
    }
}
/**
 * Round amounts end in ",-". For other amounts, every '.' in the formatted text becomes ',', not
 * only the decimal one.
 */
fun Double.asCurrencyDashedBilka(): Spannable {
    val formatted = Formats.CURRENCY.format(this)
    val separator = Formats.CURRENCY.decimalFormatSymbols?.decimalSeparator ?: '.'
    // If the price ends with .00, put a hyphen instead.
    return if (formatted.endsWith("$separator${"00"}")) {
        val hyphenized = formatted.replaceLast("$separator${"00"}", ",-")
        SpannableStringBuilder(hyphenized)
    } else {
        val hyphenized = formatted.replace(".",",")
        SpannableStringBuilder(hyphenized)
    }
}

fun Float.asCurrency(): Spannable {
    return this.toDouble().asCurrency()
}

fun Float.asCurrencyDashed(): Spannable {
    return this.toDouble().asCurrencyDashed()
}

fun Float.asCurrencyWithSeparatorDashed(): Spannable {
    return this.toDouble().asCurrencyWithSeparatorDashed()
}

fun Number.asCurrencyWithSeparatorDashed(): Spannable {
    return this.toDouble().asCurrencyWithSeparatorDashed()
}

fun Number.asCurrencyDashed(): Spannable {
    return this.toDouble().asCurrencyDashed()
}

fun Number.asCurrencyWithCurrencySymbols(): Spannable {
    return this.toDouble().asCurrencyWithCurrencySymbols()
}

fun Float.asCurrencyUpperCentsWithSeparators(): Spannable {
    return this.toDouble().asCurrencyUpperCentsWithSeparators()
}

fun Number.asCurrencyUpperCentsWithSeparators(): Spannable {
    return this.toDouble().asCurrencyUpperCentsWithSeparators()
}

fun Float.asCurrencyUpperCentsFotexSize(): Spannable {
    return this.toDouble().asCurrencyUpperCentsFotexSize()
}

fun Number.asCurrencyUpperCentsFotexSize(): Spannable {
    return this.toDouble().asCurrencyUpperCentsFotexSize()
}
