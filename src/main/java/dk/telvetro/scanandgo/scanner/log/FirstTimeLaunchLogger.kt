/*
 * Reports a Launch event only once per install state. The event is sent only if reporting is on
 * and ScannerPreferences says no first-launch event was sent. The flag is then set, so later
 * Launch events are ignored.
 */
package dk.telvetro.scanandgo.scanner.log

import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import dk.telvetro.scanandgo.scanner.api.dto.LogEventDetailsDto

class FirstTimeLaunchLogger : BaseLogger {
    override fun message(item: LogEntry) {
        if (!item.isEvent()) return
        if (!AppLog.config.hasErrorReport) return
        if (item.category != LogCategory.Launch) return
        if (ScannerPreferences.isFirstTimeLaunchEventSent()) return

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

        // Set even if reportDelegate is null and nothing was actually sent.
        ScannerPreferences.setFirstTimeLaunchEventSent(true)
    }

}
