package dk.telvetro.scanandgo.kt.util

import android.content.Context
import android.widget.TextView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Money, time and byte formatting for the scan-and-go screens. Amounts are in hundredths (øre).
 */
object FormatUtils {

    private val DANISH = Locale("da", "DK")

    /**
     * 129900 gives "1299,00"; with [separateThousands] "1.299,00". Without [showRounding] whole
     * amounts drop their decimals ("1299"). A [context] formats in the locale of its resources.
     */
    fun formatMoneyAmount(
        amount: Long,
        showRounding: Boolean = false,
        context: Context? = null,
        separateThousands: Boolean = false
    ): String {
        val locale = context?.resources?.configuration?.locales?.get(0) ?: DANISH
        val decimals = if (showRounding || amount % 100 != 0L) "0.00" else "0"
        val pattern = if (separateThousands) "#,##$decimals" else decimals
        return DecimalFormat(pattern, DecimalFormatSymbols(locale)).format(amount / 100.0)
    }

    fun formatLogTime(date: Date): String = dk.telvetro.scanandgo.scanner.log.formatLogTime(date)

    /** Date and time of a purchase, e.g. "14.03.2024 09:41". */
    fun formatTimeAndDate(date: Date): String = SimpleDateFormat("dd.MM.yyyy HH:mm", DANISH).format(date)

    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    fun removeCrossOut(textView: TextView) = textView.removeCrossOut()
}

fun Long.formatMoneyAmount(): String = FormatUtils.formatMoneyAmount(this)

fun Int.formatMoneyAmount(): String = FormatUtils.formatMoneyAmount(toLong())
