/*
 * Turns epoch-millisecond Longs into strings in several UTC layouts and parses the analytics
 * layout back into millis. Each formatter is created per call with its zone set to UTC, so no
 * SimpleDateFormat instance is shared between threads.
 */
package se.daltaria.tt2.internal.core.common.extensions

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import se.daltaria.tt2_domain.util.TimeFormatterUtils

fun Long.toFormattedDateTime(plusDays: Long = 0): String {
    // The day shift happens in UTC, which has no daylight changes, so plusDays = 1 always adds
    // exactly 86,400,000 ms before formatting.
    val date = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(this),
        ZoneOffset.UTC,
    ).plusDays(plusDays).atZone(ZoneOffset.UTC).toInstant().toEpochMilli()

    return TimeFormatterUtils.formatFullDateAndTime(date)
}

/**
 * For example, 90,061,001 ms gives "1.01:01:01.001": days are unpadded and the division drops any
 * sub-millisecond nanoseconds.
 */
fun Long.toAnalyticsDuration(durationUnit: DurationUnit = DurationUnit.MILLISECONDS): String =
    toDuration(durationUnit).toComponents { days, hours, minutes, seconds, nanoseconds ->
        "%d.%02d:%02d:%02d.%03d".format(
            days,
            hours,
            minutes,
            seconds,
            nanoseconds / 1000000
        )
    }

fun Long.toAnalyticsDateFormat(): String {
    // The 'Z' is a quoted literal, which is correct only because the zone is set to UTC next; 0
    // gives 1970-01-01T00:00:00.000Z.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val date = Date(this)
    return sdf.format(date)
}

fun Long.toYYYYMMDDTHHMMSSDateFormat(): String {
    // Hyphens separate the time part, so 0 gives 1970-01-01T00-00-00.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss")
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val date = Date(this)
    return sdf.format(date)
}

/**
 * Parses without the trailing 'Z' in UTC, so it round-trips toAnalyticsDateFormat output; any
 * failure yields 0.
 */
fun String.fromAnalyticsDateFormat(): Long {
    return try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(this)?.time ?: 0
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * Truncates toward zero: 1,999,999 ns gives 1 ms.
 */
fun Long.nanosToMillis() = TimeUnit.NANOSECONDS.toMillis(this)
