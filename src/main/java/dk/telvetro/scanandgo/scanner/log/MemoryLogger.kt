/*
 * Keeps the newest 100 log entries in memory and returns matching ones as one text.
 */
package dk.telvetro.scanandgo.scanner.log

class MemoryLogger: BaseLogger {
    private val data = ArrayList<LogEntry>()

    override fun message(item: LogEntry) {
        data.add(item)

        // The oldest entries are dropped first.
        while (data.size > 100) {
            data.removeAt(0)
        }
    }

    /**
     * Limit keeps the earliest matches, joined with no separator.
     */
    fun lastMessages(limit: Int, filter: (entry: LogEntry) -> Boolean) =
        data.filter(filter).take(limit).joinToString(separator = "", transform = LogEntry::formatShortMessage)
}
