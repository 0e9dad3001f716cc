/*
 * Provides date parsing and formatting helpers built on SimpleDateFormat with an English locale:
 * pattern constants, two shared formatter instances, and functions that parse strings to Date or
 * move UTC times into the device zone. The functions build their own formatter on each call. When
 * the input does not parse, they return null or an empty string instead of throwing.
 */
package dk.sg.cp.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    const val NEWS_FEED_DATE_FORMAT_PATTERN: String = "yyyy/MM/dd HH:mm:ss"
    const val TRANSLATION_DATE_FORMAT_PATTERN: String = "yyyy/MM/dd HH:mm:ss"
    const val SHORT_DATE_FORMAT_PATTERN: String = "yyyy-MM-dd"
    const val DAY_OF_THE_WEEK_PATTERN: String = "EEE"
    const val WORKING_HOURS_TIME_PATTERN: String = "yyyy-MM-dd HH:mm"
    const val TIME_PATTERN_ONLY: String = "HH:mm"

    val SHORT_DATE_FORMAT = SimpleDateFormat(SHORT_DATE_FORMAT_PATTERN, Locale.ENGLISH)
    private const val YEAR_MONTH_DATE_FORMAT = "yyMM"

    val TRANSLATION_DATE_FORMAT = SimpleDateFormat(TRANSLATION_DATE_FORMAT_PATTERN, Locale.ENGLISH)

    /**
     * Reads a two-digit year followed by a two-digit month in GMT, so day and time default to the
     * first of the month at midnight. Null input or any exception during parsing yields null.
     */
    fun parseYearMonth(parse: String?): Date? {
        if (parse == null) {
            return null
        }
        try {
            val df = SimpleDateFormat(YEAR_MONTH_DATE_FORMAT, Locale.ENGLISH)
            df.timeZone = TimeZone.getTimeZone("GMT")
            return df.parse(parse)
        } catch (ignore: Exception) {
        }

        return null
    }

    /**
     * An empty strFormat selects "MM/dd/yyyy". A ParseException is printed and null returned, but
     * an invalid pattern in strFormat throws from the SimpleDateFormat constructor.
     */
    fun getDateFromString(dateString: String, strFormat: String = ""): Date? {
        val format: SimpleDateFormat
        var date: Date? = null
        val dateFormat = if (strFormat.isEmpty()) "MM/dd/yyyy" else strFormat
        format = SimpleDateFormat(dateFormat, Locale.ENGLISH)
        try {
            date = format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" as UTC and formats the same instant in the device's default zone,
     * so 10:00 becomes 11:00 in a UTC+1 zone. Unparseable input returns an empty string.
     */
    fun getUTCTimeToLocal(datesToConvert: String): String {
        var finalParsedDate = ""

        val simpleDateFormatUTC = SimpleDateFormat(WORKING_HOURS_TIME_PATTERN, Locale.ENGLISH)
        simpleDateFormatUTC.timeZone = TimeZone.getTimeZone("UTC")

        val simpleDateFormatLocal = SimpleDateFormat(WORKING_HOURS_TIME_PATTERN, Locale.ENGLISH)
        simpleDateFormatLocal.timeZone = TimeZone.getDefault()
        try {
            val date = simpleDateFormatUTC.parse(datesToConvert)
            date?.let {
                finalParsedDate = simpleDateFormatLocal.format(date)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return finalParsedDate
    }

}
