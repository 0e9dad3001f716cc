/*
 * Settings and delegates that the loggers read from AppLog.config each time they handle an entry.
 */
package dk.telvetro.scanandgo.scanner.log

interface AppLogConfig {
    val traceId: String
    val version: String
    val hasErrorReport: Boolean
    val isPlayStoreRelease: Boolean
    val reportDelegate: ReportDelegate?
    val crashlyticsDelegate: CrashlyticsDelegate?
    val environment: String
    val system: String
    val tenantId: Int
    val batchSize: Int
}
