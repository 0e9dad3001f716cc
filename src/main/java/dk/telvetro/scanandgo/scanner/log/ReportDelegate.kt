/*
 * Receives batches of log entries, already converted to LogEntryDto, for reporting.
 */
package dk.telvetro.scanandgo.scanner.log

import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto

interface ReportDelegate {
    fun report(entries: List<LogEntryDto>)
}
