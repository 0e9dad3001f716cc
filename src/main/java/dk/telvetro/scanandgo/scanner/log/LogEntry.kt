/*
 * Holds one log record and derives its tag, event status and printable text from its category,
 * message and throwable.
 */
package dk.telvetro.scanandgo.scanner.log

import android.util.Log
import java.util.Date

data class LogEntry(
    val category: LogCategory,
    val message: String = "",
    val logInd: Int,
    val timestamp: Date = Date(),
    val throwable: Throwable? = null,
    val sendNow: Boolean = false
) {
    /**
     * Tags are cut to seven characters, so BasketControl becomes BasketC.
     */
    fun tag() = category.name.take(7)

    fun hasException() = throwable != null
    /**
     * Entries in Other or Debug, or carrying a throwable, are not events.
     */
    fun isEvent() = category != LogCategory.Other && category != LogCategory.Debug && throwable == null

    fun formatShortMessage(): String {
        val sb = StringBuilder()
        if (message.isNotEmpty()) {
            sb.append(message)
            // The newline is added only when a message and a stack trace both follow.
            if (throwable != null) {
                sb.append('\n')
            }
        }
        throwable?.let { throwable ->
            sb.append(Log.getStackTraceString(throwable))
        }
        return sb.toString()
    }
}
