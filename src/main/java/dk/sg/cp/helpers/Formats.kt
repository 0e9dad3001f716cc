/*
 * Provides shared currency formatters that use Danish symbols except for a '.' decimal separator.
 * They always print two decimals and wrap negatives in parentheses, so -5 becomes "(5.00)".
 */
package dk.sg.cp.helpers

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object Formats {
    val DECIMAL_FORMAT_SYMBOLS: DecimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale("da", "DK"))

    /**
     * Must run before the formatters below are constructed, which Kotlin guarantees by
     * initializing object members in textual order.
     */
    init {
        DECIMAL_FORMAT_SYMBOLS.decimalSeparator = '.'
    }

    val CURRENCY = DecimalFormat("##0.00;(##0.00)", DECIMAL_FORMAT_SYMBOLS)
    val CURRENCY_THOUSANDS_SEPARATOR = DecimalFormat("#,##0.00;(#,##0.00)", DECIMAL_FORMAT_SYMBOLS)
}
