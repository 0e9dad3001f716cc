/*
 * Sends exceptions to remote reporting when enabled, then writes every entry to the Android log.
 * The Crashlytics delegate is skipped for NetworkError, but reportDelegate still gets those.
 */
package dk.telvetro.scanandgo.scanner.log

import android.util.Log

import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import dk.telvetro.scanandgo.scanner.api.exception.NetworkError

class DefaultLogger : BaseLogger {
    override fun message(item: LogEntry) {
        val ex = item.throwable
        if (AppLog.config.hasErrorReport && ex != null) {
            if (AppLog.config.crashlyticsDelegate != null && ex !is NetworkError) {
                AppLog.config.crashlyticsDelegate?.record(ex)
            }
            AppLog.config.reportDelegate?.report(
                listOf(
                    LogEntryDto.createExceptionEntry(
                        ex,
                        item.logInd,
                    )
                )
            )
        }

        // Entries with an exception are logged at ERROR; all others are logged at INFO.
        val priority = if (item.hasException()) Log.ERROR else Log.INFO
        val message = item.formatShortMessage()
        // The tag is SagEvent followed by the entry's tag().
        val tag = "SagEvent${item.tag()}"
        Log.println(priority, tag, message)
    }
}
