/*
 * Scrollable list that rebuilds its rows from TestAction.entries on every refresh. Hidden actions
 * are dropped, and the rest are grouped by section, each under a bold header. Row taps go to
 * onActionClick, which the host must set; by default a tap does nothing.
 */
package dk.telvetro.scanandgo.kt.screen.dev

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** The developer menu: the visible [TestAction]s under their section headers. */
class DeveloperOptionsList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    var onActionClick: (TestAction) -> Unit = {}

    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(content)
    }

    fun refresh() {
        content.removeAllViews()
        val padding = (12 * resources.displayMetrics.density).toInt()
        // toSortedMap orders sections by TestSection's declaration order, because enums compare by
        // ordinal. Actions keep their entry order within a section. A section with no visible
        // action gets no header.
        TestAction.entries.filterNot { it.shouldHide() }.groupBy { it.section }.toSortedMap().forEach { (section, actions) ->
            content.addView(TextView(context).apply {
                text = section.title
                setTypeface(typeface, Typeface.BOLD)
                setPadding(padding, padding, padding, padding / 2)
            })
            actions.forEach { action ->
                content.addView(TextView(context).apply {
                    text = action.dynamicTitle()
                    setPadding(padding, padding / 2, padding, padding / 2)
                    setOnClickListener { onActionClick(action) }
                })
            }
        }
    }
}
