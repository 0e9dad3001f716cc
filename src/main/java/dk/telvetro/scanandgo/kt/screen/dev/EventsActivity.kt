/*
 * Developer screen that shows, in a selectable, scrollable text view, the text AppLog.lastMessages
 * returns for a limit of EVENTS_SHOWN. The text is read once, when the screen is created.
 */
package dk.telvetro.scanandgo.kt.screen.dev

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

/** Developer screen showing the latest log events. */
class EventsActivity : BaseActivity<EmptyBinding>(EmptyBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (12 * resources.displayMetrics.density).toInt()
        binding.root.addView(ScrollView(this).apply {
            addView(TextView(this@EventsActivity).apply {
                setPadding(padding, padding, padding, padding)
                setTextIsSelectable(true)
                // The filter lambda returns true for every message, so it leaves none out.
                text = AppLog.lastMessages(EVENTS_SHOWN) { true }
            })
        })
    }

    private companion object {
        const val EVENTS_SHOWN = 200
    }
}
