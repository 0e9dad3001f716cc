/*
 * Default config: reporting off and no delegates, so remote loggers return early or send nothing.
 * It reports a release build, tenantId -1 and a batch size of 30.
 */
package dk.telvetro.scanandgo.scanner.log

open class BaseAppLogConfig : AppLogConfig {
    override val traceId: String = ""
    override val version: String = ""
    override val hasErrorReport: Boolean = false
    override val isPlayStoreRelease: Boolean = true
    override val system = ""
    override val environment = ""
    override val tenantId = -1
    /**
     * EventLogger flushes once its buffer holds more than this many entries.
     */
    override val batchSize = DEFAULT_BATCH_SIZE
    override val reportDelegate: ReportDelegate? = null
    override val crashlyticsDelegate: CrashlyticsDelegate? = null

    companion object {
        private const val DEFAULT_BATCH_SIZE = 30
    }
}
