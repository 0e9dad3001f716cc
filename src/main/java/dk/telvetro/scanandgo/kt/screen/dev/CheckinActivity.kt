/*
 * Developer screen that puts the text of CheckinReport.report() into a selectable, scrollable text
 * view under the empty binding's root. The report is read once, when the screen is created.
 */
package dk.telvetro.scanandgo.kt.screen.dev

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding

/** Developer screen showing the check-in report. */
class CheckinActivity : BaseActivity<EmptyBinding>(EmptyBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 12 dp to pixels. At density 2.0 this gives 24 px of padding.
        val padding = (12 * resources.displayMetrics.density).toInt()
        binding.root.addView(ScrollView(this).apply {
            addView(TextView(this@CheckinActivity).apply {
                setPadding(padding, padding, padding, padding)
                setTextIsSelectable(true)
                text = CheckinReport.report()
            })
        })
    }
}
