/*
 * Formats a Date as hour, minute, second and millisecond text, keeping one SimpleDateFormat per
 * thread because that class is not thread-safe.
 */
package dk.telvetro.scanandgo.scanner.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val logTimeFormatter = ThreadLocal<SimpleDateFormat>()

private fun logTimeBuilder() = SimpleDateFormat("HH:mm:ss.SSS", Locale("da", "DK"))

fun formatLogTime(date: Date): String {
    // Each thread builds its formatter on first use and reuses it afterwards.
    var cached = logTimeFormatter.get()
    if (cached == null) {
        cached = logTimeBuilder()
        logTimeFormatter.set(cached)
    }
    return cached.format(date)
}
