/*
 * Builds the log records the scanner app serializes with Jackson: a general entry plus two
 * factories, one for user-session events and one for caught exceptions. Each factory fills in the
 * level, log type, component and nested product, event or error parts, and checks whether the
 * process is in the foreground. Defaults for system, environment and tenant are read from
 * AppLog.config each time an entry is built.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import android.app.ActivityManager
import com.fasterxml.jackson.annotation.JsonInclude
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.log.formatLogTime
import dk.telvetro.scanandgo.scanner.util.StringUtils
import java.util.Date
import java.util.Locale

/**
 * timestamp is in whole seconds, not milliseconds. systemEnv joins the system and env values with
 * no separator, so system "A" and env "B" give "AB". The error and event parts are left out of the
 * JSON when they are null.
 */
data class LogEntryDto(val timestamp: Long = System.currentTimeMillis() / 1000L,
                       val time: String,
                       var logInd: Int?,
                       var background: Boolean,
                       val level: String? = null,
                       val logType: String? = null,
                       val system: String = AppLog.config.system,
                       val component: String? = null,
                       val env: String = AppLog.config.environment,
                       val systemEnv: String = system + env,
                       val tenantId: Int = AppLog.config.tenantId,
                       val message: String,
                       val product: LogEntryProductDto = LogEntryProductDto(),
                       val client: LogClientDataDto = LogClientDataDto(),
                       @JsonInclude(JsonInclude.Include.NON_NULL) val error: LogErrorDto? = null,
                       @JsonInclude(JsonInclude.Include.NON_NULL) val event: LogEventDto? = null) {

    companion object {
        const val LEVEL_ERROR = "error"
        const val LEVEL_INFO = "info"
        const val LOG_TYPE_ERROR = "Error"
        const val LOG_TYPE_EVENT = "Event"
        const val USER_SESSION_EVENTS_REPORT = "UserSessionEventsReport"

        /**
         * The timestamp and time both come from creationTime rather than the current clock, so a
         * queued event keeps the moment it happened.
         */
        fun createEventEntry(details: LogEventDetailsDto, category: LogCategory, creationTime: Date, logInd: Int): LogEntryDto {
            val operationName = USER_SESSION_EVENTS_REPORT
            val categoryName = category.name
            // Integer division drops the milliseconds: 12,345 ms becomes 12 s.
            val timestamp = creationTime.time / 1000
            val event = LogEventDto(name = operationName, category = categoryName, data = details)
            val product = LogEntryProductDto(operationName = operationName)
            val component = category.name
            val logTime = formatLogTime(creationTime)

            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills the supplied object with this process's state, which gives
            // its importance.
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // Only IMPORTANCE_FOREGROUND counts as foreground, so any other importance level, such
            // as visible, marks the entry as background.
            val background = runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

            return LogEntryDto(
                timestamp = timestamp,
                time = logTime,
                logInd = logInd,
                background = background,
                level = LEVEL_INFO,
                logType = LOG_TYPE_EVENT,
                component = component,
                message = operationName,
                product = product,
                error = null,
                event = event)
        }

        /**
         * timestamp keeps its default, so it and time come from two separate reads of the clock. A
         * throwable with a null message gives an empty message. The event part stays null, so it
         * is left out of the JSON.
         */
        fun createExceptionEntry(throwable: Throwable, logInd: Int): LogEntryDto {
            val name = StringUtils.getClassName(throwable::class.java)
            // Locale.ROOT keeps upper-casing independent of the device locale, which matters for
            // letters such as "i" in Turkish.
            val traceId = ("ERR-" + StringUtils.random(5)).uppercase(Locale.ROOT)
            val stackTrace = throwable.stackTraceToString()
            val error = LogErrorDto(name, traceId, stackTrace)

            val logTime = formatLogTime(Date())

            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            val background = runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

            return LogEntryDto(time = logTime,
                               logInd = logInd,
                               background = background,
                               level = LEVEL_ERROR,
                               logType = LOG_TYPE_ERROR,
                               component = "Global",
                               message = throwable.message.orEmpty(),
                               error = error)
        }
    }
}
