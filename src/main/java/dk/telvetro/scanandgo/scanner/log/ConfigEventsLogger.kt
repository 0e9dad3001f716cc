/*
 * Reports each Config-category entry at once as a single event, but only when error reporting is
 * on. After the report call it sets the first-time-launch flag in ScannerPreferences, so
 * FirstTimeLaunchLogger then skips Launch entries.
 */
package dk.telvetro.scanandgo.scanner.log

import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import dk.telvetro.scanandgo.scanner.api.dto.LogEventDetailsDto

class ConfigEventsLogger : BaseLogger {
    override fun message(item: LogEntry) {
        if (!AppLog.config.hasErrorReport) return
        // Unlike the other event loggers, it does not check isEvent here.
        if (item.category != LogCategory.Config) return


        AppLog.config.reportDelegate?.report(
            listOf(
                LogEntryDto.createEventEntry(
                    details = LogEventDetailsDto(
                        log = item.formatShortMessage()
                    ),
                    category = item.category,
                    creationTime = item.timestamp,
                    logInd = item.logInd,
                )
            )
        )

        // Runs even when reportDelegate is null.
        ScannerPreferences.setFirstTimeLaunchEventSent(true)
    }

}
