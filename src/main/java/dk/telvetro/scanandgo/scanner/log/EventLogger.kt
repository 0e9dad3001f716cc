/*
 * Buffers event entries, excluding Launch and Config, and sends them to reportDelegate in batches.
 * A batch is flushed at once when the entry asks for sendNow, when the buffer holds a Pay entry,
 * or when it exceeds batchSize. Otherwise a five-second timer, restarted on each new entry,
 * flushes the buffer after a quiet period.
 */
package dk.telvetro.scanandgo.scanner.log

import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import dk.telvetro.scanandgo.scanner.api.dto.LogEventDetailsDto

import java.util.Timer
import java.util.TimerTask

class EventLogger : BaseLogger {
    private var timer: Timer? = null
    private val data = arrayListOf<LogEntry>()

    @Synchronized
    override fun message(item: LogEntry) {
        if(!item.isEvent()) return
        if (!AppLog.config.hasErrorReport) return
        if (item.category == LogCategory.Launch || item.category == LogCategory.Config) return

        data.add(item)
        // The buffer is cleared on each flush, so this only sees Pay entries added since the last
        // send.
        val isPaymentInfoExists = data.count { it.category == LogCategory.Pay } > 0
        // With batchSize 30, the 31st buffered entry triggers the send.
        if(item.sendNow || isPaymentInfoExists || data.size > AppLog.config.batchSize) sendData()

        // Replacing the timer postpones the delayed flush until five seconds after the latest
        // entry.
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                sendData()
                timer?.cancel()
                timer = null
            }
        }, 5000)
    }

    @Synchronized
    fun sendData() {
        if (data.isEmpty()) return
        val events = data.map {
            LogEntryDto.createEventEntry(
                details = LogEventDetailsDto(
                    log = it.formatShortMessage()
                ),
                category = it.category,
                creationTime = it.timestamp,
                logInd = it.logInd,
            )
        }
        // Clearing before the report call stops a later flush from sending the same entries again.
        data.clear()
        AppLog.config.reportDelegate?.report(events)
    }
}
