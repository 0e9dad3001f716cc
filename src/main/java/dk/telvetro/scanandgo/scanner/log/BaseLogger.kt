/*
 * Receives every LogEntry that AppLog dispatches.
 */
package dk.telvetro.scanandgo.scanner.log

interface BaseLogger {
    fun message(item: LogEntry)
}
