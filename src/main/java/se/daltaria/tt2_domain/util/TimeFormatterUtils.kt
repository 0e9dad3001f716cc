/*
 * Formats epoch-millisecond timestamps as UTC text, either as a full ISO-style date and time or as
 * time of day only, using shared formatter instances.
 */
package se.daltaria.tt2_domain.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object TimeFormatterUtils {
    private val dateFormatterFull = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    /**
     * The doubled quote prints a literal apostrophe, and SS pads milliseconds to at least two
     * digits; for example, 1500 gives "00:00:01.500'".
     */
    private val dateFormatterTimeOnly = SimpleDateFormat("HH:mm:ss.SS''")
    private val timeZone: TimeZone = TimeZone.getTimeZone("UTC")

    fun formatFullDateAndTime(timestamp: Long): String {
        val date = Date(timestamp)
        // The zone is set before every format, so output is always UTC; for example, 0 gives
        // "1970-01-01T00:00:00.000Z".
        dateFormatterFull.timeZone = timeZone
        return dateFormatterFull.format(date)
    }

    fun formatTime(timestamp: Long): String {
        val date = Date(timestamp)
        dateFormatterTimeOnly.timeZone = timeZone
        return dateFormatterTimeOnly.format(date)
    }
}
