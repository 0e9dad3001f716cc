/*
 * Shows log entries live in a scrollable monospace TextView. On construction it fills the view
 * with up to 100 recent messages that pass the filter. Each later message is appended on the main
 * thread, only while the view is shown and the filter accepts it.
 */
package dk.telvetro.scanandgo.app

import android.graphics.Typeface
import android.text.method.ScrollingMovementMethod
import android.widget.TextView
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.BaseLogger
import dk.telvetro.scanandgo.scanner.log.LogEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UiLogger(private val logView: TextView, private val filter: (LogEntry) -> Boolean) : BaseLogger {

    init {
        logView.movementMethod = ScrollingMovementMethod()
        logView.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
        logView.text = AppLog.lastMessages(100, filter)
    }

    override fun message(item: LogEntry) {
        GlobalScope.launch(Dispatchers.Main) {
            if (logView.isShown && filter(item)) {
                logView.append(item.formatShortMessage())
                // Keep the view at about 100 lines by dropping the oldest one.
                if (logView.lineCount > 100) {
                    // Deletes through the first newline; with no newline, indexOf gives -1, so the
                    // range is empty and nothing is removed.
                    logView.editableText.delete(0, logView.text.indexOf('\n') + 1)
                }
                logView.layout?.let {
                    // Gap between the visible bottom and the last line's bottom; scrolling only
                    // when it is positive keeps the newest line in view.
                    val scrollAmount = it.getLineBottom(logView.lineCount - 1) - logView.scrollY - logView.height
                    if (scrollAmount > 0)
                        logView.scrollBy(0, scrollAmount)
                }
            }
        }
    }
}
