/*
 * Central logging hub: each ex or event call builds a LogEntry with the next sequence number and
 * passes it to every registered BaseLogger in registration order, all under the AppLog lock.
 * Loggers read the replaceable config on every message, so assigning config changes reporting
 * behaviour immediately. The MemoryLogger is also held directly so lastMessages can query it.
 */
package dk.telvetro.scanandgo.scanner.log

import java.util.concurrent.atomic.AtomicInteger

object AppLog {
    var config: AppLogConfig = BaseAppLogConfig()

    private val loggers = mutableListOf<BaseLogger>()
    private val memory = MemoryLogger()
    /**
     * Shared sequence counter; getAndIncrement gives the first entry 0, the next 1, and so on.
     */
    private val logInd = AtomicInteger(0)

    init {
        loggers.add(DefaultLogger())
        loggers.add(memory)
        loggers.add(EventLogger())
        loggers.add(FirstTimeLaunchLogger())
        loggers.add(ConfigEventsLogger())
    }

    @Synchronized
    fun ex(category: LogCategory, ex: Throwable) {
        val entry = LogEntry(category = category, throwable = ex, logInd = logInd.getAndIncrement())
        loggers.forEach {
            it.message(entry)
        }
    }

    @Synchronized
    fun event(category: LogCategory, message: String) {
        // Defaults sendNow to false, so EventLogger may batch the entry.
        event(category, message, false)
    }

    @Synchronized
    fun event(category: LogCategory, message: String, sendNow: Boolean) {
        val entry = LogEntry(
            category= category,
            message = message,
            logInd = logInd.getAndIncrement(),
            sendNow = sendNow
        )
        loggers.forEach {
            it.message(entry)
        }
    }

    @Synchronized
    fun addLogger(value: BaseLogger) {
        loggers.add(value)
    }

    @Synchronized
    fun removeLogger(value: BaseLogger) {
        loggers.remove(value)
    }

    @Synchronized
    fun lastMessages(limit: Int, filter: (LogEntry)-> Boolean): String {
        return memory.lastMessages(limit, filter)
    }


}
