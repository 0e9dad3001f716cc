/*
 * Card enrollment result whose string fields default to empty, with a helper that parses the
 * expiration date.
 */
package dk.sg.cp.api

import dk.sg.cp.helpers.DateUtils
import java.util.Date

data class CPEnrollResult(
        var lastFourDigits: String = "",
        var token: String = "",
        var providerType: String = "",
        var cardType: String = "",
        var cardBinNumber: String = "",
        var isActive: Boolean = false,
        var expirationDate: String? = ""
) {
    /**
     * Passes the raw expirationDate, empty by default and possibly null, to
     * DateUtils.parseYearMonth and returns its result unchanged.
     */
    fun expirationDateAsDate(): Date? {
        return DateUtils.parseYearMonth(expirationDate)
    }
}
