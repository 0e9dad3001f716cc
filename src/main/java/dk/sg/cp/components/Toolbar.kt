/*
 * Toolbar view that inflates its own layout into itself and exposes the back button and title; the
 * title can be set as plain text or, through the setDateRangeText extension, as a date range.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dk.sg.cp.R
import dk.sg.cp.ext.setDateRangeText
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Date

class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var closeListener: () -> Unit = {}

    lateinit var backButton: ImageView
    lateinit var title: TextView

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.toolbar, this, true)

        backButton = view.findViewById(R.id.backButton)
        title = view.findViewById(R.id.title)
        // The lambda reads closeListener on every tap, so a listener assigned after construction
        // still takes effect.
        backButton.onClick { closeListener() }
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setDateRangeTitle(start: Date, end: Date) {
        title.setDateRangeText(start,end)
    }
}
